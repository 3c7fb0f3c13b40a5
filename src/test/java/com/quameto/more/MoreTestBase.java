/*
 * Shared base for this package's tests. Before each test it calls TestSupport.server(), keeps the
 * application context and seeds the same preferences as the home shell tests. It then gives
 * helpers to open the home through FirstActivity, follow a click to the screen it starts, read
 * texts, poll conditions through TestSupport.await and drive an upward pull on lists.
 */
package com.quameto.more;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.TestSupport;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.activitys.FirstActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.views.pullrefesh.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps: the stand-in on, the home opened as a later launch opens it. */
public abstract class MoreTestBase {

    protected Context mContext;

    @Before
    public void startServer() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
        AppPreferences.setGuideDone(true);
        AppPreferences.setCarType(mContext, 1);
        AppPreferences.setHintShown(mContext, "hint_home_exercise_5V");
        AppPreferences.setHintShown(mContext, "hint_home_tab_5v");
    }

    /**
     * Unlike HomeShellTest.open, this keeps no controller, so the home is never paused or
     * destroyed, and the main looper is not idled after setup.
     */
    protected NewHomeActivity openHome() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        return Robolectric.buildActivity(NewHomeActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view and returns the screen it starts, checking its class. */
    protected static Intent clickOpens(View view, android.app.Activity from, Class<?> target) {
        view.performClick();
        // Consumes the next started intent; the assert fails if it targets any other class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void awaitText(final android.app.Activity activity, final int id, final String expected) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads through the decor view, so the id may sit anywhere in the window. The poll
                // keeps going while the text differs.
                return expected.equals(text(activity.getWindow().getDecorView(), id));
            }
        });
    }

    protected static void awaitTrue(Callable<Boolean> condition) {
        TestSupport.await(condition);
    }

    public static void awaitToast(final String text) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts; an older toast with the same text does not satisfy
                // the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static Callable<Boolean> listCount(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns false while no adapter is set. The count is the adapter's, so any
                // wrapped headers or footers are included.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    /** Scrolls the list to its end, as the user does before pulling. */
    public static void pullUpAtEnd(PullToRefreshListView news) {
        ListView list = news.getRefreshableView();
        // Selects the last item, then measures and lays the list out again at its current size
        // with EXACTLY specs, so the selection takes effect before the touch events.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        pullUp(news);
    }

    /** A drag upward over a pull container, as a finger pulling at the end of a list. */
    protected static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300, moves to 250 and then to 0, and lifts at 0, all at x 100.
        // The events are 10 ms apart, with the lift at 40 ms, giving a 300 px upward drag that
        // shares one down time t.
        float[] ys = {300, 250, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 0, 0));
    }
}
