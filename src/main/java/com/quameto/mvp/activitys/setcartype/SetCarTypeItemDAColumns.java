package com.quameto.mvp.activitys.setcartype;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing of the car type grid: cells get a gap on each side, full rows a gap below. */
public class SetCarTypeItemDAColumns extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mColumns;

    public SetCarTypeItemDAColumns(int space, int columns) {
        mSpace = space;
        mColumns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter().getItemViewType(position) != 1) {
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        int half = mSpace / (2 * mColumns);
        outRect.set(half, 0, half, 0);
    }
}
