/*
 * Maps RefreshMode onto the library's two enable switches. Both the refresh callback and the
 * load-more callback go to the single `onRefresh`, so the listener can't tell which end fired.
 * `onRefreshComplete` therefore finishes both.
 */
package com.quameto.ui.views.pullrefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;

/**
 * The app's pull container with one listener for both ends: the mode says which end can be
 * pulled (PULL_FROM_END: pull up at the bottom to load more), onRefreshComplete ends either.
 */
public class PullRefreshLayout extends QuametoRefreshLayout {

    public enum RefreshMode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout refreshView);
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is pull-down refresh only, with load-more off.
        setMode(RefreshMode.PULL_FROM_START);
    }

    /**
     * PULL_FROM_START enables refresh only, PULL_FROM_END load-more only, BOTH both, and DISABLED
     * neither.
     */
    public void setMode(RefreshMode mode) {
        setRefreshEnable(mode == RefreshMode.PULL_FROM_START || mode == RefreshMode.BOTH);
        setLoadMoreEnable(mode == RefreshMode.PULL_FROM_END || mode == RefreshMode.BOTH);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new QuametoRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(PullRefreshLayout.this);
            }

            @Override
            public void onLoadMore() {
                // Load-more also arrives as `onRefresh`.
                listener.onRefresh(PullRefreshLayout.this);
            }
        });
    }

    /**
     * Both are finished because the caller doesn't know which one was running.
     */
    public void onRefreshComplete() {
        finishRefresh();
        finishLoadMore();
    }

    public View getRefreshableView() {
        return getContent();
    }
}
