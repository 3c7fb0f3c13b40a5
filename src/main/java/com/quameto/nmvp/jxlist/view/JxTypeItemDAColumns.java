/*
 * Gives each row whose view type is BaseJxBean.TYPE_ITEM a 1px bottom offset and leaves head, sort
 * and loading rows flush.
 */
package com.quameto.nmvp.jxlist.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quameto.nmvp.jxlist.bean.BaseJxBean;

/** Spacing of the jx list: a 1px line under each school or coach row. */
public class JxTypeItemDAColumns extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view without an adapter position gets -1 and no offset; the check assumes the adapter
        // returns the BaseJxBean type constants as view types.
        if (position >= 0 && adapter != null && adapter.getItemViewType(position) == BaseJxBean.TYPE_ITEM) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
