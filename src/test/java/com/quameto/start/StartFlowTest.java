/*
 * Robolectric tests of launch: GuideActivity as the splash with its ad countdown, FirstActivity as
 * the first-run guide pager, and FirstActivity's routing on later launches and for a quameto link.
 * A first splash start has no stored ad and goes straight to FirstActivity while the ads are
 * fetched into the splash_ad preferences; only a later start shows an ad and counts down. Time is
 * driven by idling the paused main looper for fixed durations, and destinations are read from each
 * activity's next started intent.
 */
package com.quameto.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.setcartype.SetCarTypeActivity;
import com.quameto.ui.activitys.FirstActivity;
import com.quameto.ui.activitys.GuideActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.WebViewNormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and first run, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Context mContext;

    @Before
    public void setUp() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs all tasks queued on the paused main looper, so posted steps finish before checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reading the next started intent takes it off the shadow's queue, so each call sees the next
     * start, or null when there is none.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A first start has no ad yet: straight on; it fetches the ads, so the next start counts down. */
    @Test
    public void splashCountsDownTheFetchedAdThenOpensFirstRun() {
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle();
        // With no stored ad the splash moves on at once.
        assertEquals(FirstActivity.class.getName(), next(first));
        // The fetch that runs during this start is done once the splash_ad preferences hold the
        // ads key.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mContext.getSharedPreferences("splash_ad", Context.MODE_PRIVATE).contains("ads");
            }
        });

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle();
        TextView jump = (TextView) guide.findViewById(R.id.tv_guide_tiaoguo);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.Iv_ad_quameto).getVisibility());
        // The second start shows the image ad and a countdown that begins at 4 and drops one per
        // second, so 2 seconds later it reads 2.
        assertEquals("跳过 4", jump.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 2", jump.getText().toString());
        // Nothing has started yet while the countdown runs.
        assertNull(next(guide));
        // Three more seconds, five in all, run past the end of the countdown, which opens
        // FirstActivity with is_from_guid set and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_from_guid", false));
        assertTrue(guide.isFinishing());
    }

    /** The picked ad follows the city: a city without the image ad gets the web ad; skip leaves. */
    @Test
    public void adOfTheCityAndSkip() {
        // City 3 has no image ad among the fetched ads, so the splash shows the web ad and hides
        // the image.
        AppPreferences.setCityId("3");
        Robolectric.buildActivity(GuideActivity.class).setup();
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mContext.getSharedPreferences("splash_ad", Context.MODE_PRIVATE).contains("ads");
            }
        });
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.wv_ad_quameto).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.Iv_ad_quameto).getVisibility());
        // Skip leaves for FirstActivity without waiting for the countdown.
        guide.findViewById(R.id.rl_jump).performClick();
        assertEquals(FirstActivity.class.getName(), next(guide));
    }

    /**
     * Builds a swipe from fromX to toX at height 200 as down, a move at the midpoint and up, 10 ms
     * apart, and dispatches it through the activity as a touch would come in.
     */
    private static void fling(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void firstRunGuideThenCarTypeChoice() {
        final FirstActivity activity = Robolectric.buildActivity(FirstActivity.class,
                new Intent().putExtra("is_from_guid", true)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        RadioGroup indicator = (RadioGroup) activity.findViewById(R.id.rg_guide);
        // Four guide pages with one indicator button for each.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getChildCount());
        // After five idle seconds on the first page the screen toasts a prompt to swipe on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("滑动屏幕继续", ShadowToast.getTextOfLatestToast());
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The free skill quota from ShareRepository is awaited until it reads 3.
                return com.quameto.common.model.repository.ShareRepository.getInstance().getFreeSkillCount() == 3;
            }
        });

        // a fling before the last page does not leave
        fling(activity, 300, 20);
        // Nothing starts from a fling on the first page.
        assertNull(next(activity));
        pager.setCurrentItem(3, false);
        // Moving the pager checks the matching indicator button, here the fourth.
        assertTrue(((android.widget.RadioButton) indicator.getChildAt(3)).isChecked());
        // The same fling on the last page opens the car type picker and passes is_from_guid on.
        fling(activity, 300, 20);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetCarTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_from_guid", false));
    }

    @Test
    public void laterLaunchGoesStraightOnOrFollowsTheAction() {
        // With the guide done but no car type chosen, launch goes to the car type picker.
        AppPreferences.setGuideDone(true);
        FirstActivity noType = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(SetCarTypeActivity.class.getName(), next(noType));

        AppPreferences.setCarType(mContext, 2);
        FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Once a car type is set, the guide pager is never inflated and launch goes home and
        // finishes.
        assertNull(later.findViewById(R.id.vp_guide));
        assertEquals(NewHomeActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());

        // The link's action parameter is this JSON encoded as Base64 and then URL-encoded; a
        // pagetype of web opens WebViewNormalActivity with the url handed on as the url extra.
        String json = "{\"pagetype\":\"web\",\"title\":\"报名\",\"url\":\"http://127.0.0.1/h5/apply\"}";
        Uri uri = Uri.parse("quameto://open?action=" + Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)));
        FirstActivity link = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(WebViewNormalActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/apply", web.getStringExtra("url"));
        assertTrue(link.isFinishing());
    }
}
