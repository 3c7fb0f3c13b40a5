/*
 * Auto-advances a ViewPager with one self-reposting Runnable. `scrolling` is the shared switch.
 * `startScroll` and `resumeScroll` set it, `stopScroll` clears it, and `schedule` only posts while
 * it is set. Touches pause the timer and re-arm it through the same `schedule`, so lifting a
 * finger never restarts a stopped banner.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that moves to the next page every 5 s, wrapping at the end. A touch holds it; it goes
 * on when the finger lifts, and stops when detached.
 */
public class ScollBanner extends ViewPager {
    private static final long INTERVAL = 5000;
    private boolean scrolling;
    private long interval = INTERVAL;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 pages on page 2, (2 + 1) % 3 = 0 wraps to the first page. With 0 or 1 pages
            // nothing moves, but the timer keeps running.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public ScollBanner(Context context) {
        super(context);
    }

    public ScollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero or a negative value falls back to 5000 ms.
     */
    public void setInterval(int mills) {
        interval = mills > 0 ? mills : INTERVAL;
    }

    public void startScroll() {
        setCurrentItem(0, false);
        resumeScroll();
    }

    public void resumeScroll() {
        scrolling = true;
        schedule();
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    /**
     * Removing before posting keeps at most one pending tick, so repeated resume calls don't speed
     * up the rotation.
     */
    private void schedule() {
        removeCallbacks(next);
        if (scrolling) {
            postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is removed and `scrolling` stays set. After reattaching, nothing runs
        // until `resumeScroll` or the next finger lift calls `schedule`.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
