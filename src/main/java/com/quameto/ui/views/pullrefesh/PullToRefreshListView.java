/*
 * PullRefreshLayout that creates its own ListView filling the layout. `getRefreshableView` returns
 * that list with the narrower ListView type, and `setAdapter` forwards to it.
 */
package com.quameto.ui.views.pullrefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** PullRefreshLayout around its own ListView. */
public class PullToRefreshListView extends PullRefreshLayout {
    private final ListView listView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // Inserted as the first child, so it sits before any other children of the layout.
        addView(listView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public ListView getRefreshableView() {
        return listView;
    }
}
