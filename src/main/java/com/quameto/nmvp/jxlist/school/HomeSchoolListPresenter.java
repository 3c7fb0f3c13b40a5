/*
 * School list presenter: it fills the shared sort bar with four sorts plus a "more" entry whose
 * three filters appear in a dialog. It sends city id, sort, order and filter to jx/list and opens
 * a school's detail on tap. Page 1 starts with a count header, a banner row when banners exist,
 * and a tab row.
 */
package com.quameto.nmvp.jxlist.school;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;
import com.quameto.bean.banner.BannerData;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxlist.JxListPresenter;
import com.quameto.nmvp.jxlist.bean.BaseJxBean;
import com.quameto.nmvp.jxlist.bean.JxAdBean;
import com.quameto.nmvp.jxlist.bean.JxSortBean;
import com.quameto.nmvp.jxlist.bean.SchoolBasicNumBean;
import com.quameto.nmvp.jxlist.bean.SchoolListBean;
import com.quameto.nmvp.jxlist.view.JxSortView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The schools of a city in the chosen sort and filter. */
public class HomeSchoolListPresenter extends JxListPresenter<HomeSchoolListPresenter.SchoolReply> {
    private final HomeSchoolListAdapter mAdapter;
    private String mCityId;
    private String mSort = "default";
    private String mFilter = "default";

    /**
     * The extra fields are read only by addHeadRows, so only page-1 replies use them.
     */
    public static class SchoolReply extends JxListPresenter.Reply<SchoolListBean> {
        int sumcount;
        int todaycount;
        List<BannerData> banners;
    }

    public HomeSchoolListPresenter(Context context, RecyclerView recyclerView, QuametoRefreshLayout refreshLayout, JxSortView sortView) {
        this(context, recyclerView, refreshLayout, sortView, new HomeSchoolListAdapter(context));
    }

    private HomeSchoolListPresenter(final Context context, RecyclerView recyclerView, QuametoRefreshLayout refreshLayout, JxSortView sortView, HomeSchoolListAdapter adapter) {
        super(context, recyclerView, refreshLayout, sortView, adapter);
        mAdapter = adapter;
        mSortItem.add("综合", "default", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        mSortItem.add("距离", "distance", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        mSortItem.add("价格", "price", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false).setSortBarType(JxSortBean.SORTBARTYPE_UP);
        mSortItem.add("好评", "score", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        mSortItem.add("筛选", "more", JxSortBean.ITEMTYPE_MORE, JxSortBean.RQUESTTYPE_FILTER, false);
        // This and the next two entries pass more=true, so they go to the hidden list rather than
        // the bar.
        mSortItem.add("认证驾校", "auth", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_FILTER, true);
        mSortItem.add("C1班", "C1", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_FILTER, true);
        mSortItem.add("C2班", "C2", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_FILTER, true);
        initSortView();
        adapter.setJxSortOnClickListener(this);
        adapter.setRetryListenner(retryListener());
        adapter.setOnItemClickListener(new OnSchoolItemClickListener() {
            @Override
            public void onItemClick(SchoolListBean school) {
                Bundle bundle = new Bundle();
                bundle.putLong("school_id", school.id);
                BaseNMvpActivity.startMvpActivit(context, SchoolDetailFragment.class, bundle);
            }
        });
    }

    public void refreshList(String sort, String filter, String cityId) {
        // All three fields are set before reload, since params reads them when load builds the
        // page-1 request.
        mCityId = cityId;
        mSort = sort;
        mFilter = filter;
        // The filter is marked only when it is not "default"; reload then marks the sort.
        if (!"default".equals(filter)) {
            mSortView.setDefaultChoice(filter);
        }
        reload(sort);
    }

    @Override
    protected String path() {
        return "jx/list";
    }

    @Override
    protected Class<SchoolReply> replyType() {
        return SchoolReply.class;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("cityid", mCityId);
        params.put("sort", mSort);
        params.put("order", "price".equals(mSort) && priceDescending() ? "desc" : "asc");
        params.put("filter", mFilter);
        return params;
    }

    @Override
    protected void addHeadRows(List<BaseJxBean> rows, SchoolReply reply) {
        // Example: a reply without banners gives header, tab, then the sort row added by the base
        // class, so the sort row is third; with banners it is fourth.
        rows.add(new SchoolBasicNumBean(reply.sumcount, reply.todaycount));
        if (reply.banners != null && !reply.banners.isEmpty()) {
            rows.add(new JxAdBean(reply.banners));
        }
        rows.add(new BaseJxBean(BaseJxBean.TYPE_TAB));
    }

    @Override
    protected void show(List<BaseJxBean> rows) {
        mAdapter.setData(rows);
    }

    @Override
    public void onItemClick(JxSortBean jxSortBean) {
        mSort = jxSortBean.getFilterValue();
        // Picking a sort drops any filter chosen through the dialog.
        mFilter = "default";
        load(1);
    }

    @Override
    public void onMoreClick(final List<JxSortBean> sortList) {
        // Dialog labels are the entries' names in list order, so which indexes sortList directly.
        String[] names = new String[sortList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sortList.get(i).getFilterName();
        }
        new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the tapped entry stays checked, and the sort is kept while the filter
                // changes; if sortList holds the three hidden entries, tapping the second sends
                // filter C1.
                for (JxSortBean bean : sortList) {
                    bean.setCheckd(false);
                }
                sortList.get(which).setCheckd(true);
                mSortView.checkDefaultMore();
                mFilter = sortList.get(which).getFilterValue();
                load(1);
            }
        }).show();
    }

    public void destroy() {
        // Only cancels the pending request through release; rows and paging state are kept.
        release();
    }
}
