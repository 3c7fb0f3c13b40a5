/*
 * A FrameLayout holding a header and a footer status line plus one content child. The touch state
 * moves IDLE, then PULL_DOWN or PULL_UP, then REFRESHING or LOADING, then back to IDLE.
 * onInterceptTouchEvent starts a pull once the finger passes touch slop while the content cannot
 * scroll further in that direction. onTouchEvent then moves the content at half the finger's
 * speed. Releasing past the threshold pins the content at plus or minus the threshold and calls
 * the listener; otherwise the content resets. While refreshing or loading, touches go straight to
 * the content, and only finishRefresh or finishLoadMore return the layout to IDLE.
 */
package com.jxedtbaseuilib.view.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quameto.R;

/**
 * Pull-to-refresh and load-more around one scrolling child (a RecyclerView or a list). Pulling
 * down at the top past the threshold refreshes, pulling up at the bottom loads more; the content
 * stays shifted with its status line until finishRefresh/finishLoadMore.
 */
public class QuametoRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    /**
     * 56 dp in pixels; for example, at density 3 it is 168. It is both the distance that triggers
     * refresh or load-more and the height of the header and footer lines.
     */
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private int state = IDLE;
    private float startY;
    private float offset;

    public QuametoRefreshLayout(Context context) {
        this(context, null);
    }

    public QuametoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        // The minimum finger travel before a drag counts as a pull, so small jitters do not start
        // one.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = statusLine(Gravity.TOP);
        footer = statusLine(Gravity.BOTTOM);
    }

    private TextView statusLine(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        // Header and footer are added in the constructor, before any children declared in XML, so
        // the content child comes after them in child order.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Acts only in REFRESHING, so a stray call cannot cancel a load-more in progress. The same
     * holds for finishLoadMore with REFRESHING.
     */
    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    /**
     * Returns the first child that is neither status line. It returns null if there is none;
     * touches are then never intercepted, and moveContent only toggles the status lines.
     */
    protected View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void startRefresh() {
        // The state is set before the listener is called, so a listener that calls finishRefresh
        // synchronously inside onRefresh resets the layout at once.
        state = REFRESHING;
        moveContent(threshold, R.string.uilib_refreshing);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        moveContent(-threshold, R.string.uilib_loading_more);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Passes text 0, so the status text is left as it was while both lines are hidden, because y
     * is 0.
     */
    private void reset() {
        state = IDLE;
        offset = 0;
        moveContent(0, 0);
    }

    /**
     * The sign of y picks which line shows: positive shows the header, negative shows the footer,
     * and 0 shows neither. The same sign picks which line receives textRes.
     */
    private void moveContent(float y, int textRes) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setVisibility(y > 0 ? VISIBLE : GONE);
        footer.setVisibility(y < 0 ? VISIBLE : GONE);
        if (textRes != 0) {
            (y > 0 ? header : footer).setText(textRes);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // During refresh or load-more the layout never steals touches, so the content scrolls
        // normally.
        if (content == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // Each new gesture begins from IDLE, which clears any pull state left over from an
                // earlier gesture.
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // canScrollVertically(-1) being false means the content is at its top. When a pull
                // could count as both, refresh is checked first.
                if (dy > touchSlop && refreshEnable && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && loadMoreEnable && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the framework sends the rest of the gesture to onTouchEvent and
        // cancels it for the child.
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures that no child consumed. Claiming ACTION_DOWN keeps the gesture coming
        // here, and each MOVE reuses onInterceptTouchEvent to decide whether a pull has started.
        if (state != PULL_DOWN && state != PULL_UP) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startY = ev.getY();
                return true;
            }
            // Until a pull begins, any non-MOVE event and any MOVE below the slop go to the normal
            // FrameLayout handling.
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev)) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content moves at half the finger's speed. For example, 200 px of finger
                // travel gives an offset of 100, so a threshold of 168 needs 336 px of travel.
                float dy = (ev.getY() - startY) / 2;
                // Clamped by direction: dragging back past the start pins a pull-down at 0 rather
                // than letting it go negative.
                offset = state == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy);
                // Once the pull passes the threshold, the status text switches from the pull
                // prompt to the release prompt.
                boolean past = Math.abs(offset) >= threshold;
                if (state == PULL_DOWN) {
                    moveContent(offset, past ? R.string.uilib_release_refresh : R.string.uilib_pull_refresh);
                } else {
                    moveContent(offset, past ? R.string.uilib_release_load : R.string.uilib_pull_load);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only ACTION_UP past the threshold starts a refresh or load-more. ACTION_CANCEL
                // always resets, however far the content was pulled.
                if (Math.abs(offset) >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (state == PULL_DOWN) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                // Other actions during a pull, such as extra pointers, are consumed without moving
                // anything.
                return true;
        }
    }
}
