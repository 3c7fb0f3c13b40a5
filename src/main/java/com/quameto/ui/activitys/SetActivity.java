/*
 * Settings screen that routes taps on its rows to feedback, about, version notes, store rating,
 * update checking and logout. The update check goes through MessageManager, whose success callback
 * posts the ApiAppVersion to mHandler. handleMessage then passes it to showUpdateDialog, which
 * falls back to a cached no-update dialog when AppUpdateDialog.show returns false. Logout first
 * runs a cloud sync for the current account, and only clears the login flag and hides the logout
 * row once that sync succeeds. Each onStart posts a LoginEvent(false) on the EventBus after 500
 * ms.
 */
package com.quameto.ui.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.bean.api.ApiAppVersion;
import com.quameto.common.DelayedHandler;
import com.quameto.common.account.LoginManager;
import com.quameto.dao.MessageManager;
import com.quameto.dao.database.cloudsync.CloudSyncManager;
import com.quameto.dao.database.cloudsync.CloudSyncRequest;
import com.quameto.dao.database.cloudsync.CloudSync.SyncCallback;
import com.quameto.http.ApiCallbacks;
import com.quameto.mvp.activitys.feedback.FeedBackActivity;
import com.quameto.mvp.model.EventMessages;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.views.dialog.AppUpdateDialog;
import com.quameto.utils.KUtilsDebug;
import com.quameto.utils.UtilsNet;
import com.quameto.utils.UtilsToast;
import com.jxedtbaseuilib.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the event-tracking tag for the back and logout clicks.
     */
    private final String TAG = "SettingActivity";

    private LinearLayout btnQQLoginOut;
    private RelativeLayout rlGood;
    private RelativeLayout rlAbout;
    private RelativeLayout rlVersion;
    private RelativeLayout rlUpdate;
    private RelativeLayout rlFeedbackonline;
    /**
     * No-update dialog, built on first use in showUnupdateDialog and shown again on later checks.
     */
    private Dialog mDialog = null;

    /**
     * The only message code mHandler acts on; the message carries the ApiAppVersion in msg.obj.
     */
    private static final int MESSAGE_VERSION_UPDATE = 3;

    @SuppressLint("HandlerLeak")
    private DelayedHandler mHandler = new DelayedHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_VERSION_UPDATE:
                    if (msg.obj != null) {
                        showUpdateDialog((ApiAppVersion) msg.obj);
                    }
                    break;
            }

        }
    };

    @Override
    protected void afterOnCreate() {
        setSwipeBackEnable(false);
        initView();
        initData();
    }

    private void initData() {
        // The logout row is shown only while LoginManager reports a logged-in user.
        if (isLogined()) {
            btnQQLoginOut.setVisibility(View.VISIBLE);
        } else {
            btnQQLoginOut.setVisibility(View.GONE);
        }
    }

    private boolean isLogined() {
        return LoginManager.isLogin();
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_set;
    }

    private void initView() {
        KUtilsDebug.INSTANCE.initEntrance(this);
        rlFeedbackonline = (RelativeLayout) findViewById(R.id.rl_feedbackonline);
        rlGood = (RelativeLayout) findViewById(R.id.rl_good);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        rlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        btnQQLoginOut = (LinearLayout) findViewById(R.id.rl_btn_qq_login_out);

        rlFeedbackonline.setOnClickListener(this);
        rlGood.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        btnQQLoginOut.setOnClickListener(this);
    }

    @Override
    protected String getSubTitle() {
        return getString(R.string.setting);
    }

    private void checkNewVersion() {
        // With no network, the request is never sent and only a toast appears.
        if (!UtilsNet.checkNet(this)) {
            UtilsToast.s(R.string.network_disable);
        } else {
            // 获取是否有新版本
            MessageManager.getInstance(mContext).checkVersion(new ApiCallbacks.ResultListener<ApiAppVersion>() {

                @Override
                public void onFail(VolleyError error) {
                    UtilsToast.s(R.string.refresh_load_error);
                }

                @Override
                public void onSuccess(ApiAppVersion result) {
                    onVersionResult(result);
                }

                // Wraps the result in a MESSAGE_VERSION_UPDATE message for mHandler, which then
                // calls showUpdateDialog.
                public void onVersionResult(ApiAppVersion result) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_VERSION_UPDATE;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

            });
            // Shown right after the request is issued, so it appears before the result dialog or
            // the failure toast.
            UtilsToast.s(R.string.toast_checking_update);
        }
    }

    public void showUnupdateDialog() {
        if (mDialog == null) {
            mDialog = new CommonDialog.DialogBuilder(mContext).setTitle(R.string.dialog_version_title).setMessage(R.string.dialog_version_no_update)
                    .setPositiveButton(android.R.string.ok).setListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onClick(Dialog dlg, int buttonId) {
                    dlg.dismiss();
                }
            }).create();
        }

        // Skipped while the activity is finishing or the dialog is already up, so repeated taps on
        // the update row don't stack dialogs.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void showUpdateDialog(ApiAppVersion result) {
        if (result != null) {
            // A false return from AppUpdateDialog.show falls through to the no-update dialog.
            boolean res = new AppUpdateDialog(this, result).show();
            if (!res) {
                showUnupdateDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn_back:
                EventTracker.onEvent(this, TAG, "btn_back");
                onBackPressed();
                break;
            case R.id.rl_btn_qq_login_out:
                EventTracker.onEvent(mContext, TAG, "qq_loginout");

                // The login flag is cleared only after the cloud sync for the current account
                // succeeds. On error the user stays logged in, the row stays visible and a toast
                // reports the sync failure. The loading dialog opened in onStart is closed in both
                // outcomes.
                CloudSyncManager.getInstance().startSync(new CloudSyncRequest(LoginManager.getAccountId()), new SyncCallback() {

                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        btnQQLoginOut.setVisibility(View.GONE);
                        LoginManager.setLogined(false);
                        UtilsToast.s("注销成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        UtilsToast.s(R.string.logout_sync_error);
                    }
                });
                break;
            case R.id.rl_good:
                writeToStatistical("HomeActivity_haoping", true);
                showMaket(mContext);
                break;
            case R.id.rl_feedbackonline:
                Intent intentOnline = new Intent(this, FeedBackActivity.class);
                startActivity(intentOnline);
                break;
            case R.id.rl_about:
                writeToStatistical("SettingActivity_about", false);
                Intent intentAbout = new Intent(this, SetAboutUsActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.rl_version:
                writeToStatistical("SettingActivity_introduction", false);
                Intent intentVersion = new Intent(this, SetVersionActivity.class);
                startActivity(intentVersion);
                break;
            case R.id.rl_update:
                writeToStatistical("SettingActivity_gengxin", false);
                checkNewVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called right after super.onBackPressed, so this fade-in and slide-out animation replaces
        // the default one for the exit.
        overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fires 500 ms after every start, including when the user returns from the screens opened
        // here.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessages.LoginEvent(false));
            }
        }, 500L);
    }

    /**
     * 展示应用商店
     *
     * @param context
     */

    private void showMaket(Context context) {
        try {
            // Opens the store page for this app's own package name. If no app handles the market
            // URI, startActivity throws and the catch shows the no-store toast instead.
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            UtilsToast.s(R.string.no_store);
        }
    }
}
