/*
 * Backs a RecyclerView with one flat list of BaseJxBean rows, where each row's getType value picks
 * both the layout and the binding code. The row kinds are school rows, a loading/retry row, a sort
 * bar, a coach tab, a banner and a header with student counts. setData replaces the list and
 * addData splices into it, and each is followed by a full notifyDataSetChanged. The retry,
 * school-click and sort-click listeners are stored on the adapter and read at bind or click time.
 * getSortViewPostion reports where the sort bar sits in the list.
 */
package com.quameto.nmvp.jxlist.school;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.databinding.ItemSchoolHeaderBinding;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.apply.ApplyHeaderHandler;
import com.quameto.nmvp.banner.ComScrollAdBanner;
import com.quameto.nmvp.jxlist.JxListBinder;
import com.quameto.nmvp.jxlist.LoadingViewHolder;
import com.quameto.nmvp.jxlist.bean.BaseJxBean;
import com.quameto.nmvp.jxlist.bean.JxAdBean;
import com.quameto.nmvp.jxlist.bean.JxLoadingBean;
import com.quameto.nmvp.jxlist.bean.JxSortItemBean;
import com.quameto.nmvp.jxlist.bean.SchoolBasicNumBean;
import com.quameto.nmvp.jxlist.bean.SchoolListBean;
import com.quameto.nmvp.jxlist.view.JxSortView;
import com.quameto.nmvp.jxlist.view.SortPositionProvider;
import com.quameto.utils.UtilsString;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeSchoolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SortPositionProvider {

    private Context mContext;
    /**
     * Never null: it is created in the constructor and only cleared or appended to afterwards.
     * setData copies element references into it, so later changes to the caller's list do not
     * alter the rows.
     */
    private List<BaseJxBean> mItemBeanList;
    private View.OnClickListener mRetryListener;
    private OnSchoolItemClickListener mItemClickListener;
    private JxSortView.SortClickListener mJxSortOnClickListener;



    public HomeSchoolListAdapter(Context context) {
        mContext = context;
        mItemBeanList = new ArrayList<>();
    }

    public void setData(List<BaseJxBean> itemBeanList) {
        // Clearing first means a null or empty argument leaves zero rows instead of keeping the
        // old ones.
        mItemBeanList.clear();
        if (!UtilsString.isEmpty(itemBeanList)) {
            mItemBeanList.addAll(itemBeanList);
        }
        notifyDataSetChanged();
    }

    public void setRetryListenner(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void setOnItemClickListener(OnSchoolItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * position must be between 0 and the current size, inclusive, or ArrayList.addAll throws
     * IndexOutOfBoundsException. A null or empty list is ignored and triggers no refresh.
     */
    public void addData(int position, List<BaseJxBean> beanList) {
        if (!UtilsString.isEmpty(beanList)) {
            mItemBeanList.addAll(position, beanList);
            notifyDataSetChanged();
        }
    }

    public void setJxSortOnClickListener(JxSortView.SortClickListener listener) {
        this.mJxSortOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        // viewType is whatever getItemViewType returned for the row's bean. Any value not listed
        // here throws instead of producing a blank row.
        switch (viewType) {

            case BaseJxBean.TYPE_ITEM:
                View view = layoutInflater.inflate(R.layout.item_new_school_list, parent, false);
                holder = new SchoolListViewHolder(view);
                break;

            case BaseJxBean.TYPE_LOADING:
                View viewLoading = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_jx_loading, parent, false);
                holder = new LoadingViewHolder(viewLoading);
                break;

            case BaseJxBean.TYPE_SORT:
                View viewSort = layoutInflater.inflate(R.layout.layout_jxlist_sort, parent, false);
                holder = new SortViewHolder(viewSort);
                break;

            case BaseJxBean.TYPE_TAB:
                View coachBar = layoutInflater.inflate(R.layout.item_home_jx_select, parent, false);
                holder = new CoachViewHolder(coachBar);
                break;

            case BaseJxBean.TYPE_BANNER:
                View viewBanner = layoutInflater.inflate(R.layout.item_apply_banner, parent, false);
                holder = new BannerViewHolder(viewBanner);
                break;

            case BaseJxBean.TYPE_HEADER:
                ItemSchoolHeaderBinding binding = ItemSchoolHeaderBinding.inflate(layoutInflater);
                holder = new BindingViewHolder(binding);
                break;

            default:
                throw new UnsupportedOperationException("@Jam-Unkown view type :" + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on a bean's getType matching its class; for example, a TYPE_ITEM
        // bean that is not a SchoolListBean throws ClassCastException.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case BaseJxBean.TYPE_ITEM:

                final SchoolListBean schoolInfo = (SchoolListBean) mItemBeanList.get(position);
                SchoolListViewHolder schoolHolder = (SchoolListViewHolder) holder;
                JxListBinder.bindSchool(mContext, schoolHolder, schoolInfo);

                // A fresh listener is set on every bind and captures this row's bean, so a
                // recycled holder opens the item it currently shows. mItemClickListener is checked
                // at click time, so it can be set after binding.
                schoolHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(schoolInfo);
                        }
                    }
                });
                break;

            case BaseJxBean.TYPE_LOADING:
                JxLoadingBean loadingBean = (JxLoadingBean) mItemBeanList.get(position);
                JxListBinder.bindLoading(loadingBean, (LoadingViewHolder) holder, mRetryListener);
                break;

            //排序栏
            case BaseJxBean.TYPE_SORT:
                SortViewHolder sortHolder = (SortViewHolder) holder;
                JxSortItemBean jxSortBean = (JxSortItemBean) mItemBeanList.get(position);
                sortHolder.sortView.setJxSortItemBean(jxSortBean);
                // The sort view ignores later setJxSortItemBean calls once it has children, so
                // rebinding a recycled holder keeps the entries it was first built with. Only the
                // listener is replaced on each bind.
                sortHolder.sortView.setJxSortOnClickListener(mJxSortOnClickListener);
                break;

            // view holder 只设置textView颜色和icon即可

            case BaseJxBean.TYPE_TAB:
                CoachViewHolder coachHolder = (CoachViewHolder) holder;
                // The tab row carries no data; binding only resets the text color and removes any
                // compound drawables.
                coachHolder.coachTv.setTextColor(ResourceUtils.getColor(R.color.black_666666));
                coachHolder.coachTv.setCompoundDrawables(null, null, null, null);
                break;

            // apply record
            case BaseJxBean.TYPE_HEADER:
                BindingViewHolder bindHolder = (BindingViewHolder) holder;
                SchoolBasicNumBean schoolBasicNumBean = (SchoolBasicNumBean) mItemBeanList.get(position);
                // The counts are turned into strings with String.valueOf because the header
                // binding takes text.
                bindHolder.binding.setStuCount(String.valueOf(schoolBasicNumBean.getSumcount()));
                bindHolder.binding.setTodayStuCount(String.valueOf(schoolBasicNumBean.getTodaycount()));
                break;

            // banner
            case BaseJxBean.TYPE_BANNER:
                JxAdBean jxAdBean = (JxAdBean) mItemBeanList.get(position);
                // The root of item_apply_banner is cast directly, so that layout's root view must
                // be a ComScrollAdBanner.
                ComScrollAdBanner bannerView = (ComScrollAdBanner) holder.itemView;
                bannerView.setBannerData(jxAdBean.getBannerDataList());
                break;

            default:
                throw new UnsupportedOperationException("@Jam-Unkown view type :" + viewType);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mItemBeanList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this yields 0 for an empty list and the size otherwise.
        if (UtilsString.isEmpty(mItemBeanList)) {
            return 0;
        } else {
            return mItemBeanList.size();
        }
    }

    @Override
    public int getSortViewPostion() {
        if (mItemBeanList != null) {
            for (int i = 0; i < mItemBeanList.size(); i++) {
                if (BaseJxBean.TYPE_SORT == mItemBeanList.get(i).getType()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The root of layout_jxlist_sort must itself be a JxSortView, since the whole item view is
     * cast to it.
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        public JxSortView sortView;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortView = (JxSortView) itemView;
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each holder gets its own ApplyHeaderHandler once, at creation; binds only update the two
     * counts.
     */
    class BindingViewHolder extends RecyclerView.ViewHolder {
        public ItemSchoolHeaderBinding binding;

        public BindingViewHolder(ItemSchoolHeaderBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            binding.setHandler(new ApplyHeaderHandler());
        }
    }

    class CoachViewHolder extends RecyclerView.ViewHolder {
        public TextView coachTv;

        public CoachViewHolder(View itemView) {
            super(itemView);
            coachTv = (TextView) itemView.findViewById(R.id.tv_find_coach);
            // This listener is set once per holder, because it uses no row data. It logs an event
            // and posts a CoachTabClickEvent on the default EventBus for whoever subscribes there.
            coachTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent("BaoMing", "JiaolianTab");
                    EventBus.getDefault().post(new EventMessages.CoachTabClickEvent());
                }
            });

        }
    }

}
