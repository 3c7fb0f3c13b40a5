/*
 * Generic wrapper over QuametoRefreshLayout. It adapts the library's callbacks, which take no
 * arguments, to a listener that receives this layout, and exposes the content view cast to T.
 */
package com.quameto.ui.views.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;

public class PullToRefreshLayout<T extends View> extends QuametoRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Toggles only pull-down refresh; load-more is left as it was.
     */
    public void setSetPullDownMode(boolean pullDown) {
        setRefreshEnable(pullDown);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // `listener` is called without a null check, so it must not be null.
        setOnRefreshListener(new QuametoRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(PullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        });
    }

    /**
     * The cast is unchecked; a wrong T throws ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public T getPullableView() {
        return (T) getContent();
    }
}
