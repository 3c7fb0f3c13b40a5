/*
 * Exercises the VIP intro, the purchase and polling loop, the device-account dialog and the VIP
 * area. Logging in reuses AccountTest's helpers, and the server's VIP answers come from
 * AccountApi.vipStatus. AccountApi.vipChecks counts the polling requests.
 */
package com.quameto.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.account.AccountUtils;
import com.quameto.dao.database.AppPreferences;
import com.quameto.stub.AccountApi;
import com.quameto.stub.BillingActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.activitys.vip.VIPActivity;
import com.quameto.ui.activitys.vip.VIPExeedLimitActivity;
import com.quameto.ui.activitys.vip.VIPNotOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP intro and purchase attempt, VIP area. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Resets the server-side VIP status to 0 and logs out, so the next test starts with a
        // non-VIP user who is logged out.
        AccountApi.vipStatus = 0;
        if (AccountUtils.isLogin()) {
            AccountUtils.logout(true);
        }
    }

    /**
     * Waits for the activity to start another one, then consumes that intent.
     */
    static Intent started(final Activity a) {
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the intro logged out, taps open, logs in by password and hands the result back. */
    static VIPNotOpenActivity openAfterLogin() {
        final VIPNotOpenActivity vip = Robolectric.buildActivity(VIPNotOpenActivity.class).setup().get();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return "心动价 ￥ 58".equals(((TextView) vip.findViewById(R.id.tv_open_vip_zhuan)).getText().toString());
            }
        });
        assertEquals("原价 ￥ 98", ((TextView) vip.findViewById(R.id.tv_open_vip_price)).getText().toString());
        vip.findViewById(R.id.rl_open_vip).performClick();
        Intent login = started(vip);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AccountTest.passwordLogin(login, "13800000001", "abc123");
        shadowOf(vip).receiveResult(login, Activity.RESULT_OK, null);
        return vip;
    }

    @Test
    public void unpaidPurchaseIsRefusedAndPollingStopsAfterFour() {
        VIPNotOpenActivity vip = openAfterLogin();
        Intent pay = started(vip);
        assertEquals(BillingActivity.class.getName(), pay.getComponent().getClassName());
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, pay).setup().get();
        AccountTest.finished(billing);
        // BillingActivity finishes by itself with the toast for an unpaid order.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // Captures the counter so that the four checks below are counted relative to this point,
        // whatever earlier requests did.
        final int before = AccountApi.vipChecks;
        shadowOf(vip).receiveResult(pay, shadowOf(billing).getResultCode(), null);
        // Each round waits for one more server check, then gives five seconds of looper time so
        // the next scheduled check can fire.
        for (int i = 1; i <= 4; i++) {
            final int n = i;
            TestSupport.await(new Callable<Boolean>() {
                public Boolean call() {
                    return AccountApi.vipChecks == before + n;
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Thirty more seconds produce no fifth check, so polling stops after four and the local
        // VIP status stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(before + 4, AccountApi.vipChecks);
        assertEquals(0, AppPreferences.getVipStatus());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void statusAfterLoginPicksTheScreen() {
        // With status 1 the intro opens VIPActivity after login, and with status 3 it opens
        // VIPExeedLimitActivity. In both cases the intro finishes. The logout in between is needed
        // because openAfterLogin starts logged out.
        AccountApi.vipStatus = 1;
        VIPNotOpenActivity vip = openAfterLogin();
        assertEquals(VIPActivity.class.getName(), started(vip).getComponent().getClassName());
        assertTrue(vip.isFinishing());
        AccountUtils.logout(true);

        AccountApi.vipStatus = 3;
        vip = openAfterLogin();
        assertEquals(VIPExeedLimitActivity.class.getName(), started(vip).getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void offerFollowsTheSourceThroughLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // A HashMap extparam, rather than the "activity" string, leaves the normal offer label on
        // the button.
        Intent noSource = new Intent(app, VIPNotOpenActivity.class).putExtra("extparam", new HashMap<String, String>());
        VIPNotOpenActivity normal = Robolectric.buildActivity(VIPNotOpenActivity.class, noSource).setup().get();
        assertFalse("立即一元开通VIP".equals(((TextView) normal.findViewById(R.id.btn_open_vip)).getText().toString()));

        // a tap on the one-yuan offer before its price came in: login, then that offer's code
        System.setProperty("quameto.api", "http://127.0.0.1:1");
        Intent oneYuan = new Intent(app, VIPNotOpenActivity.class).putExtra("extparam", "activity");
        VIPNotOpenActivity vip = Robolectric.buildActivity(VIPNotOpenActivity.class, oneYuan).setup().get();
        TestSupport.server();
        vip.findViewById(R.id.rl_open_vip).performClick();
        Intent login = started(vip);
        AccountTest.passwordLogin(login, "13800000001", "abc123");
        shadowOf(vip).receiveResult(login, Activity.RESULT_OK, null);
        // The activity started after login carries the code extra "10".
        assertEquals("10", started(vip).getStringExtra("code"));
    }

    @Test
    public void vipOnThisDeviceOffersSwitchingAccount() {
        Context app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is the value UtilsDevice.getImei falls back to. The user 1001 is logged in
        // directly through AccountUtils, without going through the login screen.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "vip-device-1");
        AccountUtils.setUser("1001", "学车小王", "", "");
        VIPNotOpenActivity vip = Robolectric.buildActivity(VIPNotOpenActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) vip.findViewById(R.id.common_web_view)).getChildAt(0);
        // Robolectric's WebView loads no page, so the test calls the client's onPageStarted
        // itself. The dialog awaited next follows that call.
        shadowOf(web).getWebViewClient().onPageStarted(web, "", null);
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.dialog_message) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("VIP开通在帐号“驾考达人阿杰”上，是否切换到该帐号？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), started(vip).getComponent().getClassName());
        assertFalse(AccountUtils.isLogin());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vipAreaHasOneOrTwoTabs() {
        // With kemu type 4 the area shows a single section. Its container's first child is a text
        // view with that section's title.
        AppPreferences.setKemuType(null, 4);
        VIPActivity one = Robolectric.buildActivity(VIPActivity.class).setup().get();
        assertEquals("VIP专区", ((TextView) one.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("科四VIP专区", ((TextView) ((ViewGroup) one.findViewById(R.id.fragment_container)).getChildAt(0)).getText().toString());

        // Car type 1 together with license_type 1 in the app_prefs preferences gives two tabs.
        // Tapping rbTwo moves the pager to page 1.
        AppPreferences.setCarType(null, 1);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putInt("license_type", 1).commit();
        VIPActivity two = Robolectric.buildActivity(VIPActivity.class).setup().get();
        assertEquals("科一专区", ((TextView) two.findViewById(R.id.rbOne)).getText().toString());
        two.findViewById(R.id.rbTwo).performClick();
        assertEquals(1, ((ViewPager) two.findViewById(R.id.content_viewpager)).getCurrentItem());

        VIPExeedLimitActivity limit = Robolectric.buildActivity(VIPExeedLimitActivity.class).setup().get();
        // The close button finishes the limit screen.
        limit.findViewById(R.id.btn_close).performClick();
        assertTrue(limit.isFinishing());
    }
}
