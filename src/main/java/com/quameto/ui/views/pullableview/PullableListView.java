/*
 * ListView that reports to a PullToRefreshLayout parent whether more pages remain.
 */
package com.quameto.ui.views.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends any running load-more, then enables or disables it. This acts only when the direct
     * parent is that layout.
     */
    public void setHasMore(boolean hasMore) {
        if (getParent() instanceof PullToRefreshLayout) {
            PullToRefreshLayout layout = (PullToRefreshLayout) getParent();
            layout.finishLoadMore();
            layout.setLoadMoreEnable(hasMore);
        }
    }
}
