/*
 * Robolectric tests of the home screen, each opening it the way a later launch does: FirstActivity
 * is set up and the intent it starts is replayed into NewHomeActivity. setUp calls
 * TestSupport.server() and seeds preferences before any screen is built. Every controller made by
 * open is kept in mHomes, so tearDown can run the rest of its lifecycle after the test. Tests
 * click views, then read the current fragment, view texts, visibilities, toasts and the next
 * started intent. Results that come later are polled through TestSupport.await, via
 * awaitVisibility or inline callables, while idle only drains work already posted to the main
 * looper.
 */
package com.quameto.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.bean.push.PushBean;
import com.quameto.common.account.AccountUtils;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.buycar.HomeCarFragment;
import com.quameto.mvp.activitys.exam.MyScoreActivity;
import com.quameto.mvp.activitys.home.found.HomeFoundWelfareFragment;
import com.quameto.nmvp.apply.HomeApplyFragment;
import com.quameto.ui.activitys.FirstActivity;
import com.quameto.ui.activitys.MineCollectActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SaiboExamProgressActivity;
import com.quameto.ui.activitys.SaiboShareSorceActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.activitys.examgroup.message.MessageActivity;
import com.quameto.ui.fragment.HomeExamFragment;
import com.quameto.ui.fragment.HomeSheQuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home shell: tabs, drawer, back to exit, red points and badges. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private Context mContext;
    /**
     * Holds every home opened in a test. One test opens three, so each must be torn down, not only
     * the last.
     */
    private final List<ActivityController<NewHomeActivity>> mHomes = new ArrayList<ActivityController<NewHomeActivity>>();

    @Before
    public void setUp() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
        // Preference state every test starts from: guide done, car type 1 (the bank label the
        // guest drawer test expects), and both home hint keys marked as shown.
        AppPreferences.setGuideDone(true);
        AppPreferences.setCarType(mContext, 1);
        AppPreferences.setHintShown(mContext, "hint_home_exercise_5V");
        AppPreferences.setHintShown(mContext, "hint_home_tab_5v");
    }

    @After
    public void tearDown() {
        // Runs pause, stop and destroy on each home, in the order the homes were opened.
        for (ActivityController<NewHomeActivity> home : mHomes) {
            home.pause().stop().destroy();
        }
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock, so
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home as a later launch opens it: FirstActivity starts it once a car type is set. */
    ActivityController<NewHomeActivity> open(PushBean.Content push) {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Takes the intent FirstActivity started during its setup; the assert checks that it
        // targets the home.
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), intent.getComponent().getClassName());
        // With a null push, the intent is passed on exactly as FirstActivity built it.
        if (push != null) {
            intent.putExtra("push_content", push);
        }
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup();
        mHomes.add(home);
        // Idles after setup so work the home posted while starting has run before the test reads
        // its views.
        idle();
        return home;
    }

    static String text(NewHomeActivity home, int id) {
        // Casts without a check, so the id must name a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static String next(NewHomeActivity home) {
        // Pops the next started intent, so two calls in a row read two different starts. It throws
        // a NullPointerException if nothing was started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** The title bar of the collections screen that the intent opens. */
    static String collectTitle(Intent intent) {
        // Builds a whole MineCollectActivity from the intent just to read its title, because the
        // collect and footprint rows start the same class and are told apart only by the title
        // their intent produces.
        return ((TextView) Robolectric.buildActivity(MineCollectActivity.class, intent).setup().get().findViewById(R.id.tv_base_title)).getText().toString();
    }

    /** The badge laid over a view (BadgeView wraps its target). */
    static View badge(NewHomeActivity home, int id) {
        // Index 0 of the wrapper is the target view itself; index 1 is the badge.
        return ((ViewGroup) home.findViewById(id).getParent()).getChildAt(1);
    }

    static void awaitVisibility(final View view, final int visibility) {
        // Polls instead of asserting once, because badge states follow replies that arrive after
        // the click or login.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        });
    }

    @Test
    public void tabsSwapFragmentsAndPushOrApplyModePicksTheTab() {
        NewHomeActivity home = open(null).get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);
        // A freshly opened home has the exam fragment current and its button selected.
        assertTrue(home.getmCurrentFragment() instanceof HomeExamFragment);
        assertTrue(home.findViewById(R.id.btn_exam).isSelected());

        // Tabs are switched through their rl_ row containers, except the apply tab, which is
        // clicked on its button.
        home.findViewById(R.id.rl_found).performClick();
        assertTrue(home.getmCurrentFragment() instanceof HomeSheQuFragment);
        assertTrue(home.findViewById(R.id.btn_found).isSelected());
        assertFalse(home.findViewById(R.id.btn_exam).isSelected());
        // The first fragment added stays in the manager but is hidden, so switching tabs shows and
        // hides fragments rather than replacing them.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0).isHidden());
        // The side drawer is locked closed on the community tab and unlocked again on the apply
        // tab.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        home.findViewById(R.id.rl_tools).performClick();
        assertTrue(home.getmCurrentFragment() instanceof HomeFoundWelfareFragment);
        home.findViewById(R.id.rl_newcar).performClick();
        assertTrue(home.getmCurrentFragment() instanceof HomeCarFragment);
        assertTrue(home.findViewById(R.id.btn_newcar).isSelected());
        home.findViewById(R.id.btn_apply).performClick();
        assertTrue(home.getmCurrentFragment() instanceof HomeApplyFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));

        PushBean.Content push = new PushBean.Content();
        // A push with tab "3" opens on the tools tab, HomeFoundWelfareFragment, with btn_tools
        // selected.
        push.tab = "3";
        NewHomeActivity pushed = open(push).get();
        assertTrue(pushed.getmCurrentFragment() instanceof HomeFoundWelfareFragment);
        assertTrue(pushed.findViewById(R.id.btn_tools).isSelected());

        // Apply mode set before opening puts the home on the apply tab. The flag reads false
        // afterwards, so it acts on one opening only.
        AppPreferences.setApplyMode(true);
        NewHomeActivity apply = open(null).get();
        assertTrue(apply.getmCurrentFragment() instanceof HomeApplyFragment);
        assertTrue(apply.findViewById(R.id.btn_apply).isSelected());
        assertFalse(AppPreferences.isApplyMode());
    }

    @Test
    public void drawerShowsTheUserAndRowsAskForLogin() {
        NewHomeActivity guest = open(null).get();
        assertEquals("未报考驾校  |  小车题库", text(guest, R.id.tv_welcome));
        assertEquals("点击登录", text(guest, R.id.tv_user_name));
        assertEquals("开通VIP", text(guest, R.id.tv_home_vip));
        assertEquals("教员中心", text(guest, R.id.coach_center));
        // A guest gets no exam progress row.
        assertEquals(View.GONE, guest.findViewById(R.id.rlMyProgress).getVisibility());
        // Only the message row demands login: a guest is sent to LoginActivity, while the score,
        // collect and footprint rows open their screens directly.
        guest.findViewById(R.id.rlMessage).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        guest.findViewById(R.id.rlMyScore).performClick();
        assertEquals(MyScoreActivity.class.getName(), next(guest));
        guest.findViewById(R.id.rlCollect).performClick();
        assertEquals("我的收藏", collectTitle(shadowOf(guest).getNextStartedActivity()));
        guest.findViewById(R.id.rlFoot).performClick();
        assertEquals("我的足迹", collectTitle(shadowOf(guest).getNextStartedActivity()));

        // User, school name and car type 2 are all set before a new home is opened, so its drawer
        // is built with them.
        AccountUtils.setUser("1002", "驾考达人阿杰", "", "t-1002");
        AppPreferences.put("school_name", "阳光驾校北京总校海淀分校");
        AppPreferences.setCarType(mContext, 2);
        ActivityController<NewHomeActivity> controller = open(null);
        NewHomeActivity user = controller.get();
        assertEquals("驾考达人阿杰", text(user, R.id.tv_user_name));
        // The twelve-character school name is cut to its first eight characters plus "..." before
        // the bar. Car type 2 changes the bank label after the bar.
        assertEquals("阳光驾校北京总校...  |  货车题库", text(user, R.id.tv_welcome));
        user.findViewById(R.id.rlMessage).performClick();
        assertEquals(MessageActivity.class.getName(), next(user));
        // the server knows 1002 as a coach: the menu says so from the next resume on
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppPreferences.getCoachState() == 1;
            }
        });
        // Only the controller's pause and resume are run, so the label is rechecked on the same
        // activity instance.
        controller.pause().resume();
        assertEquals("我是教练", text(user, R.id.coach_center));
    }

    @Test
    public void backClosesTheDrawerThenAsksThenExits() {
        NewHomeActivity home = open(null).get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.LEFT, false);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // With the drawer open, back closes the drawer instead of leaving the screen.
        home.onBackPressed();
        // the drawer slides shut as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Runs at most 20 rounds of 50 ms, or one second of looper time. Each draw of the decor
        // view lets the drawer's slide advance, and the loop stops as soon as the drawer reports
        // closed.
        for (int i = 0; i < 20 && drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // With the drawer shut, the first back only shows the exit toast.
        home.onBackPressed();
        assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back soon after finishes the screen. idleFor 200 ms runs any work posted with a
        // delay up to that length.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(home.isFinishing());
    }

    @Test
    public void redPointsAndBadgesFollowTheReplies() {
        AccountUtils.setUser("1002", "驾考达人阿杰", "", "t-1002");
        // Logged in as 1002 before opening, so the replies are fetched for that user.
        NewHomeActivity home = open(null).get();
        // the tools of car type 1 include one with a red point
        awaitVisibility(badge(home, R.id.btn_tools), View.VISIBLE);
        // The message and question badges are checked after switching to the exam tab.
        home.findViewById(R.id.btn_exam).performClick();
        awaitVisibility(badge(home, R.id.tvMessage), View.VISIBLE);
        awaitVisibility(badge(home, R.id.tv_question), View.VISIBLE);
        // While a badge shows, the plain icon beside it is gone.
        assertEquals(View.GONE, home.findViewById(R.id.ivMessage).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_question).getVisibility());
        // 1002 has an unread reply from another user: the community tab gets its dot
        awaitVisibility(badge(home, R.id.btn_found), View.VISIBLE);

        // logout(true) plus one idle is enough: the badges clear and the message icon returns
        // without any polling.
        AccountUtils.logout(true);
        idle();
        assertEquals(View.GONE, badge(home, R.id.tvMessage).getVisibility());
        assertEquals(View.GONE, badge(home, R.id.tv_question).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivMessage).getVisibility());

        // 1001 only has a system message: message badge, no question badge, community dot hidden
        AccountUtils.setUser("1001", "学车小王", "", "t-1001");
        // Logging in as 1001 on the same home refreshes the badges without reopening the screen,
        // so they are awaited again.
        awaitVisibility(badge(home, R.id.tvMessage), View.VISIBLE);
        awaitVisibility(badge(home, R.id.btn_found), View.GONE);
        assertEquals(View.GONE, badge(home, R.id.tv_question).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_question).getVisibility());
    }

    @Test
    public void examProgressLeadsToTheHonourPage() {
        AccountUtils.setUser("1001", "学车小王", "", "t-1001");
        // A logged-in user with province 25 set gets the progress row.
        AppPreferences.put("province_id", "25");
        NewHomeActivity home = open(null).get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlMyProgress).getVisibility());
        home.findViewById(R.id.rlMyProgress).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SaiboExamProgressActivity.class.getName(), intent.getComponent().getClassName());

        SaiboExamProgressActivity progress = Robolectric.buildActivity(SaiboExamProgressActivity.class, intent).setup().get();
        final ViewGroup rows = (ViewGroup) progress.findViewById(R.id.ll_saibo_progress);
        // Two rows are expected, one per subject.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        assertEquals("科目一  96分", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("科目二  未考", ((TextView) rows.getChildAt(1)).getText().toString());
        // Clicking the first row passes its score, 96, under "sorce" and its subject under
        // "kemuType" to the honour page.
        rows.getChildAt(0).performClick();
        Intent honour = shadowOf(progress).getNextStartedActivity();
        assertEquals(SaiboShareSorceActivity.class.getName(), honour.getComponent().getClassName());
        assertEquals(96, honour.getIntExtra("sorce", 0));
        assertEquals("科目一", honour.getStringExtra("kemuType"));
    }
}
