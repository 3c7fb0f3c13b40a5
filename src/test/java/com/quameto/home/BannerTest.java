/*
 * Checks the banners of the home screen: the mixed banner in the side drawer, whose form depends
 * on the reply for the stored car type, and the auto-scrolling banners of the drawer and of the
 * tools page. Each test opens the home screen through a HomeShellTest instance whose setUp and
 * tearDown are called here by hand. idleFor moves the paused main-looper clock forward to drive
 * the timed page flips. The scroll tests then check the current page after fixed waits, to confirm
 * that a banner advances only while its drawer or page is shown and BannerManager has not paused
 * it.
 */
package com.quameto.home;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.model.banner.BannerManager;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.activitys.NewCarActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.WebViewNormalActivity;
import com.quameto.ui.views.ScollBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Banners: the side-drawer banner as the reply gives it, and scrolling with the drawer and the tools page. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Used as a helper object, not run as a test class here.
     */
    private final HomeShellTest mShell = new HomeShellTest();
    private Context mContext;

    @Before
    public void setUp() {
        mShell.setUp();
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mShell.tearDown();
    }

    /**
     * The car type is stored before the activity opens, so the drawer banner it requests matches
     * the type; the drawer is opened without animation, so it is open at once.
     */
    private NewHomeActivity homeWithDrawerOpen(int carType) {
        AppPreferences.setCarType(mContext, carType);
        ActivityController<NewHomeActivity> controller = mShell.open(null);
        ((DrawerLayout) controller.get().findViewById(R.id.drawerlayout)).openDrawer(Gravity.LEFT, false);
        return controller.get();
    }

    private static void idleFor(int seconds) {
        // Unlike ApplyScreens.idle, this moves the clock forward and runs every task due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void imageHtmlOrDefaultBannerFromTheReply() {
        NewHomeActivity image = homeWithDrawerOpen(1);
        View picture = image.findViewById(R.id.sdv_mix_banner);
        // Car type 1 gets an image banner: once the ad flag is visible, a tap on the picture opens
        // WebViewNormalActivity with the banner's url.
        HomeShellTest.awaitVisibility(image.findViewById(R.id.tv_ad_flag), View.VISIBLE);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent web = shadowOf(image).getNextStartedActivity();
        assertEquals(WebViewNormalActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("h5/summer", web.getStringExtra("url"));

        NewHomeActivity html = homeWithDrawerOpen(2);
        // Car type 2 gets an HTML banner: the web view is shown while the picture and the ad flag
        // stay GONE.
        HomeShellTest.awaitVisibility(html.findViewById(R.id.cwv_mix_banner), View.VISIBLE);
        assertEquals(View.GONE, html.findViewById(R.id.sdv_mix_banner).getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.tv_ad_flag).getVisibility());

        // no side banner for car type 0: the default picture, which opens the new car page
        NewHomeActivity none = homeWithDrawerOpen(0);
        // One second of idling lets the reply arrive before the default picture is checked.
        idleFor(1);
        assertEquals(View.VISIBLE, none.findViewById(R.id.sdv_mix_banner).getVisibility());
        none.findViewById(R.id.sdv_mix_banner).performClick();
        assertEquals(NewCarActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideBannerScrollsOnlyWhileTheDrawerIsOpen() {
        NewHomeActivity home = homeWithDrawerOpen(3);
        final ScollBanner scroll = (ScollBanner) home.findViewById(R.id.scb_mix_banner);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scroll.getVisibility() == View.VISIBLE && scroll.getAdapter().getCount() == 2;
            }
        });
        // With two pages: 5 s moves to page 1, 6 s while paused leaves it there, and 5 s after
        // resume wraps to page 0.
        idleFor(5);
        assertEquals(1, scroll.getCurrentItem());
        // a page that pauses (a practice screen) pauses the scrolling banners with it
        BannerManager.getInstance().pause();
        idleFor(6);
        assertEquals(1, scroll.getCurrentItem());
        BannerManager.getInstance().resume();
        idleFor(5);
        assertEquals(0, scroll.getCurrentItem());

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);
        drawer.closeDrawer(Gravity.LEFT, false);
        // 12 s with the drawer closed leave page 0; 5 s after reopening move to page 1.
        idleFor(12);
        assertEquals(0, scroll.getCurrentItem());
        drawer.openDrawer(Gravity.LEFT, false);
        idleFor(5);
        assertEquals(1, scroll.getCurrentItem());
    }

    @Test
    public void toolsPageScrollsItsBannerOnlyWhileShown() {
        NewHomeActivity home = mShell.open(null).get();
        home.findViewById(R.id.rl_tools).performClick();
        HomeShellTest.idle();
        // The pager is the first child of the csb_found_banner container.
        final ScollBanner pager = (ScollBanner) ((ViewGroup) home.findViewById(R.id.csb_found_banner)).getChildAt(0);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 2;
            }
        });
        // 11 s on the tools page move to page 1; 11 s on the welfare tab leave it there, and 11 s
        // back on tools wrap it to page 0.
        idleFor(11);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.rb_welfare).performClick();
        HomeShellTest.idle();
        idleFor(11);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.rb_tools).performClick();
        HomeShellTest.idle();
        idleFor(11);
        assertEquals(0, pager.getCurrentItem());
    }
}
