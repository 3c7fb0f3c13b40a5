/*
 * Adapter for the coach tab list. One flat list of BaseJxBean items is shown, and each item's
 * getType() picks one of five layouts: header, coach row, school tab, sort bar or loading row.
 * setData replaces the list and addData inserts at an index. getSortViewPostion finds the sort bar
 * row for the caller through SortPositionProvider. Click, retry and sort listeners are stored here
 * and handed to rows when they are bound.
 */
package com.quameto.nmvp.jxlist.coach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.databinding.ItemCoachHeaderBinding;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.apply.ApplyHandler2;
import com.quameto.nmvp.jxlist.JxListBinder;
import com.quameto.nmvp.jxlist.LoadingViewHolder;
import com.quameto.nmvp.jxlist.bean.BaseJxBean;
import com.quameto.nmvp.jxlist.bean.CoachListBean;
import com.quameto.nmvp.jxlist.bean.JxLoadingBean;
import com.quameto.nmvp.jxlist.bean.JxSortItemBean;
import com.quameto.nmvp.jxlist.view.JxSortView;
import com.quameto.nmvp.jxlist.view.SortPositionProvider;
import com.quameto.utils.UtilsString;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页教练Tab 列表Adapter
 */
public class HomeCoachListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SortPositionProvider {

    private Context mContext;
    /**
     * Mixed item list. Any position's bean must be the subclass matching its type, because
     * onBindViewHolder casts by type.
     */
    private List<BaseJxBean> mItemBeanList;
    private View.OnClickListener mRetryListener;
    private OnListItemClickListener mListItemClickListener;
    private JxSortView.SortClickListener mJxSortOnClickListener;

    public HomeCoachListAdapter(Context context) {
        mContext = context;
        mItemBeanList = new ArrayList<>();
    }

    public void setOnListItemClickListener(OnListItemClickListener listener){
        mListItemClickListener = listener;
    }

    public void setRetryListenner(View.OnClickListener retryListenner){
        mRetryListener = retryListenner;
    }

