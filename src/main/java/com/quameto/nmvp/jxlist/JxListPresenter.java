/*
 * Pages a school or coach list for subclasses that supply the path, reply type, parameters and
 * head rows, and that decide how rows reach their adapter. This class owns the row list, the
 * paging state and the refresh, scroll and retry triggers, and each load cancels the previous
 * request. A page-1 reply rebuilds the rows as head rows, the sort row, the items and one trailing
 * JxLoadingBean. A later page swaps that trailing row for its items and a new one. The adapter
 * must implement SortPositionProvider, since the scroll listener casts it.
 */
package com.quameto.nmvp.jxlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.nmvp.jxlist.bean.BaseJxBean;
import com.quameto.nmvp.jxlist.bean.JxLoadingBean;
import com.quameto.nmvp.jxlist.bean.JxSortBean;
import com.quameto.nmvp.jxlist.bean.JxSortItemBean;
import com.quameto.nmvp.jxlist.view.JxSortView;
import com.quameto.nmvp.jxlist.view.SortPositionProvider;
import com.quameto.ui.activitys.SetCityActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/** Pages a school or coach list into rows: head rows, the sort bar, items, a last loading row. */
public abstract class JxListPresenter<R extends JxListPresenter.Reply> implements JxSortView.SortClickListener {
    protected final Context mContext;
    protected final JxSortView mSortView;
    protected final JxSortItemBean mSortItem = new JxSortItemBean();
    private final QuametoRefreshLayout mRefreshLayout;
    /**
     * Handed to show as is; after every reply it ends with exactly one JxLoadingBean, which done
     * relies on when it drops the last element.
     */
    private final List<BaseJxBean> mRows = new ArrayList<>();
    private Subscription mSubscription;
    /**
     * Last page that loaded; 0 before the first reply and after page 1 fails, which makes loadMore
     * refuse until a retry.
     */
    private int mPage;
    private boolean mLastPage;
    /**
     * Set by load and cleared by done; keeps loadMore from starting a second request.
     */
    private boolean mLoading;

    public static class Reply<T extends BaseJxBean> {
        public boolean lastpage;
        public List<T> list;
    }

    protected JxListPresenter(Context context, RecyclerView recyclerView, QuametoRefreshLayout refreshLayout, JxSortView sortView,
                              final RecyclerView.Adapter adapter) {
        mContext = context;
        mRefreshLayout = refreshLayout;
        mSortView = sortView;
        mSortItem.add(AppPreferences.getCityName(), "city", JxSortBean.ITEMTYPE_CITY, JxSortBean.RQUESTTYPE_SORT, false).setSortBarType(JxSortBean.SORTBARTYPE_DOWN);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                // The floating bar shows only once the first visible row is past the sort row,
                // that is, when the list's own sort row has scrolled off the top; -1, meaning no
                // rows are laid out, hides it.
                mSortView.setVisibility(first >= 0 && first > ((SortPositionProvider) adapter).getSortViewPostion() ? View.VISIBLE : View.GONE);
                // Seeing the last row asks for the next page; loadMore refuses while loading,
                // after the last page, or before page 1 has arrived.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new QuametoRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                if (!loadMore()) {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    protected void initSortView() {
        mSortView.setJxSortItemBean(mSortItem);
        mSortView.setJxSortOnClickListener(this);
        mSortView.setVisibility(View.GONE);
    }

    protected abstract String path();

    protected abstract Class<R> replyType();

    protected abstract Map<String, String> params();

    protected abstract void addHeadRows(List<BaseJxBean> rows, R reply);

    protected abstract void show(List<BaseJxBean> rows);

    protected View.OnClickListener retryListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page after the last good one: after page 3 fails mPage is 2, so page
                // 3 is asked for again; after page 1 fails mPage is 0, so page 1 is asked for.
                load(mPage + 1);
            }
        };
    }

    protected void reload(String sort) {
        mSortView.setDefaultChoice(sort);
        mSortView.setCityTxt(AppPreferences.getCityName());
        load(1);
    }

    /**
     * Reads the arrow of the bar's "price" entry, true meaning down; entries behind "more" are not
     * searched, and without a price entry this returns false.
     */
    protected boolean priceDescending() {
        for (JxSortBean bean : mSortItem.getJxSortBeanList()) {
            if ("price".equals(bean.getFilterValue())) {
                return bean.getSortBarType() == JxSortBean.SORTBARTYPE_DOWN;
            }
        }
        return false;
    }

    private boolean loadMore() {
        if (mLoading || mLastPage || mPage == 0) {
            return false;
        }
        load(mPage + 1);
        return true;
    }

    protected void load(final int page) {
        release();
        mLoading = true;
        // Only a first load into an empty list shows a lone loading row; a pull-to-refresh keeps
        // the old rows until done clears them.
        if (page == 1 && mRows.isEmpty()) {
            mRows.add(new JxLoadingBean(JxLoadingBean.STATE_LOADING));
            show(mRows);
        }
        Map<String, String> params = params();
        params.put("page", String.valueOf(page));
        params.put("pagesize", "10");
        mSubscription = NetWorkModel.<R>get(mContext, path(), params, replyType()).subscribe(new Subscriber<R>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                done(page);
                mRows.add(new JxLoadingBean(JxLoadingBean.STATE_ERROR));
                mPage = page - 1;
                show(mRows);
            }

            @Override
            public void onNext(R reply) {
                done(page);
                if (page == 1) {
                    addHeadRows(mRows, reply);
                    mRows.add(mSortItem);
                }
                if (reply.list != null) {
                    mRows.addAll(reply.list);
                }
                mPage = page;
                mLastPage = reply.lastpage;
                // Emptiness is checked before lastpage: a page-1 reply without items gets
                // STATE_EMPTY even when lastpage is false, while page 2 with 10 items and lastpage
                // false ends in STATE_LOADING.
                boolean empty = page == 1 && (reply.list == null || reply.list.isEmpty());
                mRows.add(new JxLoadingBean(empty ? JxLoadingBean.STATE_EMPTY : reply.lastpage ? JxLoadingBean.STATE_NO_MORE : JxLoadingBean.STATE_LOADING));
                show(mRows);
            }
        });
    }

    /**
     * Runs first in both callbacks: it ends the loading flag and both refresh indicators, then
     * clears every row for page 1 or removes only the trailing loading row for a later page.
     */
    private void done(int page) {
        mLoading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (page == 1) {
            mRows.clear();
        } else {
            mRows.remove(mRows.size() - 1);
        }
    }

    @Override
    public void onMoreClick(List<JxSortBean> sortList) {
    }

    @Override
    public void onSortBarClick(JxSortBean bean) {
        // After the arrows are reset, mContext must be an Activity for the cast; the chosen city
        // comes back to its onActivityResult under request code 1.
        mSortView.resetSortBarType();
        ((Activity) mContext).startActivityForResult(new Intent(mContext, SetCityActivity.class), 1);
    }

    public void release() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
