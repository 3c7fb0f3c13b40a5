/*
 * Drives the login, phone-binding and password-recovery screens against the local ApiServer. The
 * tests read toasts through ShadowToast and wait for server-driven changes with TestSupport.await.
 * The static helpers are also reused by VipTest to log in mid-flow.
 */
package com.quameto.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.account.AccountUtils;
import com.quameto.stub.AccountApi;
import com.quameto.stub.SocialSignIn;
import com.quameto.ui.activitys.account.BindPhoneActivity;
import com.quameto.ui.activitys.account.FindPasswordActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.fragment.login.CreatePasswordFragment;
import com.quameto.ui.fragment.login.PasswordConfirmFragment;
import com.quameto.ui.fragment.login.PasswordSendMMSFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, bind phone, password recovery against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Logs out after each test so that the login state held by AccountUtils does not carry over to
     * the next test.
     */
    @After
    public void tearDown() {
        if (AccountUtils.isLogin()) {
            AccountUtils.logout(true);
        }
    }

    /**
     * setText fires the field's text watchers, and the assertions on enabled buttons depend on
     * that.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Compares only the latest toast, so a matching toast that a newer one has replaced is not
     * seen.
     */
    static void toast(final String text) {
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void finished(final Activity a) {
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Taps "send code" and waits for the code the stand-in issued. */
    static String sendCode(Activity a, int sendId, final String phone) {
        // AccountApi.lastCode stays null for the phone until the send request reaches the server,
        // which is why the code is read only after waiting.
        a.findViewById(sendId).performClick();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return AccountApi.lastCode(phone) != null;
            }
        });
        return AccountApi.lastCode(phone);
    }

    /**
     * Returns a six-digit code that differs from the given one: "000000", unless the real code is
     * "000000", in which case "111111".
     */
    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Password tab: wrong password refused, right one logs in. */
    static LoginActivity passwordLogin(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.rbTwo).performClick();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password + "x");
        login.findViewById(R.id.btn_login).performClick();
        toast("密码错误");
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        finished(login);
        return login;
    }

    @Test
    public void codeLoginRefusesWrongCodeThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View send = login.findViewById(R.id.btn_get_code);
        // With ten digits the send button stays disabled, and the eleventh digit enables it.
        type(login, R.id.et_mobile, "1380000000");
        assertFalse(send.isEnabled());
        type(login, R.id.et_mobile, "13800000001");
        assertTrue(send.isEnabled());
        String code = sendCode(login, R.id.btn_get_code, "13800000001");
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // The hint masks the number to its first three and last four digits.
                return "验证码已发送至138****0001".equals(((TextView) login.findViewById(R.id.tv_voice_code)).getText().toString());
            }
        });
        // The send button stays disabled once a code has been sent.
        assertFalse(send.isEnabled());

        type(login, R.id.et_code, "12");
        login.findViewById(R.id.btn_code_login).performClick();
        // Checked right after the click, without await, so a code this short is refused on the
        // device and no server round trip happens.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, wrong(code));
        login.findViewById(R.id.btn_code_login).performClick();
        // A well-formed but wrong code is refused by the server, and the login screen stays open.
        toast("验证码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        login.findViewById(R.id.btn_code_login).performClick();
        finished(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // "1001" is the user id the server returns for this phone.
        assertEquals("1001", AccountUtils.getUserId());
    }

    @Test
    public void passwordLoginReturnsOk() {
        LoginActivity login = passwordLogin(null, "13800000001", "abc123");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void qqUserBindsAlreadyBoundPhoneByForce() {
        // The static account is set before the QQ button is tapped. The flow that follows leads to
        // BindPhoneActivity with user_login_type "qq".
        SocialSignIn.account = "j21";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_qq).performClick();
        // QQ sign-in completes asynchronously, so the test waits for the started activity instead
        // of reading it right away.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("qq", bind.getStringExtra("user_login_type"));

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        assertEquals("您正在使用QQ帐号QQ用户登录，请绑定手机号", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View button = activity.findViewById(R.id.btn_bind);
        type(activity, R.id.et_phone, "13900000002");
        String code = sendCode(activity, R.id.tv_send_code, "13900000002");
        final TextView send = (TextView) activity.findViewById(R.id.tv_send_code);
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return "60秒后重发".equals(send.getText().toString());
            }
        });
        // One second of looper time moves the countdown from 60 to 59, which shows that it ticks
        // on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", send.getText().toString());
        // The bind button is enabled only while both the phone has 11 digits and the code is well
        // formed. A two-digit code, or a phone cut to ten digits, disables it again.
        type(activity, R.id.et_code, "12");
        assertFalse(button.isEnabled());
        type(activity, R.id.et_code, code);
        assertTrue(button.isEnabled());
        type(activity, R.id.et_phone, "1390000000");
        assertFalse(button.isEnabled());
        type(activity, R.id.et_phone, "13900000002");

        // The phone already belongs to another account, so the server's reply raises a dialog. The
        // test waits for a showing dialog that has a title view.
        button.performClick();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.dialog_title) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已绑定帐号“驾考达人阿杰”", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(1).performClick();
        // Tapping the second dialog button binds the phone by force. The screen then finishes with
        // RESULT_OK, and the login switches to user 1002, the account that owned the phone.
        finished(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1002", AccountUtils.getUserId());

        // Returning RESULT_OK for the bind request finishes the login screen with the success
        // toast.
        shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Built without extras, BindPhoneActivity finishes right away.
        assertTrue(Robolectric.buildActivity(BindPhoneActivity.class).setup().get().isFinishing());
    }

    @Test
    public void passwordRecoveryByType() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rbTwo).performClick();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent find = shadowOf(login).getNextStartedActivity();
        // The forget-password link opens FindPasswordActivity with type TYPE_FIND_PASSWORD.
        assertEquals(FindPasswordActivity.TYPE_FIND_PASSWORD, find.getIntExtra("type", 0));

        final FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, find).setup().get();
        assertEquals("找回密码", activity.getTitle().toString());
        type(activity, R.id.et_phone, "13700000000");
        activity.findViewById(R.id.tv_send_code).performClick();
        // An unregistered number is refused by the server with a toast, and no code is issued.
        toast("该手机号未注册");
        type(activity, R.id.et_phone, "13900000002");
        String code = sendCode(activity, R.id.tv_send_code, "13900000002");
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.btn_next).performClick();
        // After the code is checked, the container switches to PasswordConfirmFragment. The test
        // waits for that swap before typing the new passwords.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PasswordConfirmFragment;
            }
        });
        type(activity, R.id.et_password, "newpass1");
        type(activity, R.id.et_password_confirm, "newpass2");
        activity.findViewById(R.id.btn_submit).performClick();
        // Mismatched passwords are caught on the device, so the toast is asserted without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password_confirm, "newpass1");
        activity.findViewById(R.id.btn_submit).performClick();
        toast("密码修改成功");
        assertTrue(activity.isFinishing());

        // TYPE_VALID_PHONE opens the send-code fragment directly under its own title.
        Intent valid = new Intent().putExtra("type", FindPasswordActivity.TYPE_VALID_PHONE);
        FindPasswordActivity check = Robolectric.buildActivity(FindPasswordActivity.class, valid).setup().get();
        assertEquals("校验手机号", check.getTitle().toString());
        assertTrue(check.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PasswordSendMMSFragment);

        // TYPE_CREATE_PASSWORD needs the mobile extra to show CreatePasswordFragment.
        Intent create = new Intent().putExtra("type", FindPasswordActivity.TYPE_CREATE_PASSWORD).putExtra("mobile", "13800000001");
        FindPasswordActivity created = Robolectric.buildActivity(FindPasswordActivity.class, create).setup().get();
        assertEquals("创建密码", created.getTitle().toString());
        assertTrue(created.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CreatePasswordFragment);

        // Without the mobile extra, or with no type extra at all (getIntExtra then yields 0), the
        // screen finishes immediately.
        Intent noMobile = new Intent().putExtra("type", FindPasswordActivity.TYPE_CREATE_PASSWORD);
        assertTrue(Robolectric.buildActivity(FindPasswordActivity.class, noMobile).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(FindPasswordActivity.class).setup().get().isFinishing());
    }
}
