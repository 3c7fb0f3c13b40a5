/*
 * Wraps a RecyclerView in a FrameLayout to show videos in a two-column grid that fills the frame.
 * Every constructor calls init, which builds the adapter, the grid layout manager and the spacing
 * decoration; setVideos and setOnItemClickListener just pass through to that adapter. The
 * decoration reads the same column count as the layout manager to give each cell a 15 dp outer
 * margin and a narrow gap between columns.
 */
package com.quameto.nmvp.video;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quameto.bean.video.VideoInfoBean;
import com.quameto.utils.UtilsPixel;

import java.util.List;

public class VideoListView extends FrameLayout {

    private Context mContext;

    private RecyclerView mRecyclerView = null;
    private VideoListAdapter mAdapter = null;
    /**
     * Read by both the grid layout manager and the decoration; they must agree for each cell's
     * spacing to fall on the correct side.
     */
    private int mSpanCount = 2;

    public VideoListView(Context context) {
        super(context);
        init(context);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemClickListener(VideoListAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * Runs from every constructor, so mAdapter is set before setVideos or setOnItemClickListener
     * can be called.
     */
    public void init(Context context) {
        mContext = context;
        mAdapter = new VideoListAdapter(mContext);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Stops the grid from dispatching nested scroll events to an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
        mRecyclerView.addItemDecoration(new GridItemDecoration());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, params);
    }

    public void setVideos(List<VideoInfoBean> list) {
        mAdapter.setDatas(list);
    }

    /**
     * 网格分割线大小
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * An even position is the left column and gets 15 dp left, 2.5 dp right; the right column
         * is the reverse, so the outer edges get 15 dp and neighbouring cells 2.5 + 2.5 = 5 dp
         * between them. Example: position 3 gives 3 % 2 = 1, the right column. The else-if test is
         * the exact opposite of the first, so one branch always runs.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            //水平方向偏移量
            if (parent.getChildLayoutPosition(view) % mSpanCount == 0) {
                outRect.left = UtilsPixel.fromDipToPx(mContext, 15);
                outRect.right = UtilsPixel.fromDipToPx(mContext, 2.5f);
            } else if (parent.getChildLayoutPosition(view) % mSpanCount != 0) {
                outRect.left = UtilsPixel.fromDipToPx(mContext, 2.5f);
                outRect.right = UtilsPixel.fromDipToPx(mContext, 15);
            }

            // Positions 0 and 1 form the top row only while mSpanCount is 2; that row gets 15 dp
            // above it, every later row 5 dp.
            int position = parent.getChildLayoutPosition(view);
            //垂直方向偏移量
            if (position == 0 || position == 1) {
                outRect.top = UtilsPixel.fromDipToPx(mContext, 15);
            } else {
                outRect.top = UtilsPixel.fromDipToPx(mContext, 5);
            }
        }

    }

}
