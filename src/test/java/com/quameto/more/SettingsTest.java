/*
 * Robolectric test of the settings screen, reached by clicking the settings row of a home opened
 * through MoreTestBase. It covers logout, the rate link, the update check against the server with
 * a newer and then an equal installed version, and rating when no store app resolves. awaitDialog
 * polls the latest dialog until the given view in it shows the expected text.
 */
package com.quameto.more;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.account.LoginManager;
import com.quameto.ui.activitys.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from the drawer's settings row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MoreTestBase {

    private SetActivity openSettings() {
        android.app.Activity home = openHome();
        // clickOpens checks the started class, and its intent is replayed to build SetActivity.
        Intent intent = clickOpens(home.findViewById(R.id.rl_setting), home, SetActivity.class);
        return Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    }

    @Test
    public void logoutRateAndUpdateCheck() {
        AccountUtils.setUser("1001", "学车小王", "", "t-1001");
        SetActivity set = openSettings();
        View logout = set.findViewById(R.id.rl_btn_qq_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // The logout row shows only while logged in. Clicking it toasts, logs out and hides the
        // row.
        logout.performClick();
        awaitToast("注销成功");
        assertFalse(LoginManager.isLogin());
        assertEquals(View.GONE, logout.getVisibility());

        set.findViewById(R.id.rl_good).performClick();
        Intent market = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate link is a market URI carrying the app's package name.
        assertEquals("market://details?id=com.quameto", market.getDataString());

        set.findViewById(R.id.rl_update).performClick();
        // This toast is shown at once on click, before the dialog arrives.
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        Dialog update = awaitDialog(R.id.dialog_title, "版本更新 1.2.0");
        ((ViewGroup) update.findViewById(R.id.dialog_buttons)).getChildAt(1).performClick();
        assertEquals(TestSupport.server().url() + "/app/download/120", shadowOf(set).getNextStartedActivity().getDataString());

        // Installed 1.2.0: the server has nothing newer.
        PackageInfo info = shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(mContext.getPackageName());
        info.versionCode = 120;
        set.findViewById(R.id.rl_update).performClick();
        awaitDialog(R.id.dialog_message, set.getString(R.string.dialog_version_no_update));

        // No app resolves the market link here once activities are checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        set.findViewById(R.id.rl_good).performClick();
        assertEquals(set.getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a showing dialog whose view shows the text. */
    private static Dialog awaitDialog(final int id, final String expected) {
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A null or hidden dialog, or a missing view, counts as not yet shown.
                View view = d == null || !d.isShowing() ? null : d.findViewById(id);
                return view != null && expected.equals(text(d.getWindow().getDecorView(), id));
            }
        });
        // Returns whatever dialog is latest once the condition holds.
        return ShadowDialog.getLatestDialog();
    }
}
