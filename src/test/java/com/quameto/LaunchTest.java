/*
 * The helpers form one chain. open consumes the intent the previous screen started, checks its
 * class and builds that activity through setup. lay and cell measure the RecyclerView so its
 * holders exist before any clicks, and show walks the visible view tree to print each screen's
 * texts.
 */
package com.quameto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.mvp.activitys.setcartype.SetCarTypeActivity;
import com.quameto.ui.activitys.FirstActivity;
import com.quameto.ui.activitys.GuideActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SetCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity with the API stand-in on loopback and walks the first
 * run to the home screen, then launches again, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesTheHomeScreen() {
        // Must run before any activity is built, so that UtilsApi.getHost already resolves to the
        // local ApiServer.
        TestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        show(splash);
        // Advances the main looper's clock by six seconds so that messages the splash posted with
        // a delay run. After that the splash has started FirstActivity, which open checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Activity first = open(splash, FirstActivity.class);
        ViewPager guide = (ViewPager) first.findViewById(R.id.vp_guide);
        // getCount() - 1 is the last page, and false jumps there without a scroll animation.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        show(first);
        await(first, SetCarTypeActivity.class);

        Activity carType = open(first, SetCarTypeActivity.class);
        RecyclerView grid = (RecyclerView) carType.findViewById(R.id.set_car_rcv);
        // Robolectric performs no layout by itself. Without this measure and layout pass the grid
        // binds no view holders, and cell would find none.
        lay(grid);
        show(carType);
        // Taps the press area of the item at adapter position 1, then the OK button that lives in
        // the grid's last cell.
        cell(grid, 1).findViewById(R.id.set_car_type_item_press_rl).performClick();
        cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.set_car_type_ok_btn).performClick();

        // getNextStartedActivity consumes the intent, so the same intent is reused as the request
        // key when the result is returned below.
        Intent cityIntent = shadowOf(carType).getNextStartedActivity();
        final Activity city = Robolectric.buildActivity(SetCityActivity.class, cityIntent).setup().get();
        // The city list is filled once the server reply has been handled on the main looper. The
        // test waits for a non-empty adapter before tapping OK.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) city.findViewById(R.id.set_city_lv);
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        show(city);
        city.findViewById(R.id.set_city_ok_btn).performClick();
        // Delivers SetCityActivity's result intent to the car-type screen as the answer to
        // cityIntent. The car-type screen then starts NewHomeActivity.
        shadowOf(carType).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());

        Activity home = open(carType, NewHomeActivity.class);
        // Gives the home screen one second of looper time for its delayed work before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(home);
        assertTabs(home);

        // The next launch shows the splash ad fetched by the first one, then goes straight home.
        splash = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        first = open(splash, FirstActivity.class);
        home = open(first, NewHomeActivity.class);
        show(home);
        assertTabs(home);
    }

    private static void assertTabs(Activity home) {
        // Checks that all five bottom tab buttons are VISIBLE on the home screen.
        for (int tab : new int[]{R.id.btn_apply, R.id.btn_exam, R.id.btn_found, R.id.btn_tools, R.id.btn_newcar}) {
            assertEquals(View.VISIBLE, home.findViewById(tab).getVisibility());
        }
    }

    /** Flings left on the guide's last page until loading is done and it leaves. */
    private static void await(final Activity first, final Class<?> next) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll sends a 20 ms swipe at y = 200 from x = 300 through 160 to 20. That is
                // a leftward fling past the last guide page, repeated until loading lets the
                // screen move on.
                long t = SystemClock.uptimeMillis();
                first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
                first.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 200, 0));
                first.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 200, 0));
                // peek rather than get leaves the intent in place, so the following open call can
                // still consume it.
                Intent started = shadowOf(first).peekNextStartedActivity();
                return started != null && started.getComponent().getClassName().equals(next.getName());
            }
        });
    }

    /**
     * Fails, by assertion or a NullPointerException, if the activity did not start the expected
     * screen. Otherwise it returns the started activity after create, start and resume.
     */
    private static Activity open(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void lay(View view) {
        // Idling first runs pending adapter updates, so the exact 480 by 1600 pass lays out the
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static View cell(RecyclerView grid, int position) {
        // After scrolling, another layout pass is needed before a holder for the position is
        // bound.
        grid.scrollToPosition(position);
        lay(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Prints the visible texts of the screen's view tree. */
    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + texts);
    }

    /**
     * Depth-first walk that skips whole subtrees that are INVISIBLE or GONE. Empty texts are left
     * out, and each remaining text goes on its own indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
