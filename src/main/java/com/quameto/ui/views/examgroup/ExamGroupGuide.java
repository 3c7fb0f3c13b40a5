/*
 * Builds a full-window overlay of guide steps. The builder gathers Guide objects into a list that
 * the built ExamGroupGuide holds by reference, and `build()` shows it at once. `show()` lazily
 * creates one FrameLayout holding a ShapeHighlightView and a hint ImageView, adds it to the
 * window's decor view and displays the guide at `mIndex`. Each step ends on a tap or a timed
 * Runnable, via `next()`. Past the last step, the layer is removed from its parent. `mIndex` is
 * never reset, so a later `show()` picks up at the first guide not yet shown.
 */
package com.quameto.ui.views.examgroup;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quameto.ui.views.highlight.ShapeHighlightView;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run hints over the whole window: each guide dims the screen, highlights its target and
 * shows its hint image; a tap (or its duration) moves on to the next. Guides added to the
 * builder later are shown by the next show().
 */
public class ExamGroupGuide {

    private final Activity mActivity;
    private final List<Guide> mGuides;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first `show()`, then reused. It counts as showing only while it has a parent.
     */
    private FrameLayout mLayer;
    private ShapeHighlightView mHighlight;
    private ImageView mHint;
    /**
     * Index of the current guide. It only grows, and reaches `mGuides.size()` after the last step
     * or a back press.
     */
    private int mIndex;
    /**
     * Posted only for guides with a positive duration. It is removed in `display` and `dismiss`,
     * so a tap before the timer fires doesn't skip two steps.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    private ExamGroupGuide(Activity activity, List<Guide> guides) {
        mActivity = activity;
        mGuides = guides;
    }

    /**
     * Checked through the parent rather than a flag, so a layer removed by any code reads as not
     * showing.
     */
    public boolean isShowing() {
        return mLayer != null && mLayer.getParent() != null;
    }