    /**
     * Null or empty input leaves the list empty, but still notifies, so the view clears.
     */
    public void setData(List<BaseJxBean> listBean){
        mItemBeanList.clear();
        if (!UtilsString.isEmpty(listBean)) {
            mItemBeanList.addAll(listBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and sends no notification. The index must be between 0
     * and the current size, or addAll throws IndexOutOfBoundsException.
     */
    public void addData(int index, List<BaseJxBean> listBean) {
        if (!UtilsString.isEmpty(listBean)) {
            mItemBeanList.addAll(index, listBean);
            notifyDataSetChanged();
        }
    }

    public void setJxSortOnClickListener(JxSortView.SortClickListener clickListener) {
        mJxSortOnClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        switch (viewType) {
            case BaseJxBean.TYPE_HEADER: // coach header
                // The header binding is inflated without a parent, unlike the other rows.
                ItemCoachHeaderBinding headBinding = ItemCoachHeaderBinding.inflate(layoutInflater);
                viewHolder = new CoachHeaderViewHolder(headBinding);
                break;
            case BaseJxBean.TYPE_ITEM: // coach list item
                View schoolView = layoutInflater.inflate(R.layout.item_school, parent, false);
                viewHolder = new CoachListViewHolder(schoolView);
                break;
            case BaseJxBean.TYPE_TAB: // school select tab
                View jxSelectView = layoutInflater.inflate(R.layout.item_home_jx_select, parent, false);
                viewHolder = new SchoolViewHolder(jxSelectView);
                break;
            case BaseJxBean.TYPE_SORT: // sort bar
                View sortView = layoutInflater.inflate(R.layout.layout_jxlist_sort, parent, false);
                viewHolder = new SortViewHolder(sortView);
                break;
            case BaseJxBean.TYPE_LOADING: // loading
                View loadingView = LayoutInflater.from(mContext).inflate(R.layout.item_jx_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;

            default:
                // Any bean type outside the five constants fails here, on creating the row.
                throw new UnsupportedOperationException("@Jam-Unkown view type :" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case BaseJxBean.TYPE_HEADER:
                // Nothing to bind, because the header handler is set once in the holder
                // constructor.
                break;
            case BaseJxBean.TYPE_ITEM:
                CoachListViewHolder listHolder = (CoachListViewHolder) holder;
                final CoachListBean coach = (CoachListBean) mItemBeanList.get(position);
                JxListBinder.bindCoachList(listHolder,coach);
                // The click listener is attached only if one is set at bind time. Rows bound
                // earlier keep whatever they had.
                if(mListItemClickListener != null){
                    listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListItemClickListener.onItemClick(coach);
                        }
                    });
                }
                break;
            case BaseJxBean.TYPE_TAB:
                SchoolViewHolder schoolHolder = (SchoolViewHolder) holder;
                // Resets the text color and removes all compound drawables on every bind, so a
                // recycled row loses any earlier styling.
                schoolHolder.schoolText.setTextColor(ResourceUtils.getColor(R.color.black_666666));
                schoolHolder.schoolText.setCompoundDrawables(null,null,null,null);
                break;
            case BaseJxBean.TYPE_SORT:
                SortViewHolder sortHolder = (SortViewHolder) holder;
                JxSortItemBean jxSortItemBean = (JxSortItemBean) mItemBeanList.get(position);
                sortHolder.sortView.setJxSortItemBean(jxSortItemBean);
                // Passed on every bind, so a sort listener set after the first bind reaches the
                // row on its next bind.
                sortHolder.sortView.setJxSortOnClickListener(mJxSortOnClickListener);
                break;
            case BaseJxBean.TYPE_LOADING:
                LoadingViewHolder loadViewHolder = (LoadingViewHolder) holder;
                JxLoadingBean loadingBean = (JxLoadingBean) mItemBeanList.get(position);
                JxListBinder.bindLoading(loadingBean,loadViewHolder,mRetryListener);
                break;

            default:
                throw new UnsupportedOperationException("@Jam-Unkown view type :" + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position maps directly to a list index, so the type always comes from the bean at that
        // index.
        return mItemBeanList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return UtilsString.isEmpty(mItemBeanList) ? 0 : mItemBeanList.size();
    }

    @Override
    public int getSortViewPostion() {
        // Returns the index of the first sort-bar item; for example, a list whose third item is
        // the sort bar gives 2. If no sort bar exists it returns 0, the same as a sort bar at the
        // top.
        if (mItemBeanList != null) {
            for (int i = 0; i < mItemBeanList.size(); i++) {
                if (BaseJxBean.TYPE_SORT == mItemBeanList.get(i).getType()) {
                    return i;
                }
            }
        }
        return 0;
    }

    class CoachHeaderViewHolder extends RecyclerView.ViewHolder {
        public ItemCoachHeaderBinding headerBinding;

        public CoachHeaderViewHolder(ItemCoachHeaderBinding itemBinding) {
            super(itemBinding.getRoot());
            headerBinding = itemBinding;
            headerBinding.setHandler(new ApplyHandler2());
        }
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        public JxSortView sortView;
        public SortViewHolder(View itemView) {
            super(itemView);
            // The root of layout_jxlist_sort must itself be a JxSortView, or this cast throws
            // ClassCastException.
            sortView = (JxSortView) itemView;
        }
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        public TextView schoolText;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            schoolText = (TextView) itemView.findViewById(R.id.tv_find_school);
            // The click is set once when the holder is created. It logs a tracking event with
            // empty ids and posts CoachTabClickEvent for whatever subscribes.
            schoolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.onEvent("", "", new String[0]);
                    EventBus.getDefault().post(new EventMessages.CoachTabClickEvent());
                }
            });
        }
    }
}
