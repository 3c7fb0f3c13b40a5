/*
 * Coach list presenter: it fills the shared sort bar with four sorts, sends sort, order and
 * filters to jl/list, and opens a coach's detail on tap. Page 1 gets two placeholder head rows, a
 * header and a tab, before the sort row. A sort tap reloads page 1 with the new sort.
 */
package com.quameto.nmvp.jxlist.coach;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;
import com.quameto.mvp.activitys.jxdetail.CoachDetailFragment;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxlist.JxListPresenter;
import com.quameto.nmvp.jxlist.bean.BaseJxBean;
import com.quameto.nmvp.jxlist.bean.CoachListBean;
import com.quameto.nmvp.jxlist.bean.JxSortBean;
import com.quameto.nmvp.jxlist.view.JxSortView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The coaches of a city in the chosen sort. */
public class HomeCoachListPresenter extends JxListPresenter<HomeCoachListPresenter.CoachReply> {
    private final HomeCoachListAdapter mAdapter;
    private String mSort = "";
    private String mFilters;

    public static class CoachReply extends JxListPresenter.Reply<CoachListBean> {
    }

    public HomeCoachListPresenter(Context context, RecyclerView recyclerView, QuametoRefreshLayout refreshLayout, JxSortView sortView) {
        // The adapter is made here and passed down so the same instance reaches super, which
        // installs it on the RecyclerView, and the mAdapter field; it cannot be built in the
        // private constructor before super runs.
        this(context, recyclerView, refreshLayout, sortView, new HomeCoachListAdapter(context));
    }

    private HomeCoachListPresenter(final Context context, RecyclerView recyclerView, QuametoRefreshLayout refreshLayout, JxSortView sortView, HomeCoachListAdapter adapter) {
        super(context, recyclerView, refreshLayout, sortView, adapter);
        mAdapter = adapter;
        mSortItem.add("综合", "default", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        mSortItem.add("好评", "score", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        // Price starts with an up arrow, so the first price sort is ascending.
        mSortItem.add("价格", "price", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false).setSortBarType(JxSortBean.SORTBARTYPE_UP);
        mSortItem.add("教龄", "jiaoling", JxSortBean.ITEMTYPE_COMMON, JxSortBean.RQUESTTYPE_SORT, false);
        initSortView();
        adapter.setJxSortOnClickListener(this);
        adapter.setRetryListenner(retryListener());
        adapter.setOnListItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(CoachListBean coach) {
                Bundle bundle = new Bundle();
                bundle.putLong("school_id", coach.id);
                BaseNMvpActivity.startMvpActivit(context, CoachDetailFragment.class, bundle);
            }
        });
    }

    public void loadData(String sort, String filters) {
        mSort = sort;
        mFilters = filters;
        // An empty sort is shown as "default" in the sort bar, but mSort stays empty and is sent
        // as an empty sort parameter.
        reload(sort.length() == 0 ? "default" : sort);
    }

    @Override
    protected String path() {
        return "jl/list";
    }

    @Override
    protected Class<CoachReply> replyType() {
        return CoachReply.class;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("sort", mSort);
        // Example: sort "price" with the price arrow down sends desc; every other sort sends asc.
        params.put("order", "price".equals(mSort) && priceDescending() ? "desc" : "asc");
        params.put("filters", mFilters);
        return params;
    }

    @Override
    protected void addHeadRows(List<BaseJxBean> rows, CoachReply reply) {
        // The head rows ignore the reply; they are plain typed placeholders.
        rows.add(new BaseJxBean(BaseJxBean.TYPE_HEADER));
        rows.add(new BaseJxBean(BaseJxBean.TYPE_TAB));
    }

    @Override
    protected void show(List<BaseJxBean> rows) {
        mAdapter.setData(rows);
    }

    @Override
    public void onItemClick(JxSortBean jxSortBean) {
        // mFilters is kept, so filters survive a sort change.
        mSort = jxSortBean.getFilterValue();
        load(1);
    }
}