    public void show() {
        // Nothing happens when the overlay is already up, no guide is left, or the activity is
        // finishing.
        if (isShowing() || mIndex >= mGuides.size() || mActivity.isFinishing()) {
            return;
        }
        // The layer has a click listener, which makes it clickable, so it takes all touches and
        // the screen below can't be used until the guides end.
        if (mLayer == null) {
            mLayer = new FrameLayout(mActivity);
            mHighlight = new ShapeHighlightView(mActivity);
            mLayer.addView(mHighlight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mHint = new ImageView(mActivity);
            mLayer.addView(mHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layer is added to the decor view at full size on each `show()`, after `dismiss()`
        // took it off.
        display(mGuides.get(mIndex));
    }

    private void display(Guide guide) {
        // Cancels a timer left over from the previous guide.
        mHandler.removeCallbacks(mNext);
        RectF rect = null;
        // A target with zero width (not laid out, or gone) gets no hole, and its hint is centred.
        if (guide.target != null && guide.target.getWidth() > 0) {
            int[] target = new int[2];
            int[] decor = new int[2];
            guide.target.getLocationInWindow(target);
            mActivity.getWindow().getDecorView().getLocationInWindow(decor);
            // The target's window position minus the decor view's gives coordinates inside the
            // layer, which fills the decor view. For example, a target at (40, 300), 200 by 80,
            // with the decor at (0, 0) gives the rect (40, 300, 240, 380).
            rect = new RectF(target[0] - decor[0], target[1] - decor[1],
                    target[0] - decor[0] + guide.target.getWidth(), target[1] - decor[1] + guide.target.getHeight());
        }
        mHighlight.setHighlight(rect, guide.shape);
        mHint.setImageResource(guide.image);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHint.getLayoutParams();
        // With no rect, or a mode other than 1 or 2, the hint is centred and the offsets apply as
        // margins.
        if (rect == null || (guide.mode != 1 && guide.mode != 2)) {
            lp.gravity = android.view.Gravity.CENTER;
            lp.leftMargin = guide.offsetX;
            lp.topMargin = guide.offsetY;
        } else {
            // mode 1: hint above the target, mode 2: below it
            lp.gravity = android.view.Gravity.NO_GRAVITY;
            // Reads the height of the drawable set just above, or 0 when there is none.
            int hintHeight = mHint.getDrawable() == null ? 0 : mHint.getDrawable().getIntrinsicHeight();
            lp.leftMargin = (int) rect.left + guide.offsetX;
            // Mode 1 with rect top 300, hint height 120 and offsetY 10 gives a top margin of 190.
            // Mode 2 with bottom 380 gives 390.
            lp.topMargin = (int) (guide.mode == 2 ? rect.bottom : rect.top - hintHeight) + guide.offsetY;
        }
        mHint.setLayoutParams(lp);
        // The default duration of -1 means the step waits for a tap.
        if (guide.duration > 0) {
            mHandler.postDelayed(mNext, guide.duration);
        }
    }

    private void next() {
        mIndex++;
        if (mIndex < mGuides.size()) {
            display(mGuides.get(mIndex));
        } else {
            // `mIndex` now equals the list size, so `show()` does nothing until more guides are
            // added.
            dismiss();
        }
    }

    /**
     * Only detaches the layer; its views are kept for a later `show()`.
     */
    private void dismiss() {
        mHandler.removeCallbacks(mNext);
        if (isShowing()) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
    }

    /**
     * Returns true to consume the back key, and skips all remaining guides by moving `mIndex` to
     * the end.
     */
    public boolean handleBackPressed(Activity activity) {
        if (!isShowing()) {
            return false;
        }
        mIndex = mGuides.size();
        dismiss();
        return true;
    }

    /**
     * Same as `handleBackPressed`.
     */
    public boolean handleBack(Activity activity) {
        return handleBackPressed(activity);
    }

    public static class ExamGroupHelperBuilder {
        private final Context mContext;
        private final List<Guide> mGuides = new ArrayList<>();

        public ExamGroupHelperBuilder(Context context) {
            mContext = context;
        }

        /**
         * Appends the step and returns it for chained setters.
         */
        public Guide addGuide() {
            Guide guide = new Guide(this);
            mGuides.add(guide);
            return guide;
        }

        /**
         * Drops earlier steps from the shared list, then starts a fresh first one.
         */
        public Guide init() {
            mGuides.clear();
            return addGuide();
        }

        public ExamGroupGuide build() {
            // The context must be an Activity, or this cast throws. The list is passed as is, not
            // copied.
            ExamGroupGuide guide = new ExamGroupGuide((Activity) mContext, mGuides);
            guide.show();
            return guide;
        }
    }

    /**
     * One guide step. Its setters return this for chaining.
     */
    public static class Guide {
        private final ExamGroupHelperBuilder builder;
        private View target;
        private int image;
        /**
         * 1 places the hint above the target, 2 below it, and any other value centres it.
         */
        private int mode;
        private int offsetX;
        private int offsetY;
        /**
         * Null is treated as SHAPE_NONE: dimmed, with no hole.
         */
        private ShapeHighlightView.GuideShape shape;
        /**
         * Delay before moving on, in milliseconds.
         */
        private long duration = -1;

        private Guide(ExamGroupHelperBuilder builder) {
            this.builder = builder;
        }

        public Guide setTargetView(View target) {
            this.target = target;
            return this;
        }

        public Guide setHintImage(int image) {
            this.image = image;
            return this;
        }

        public Guide setImageRes(int image) {
            return setHintImage(image);
        }

        public Guide setHintMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Guide setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Guide setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Guide setShape(ShapeHighlightView.GuideShape shape) {
            this.shape = shape;
            return this;
        }

        public Guide setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Each call builds and shows a new ExamGroupGuide over all steps added so far.
         */
        public ExamGroupGuide show() {
            return builder.build();
        }
    }
}
