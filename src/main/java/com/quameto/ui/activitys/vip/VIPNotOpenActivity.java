/*
 * Shows the VIP sales page in a web view, with an open button whose prices and purchase requests
 * go through VipOpenPresenter, which reports back through setPrice, onSuccessJump and the toast
 * methods. getIntentData sets mFromSource and mVipSource, and afterOnCreate relies on them: the
 * "activity" source switches to the one-buy flow, with another price code, URL and button text and
 * no account-switch check. When the page starts loading, the open button appears and, outside
 * one-buy, the server is asked whether the user should switch accounts. Results from other screens
 * go through onActivityResult, either to a check of the stored VIP status or to mHandler, which
 * polls the server until the user is VIP or four checks have run.
 */
package com.quameto.ui.activitys.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quameto.AppLike;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.bean.WelfareGiftItemBean;
import com.quameto.bean.api.ApiCheckVip;
import com.quameto.bean.vip.VIPCheckStatus;
import com.quameto.common.DelayedHandler;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.manager.ModelManager;
import com.quameto.common.model.request.vip.VipCheckRequest;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.MessageManager;
import com.quameto.dao.database.AppPreferences;
import com.quameto.dao.database.cloudsync.CloudSyncManager;
import com.quameto.dao.database.cloudsync.CloudSyncRequest;
import com.quameto.dao.database.cloudsync.CloudSync.SyncCallback;
import com.quameto.http.ApiCallbacks;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.activitys.vip.VIPContract;
import com.quameto.mvp.activitys.vip.VipOpenPresenter;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.views.CommonWebView;
import com.quameto.ui.views.WebViewClientAdapter;
import com.quameto.ui.views.dialog.SwitchAccountDialog;
import com.quameto.utils.L;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsStatusBar;
import com.quameto.utils.UtilsToast;
import com.jxedtbaseuilib.view.CustomToast;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VIPNotOpenActivity extends BaseActivity implements VIPContract.View2 {

    private TextView openVipZhuan;//心动价
    private TextView openVipPrice;//原价

    /**
     * Created directly in afterOnCreate; every price load and open request goes through it.
     */
    private VIPContract.Presenter mVipOpenPresenter;

    /**
     * Values for mFromSource. Only FROM_SOURCE_ACTIVITY changes behaviour here, and the value is
     * also handed to SuccessGetVipActivity.
     */
    public final static String FROM_SOURCE_ACTIVITY = "activity";
    public final static String FROM_SOURCE_DRAWER = "drawer";
    public final static String FROM_SOURCE_BAOGUO = "baoguo";
    public final static String FROM_SOURCE_OTHER = "other";

    private LinearLayout mLLOpenVip;//开通按钮
    private TextView mOpenVipBtn;//开通VIP主题
    private String mFromSource;//发生的地方 （活动/侧滑/报过/其他）
    private String mVipSource;//开通的来源 （来自哪个地方发起的开通）

    private CommonWebView mWebview;
    /**
     * Never reset, so once four polls have run, later triggers of mHandler return at once.
     */
    private int mCheckCount = 0;//检查vip的次数
    private int mLoginType;


    /**
     * Passed to UtilsApi.getNewCommVipUrl when the one-buy flow is active.
     */
    private static final String URL_SPECIAL_ACTIVITY = "vip/web/opvipguide";
    private static final String URL_NORMAL = "vip/web/notopenvip/v59";


    /**
     * 是不是已经是vip了
     */
    private boolean mIsVip = false;

    /**
     * 是不是特殊的流程：一元开通
     */
    private boolean isOneBuy = false;

    /**
     * Each message runs one check and schedules the next in 5 s. Starting from 0, checks run at 0,
     * 5, 10 and 15 s, and the message at 20 s returns because mCheckCount is 4. Polling also stops
     * once mIsVip is set or the activity is finishing.
     */
    private DelayedHandler mHandler = new DelayedHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing() || mCheckCount >= 4 || mIsVip) {
                return;
            }

            //每5秒轮询一次vip状态
            mCheckCount++;
            checkVip();
            mHandler.sendEmptyDelayed(0, 5 * 1000);
        }
    };

    /**
     * Request code whose result codes 100 and 101 have their own branch in onActivityResult.
     */
    private static final int REQUESTCODE_VIP = 99;

    @Override
    protected String getSubTitle() {
        return "VIP课程";
    }

    @Override
    protected void afterOnCreate() {
        // Uses mVipSource, so getIntentData must already have run.
        EventTracker.onEvent("VIP", "Intro_page", new String[]{mVipSource});

        mLLOpenVip = (LinearLayout) findViewById(R.id.rl_open_vip);
        mOpenVipBtn = (TextView) findViewById(R.id.btn_open_vip);
        openVipZhuan = (TextView) findViewById(R.id.tv_open_vip_zhuan);
        openVipPrice = (TextView) findViewById(R.id.tv_open_vip_price);
        // setFlags replaces all paint flags, leaving strike-through as the only one.
        openVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //增加删除线
        // The activity is the click listener; onClick dispatches on the view id.
        mLLOpenVip.setOnClickListener(this);

        mVipOpenPresenter = new VipOpenPresenter(this, this);

        // Only the "activity" source turns on the one-buy flow; mFromSource may be null from the
        // Map branch of getIntentData, which falls to the normal price code.
        if (FROM_SOURCE_ACTIVITY.equals(mFromSource)) {
            isOneBuy = true;
            mOpenVipBtn.setText("立即一元开通VIP");
            mVipOpenPresenter.loadPrice("10");
        } else {
            mVipOpenPresenter.loadPrice("6");
        }

        mWebview = (CommonWebView) findViewById(R.id.common_web_view);
        mWebview.setCommonWebViewClient(new WebViewClientAdapter() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //检查是否需要切换帐号。
                if (!isOneBuy) {
                    checkUseVip();
                }
                // The open button stays hidden until the page starts loading.
                mLLOpenVip.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // getUrl reads isOneBuy, so it must run after the source check above.
        mWebview.loadWebUrl(getUrl());
        setActionBarBackgroundColor(R.color.color_2c3131);
        UtilsStatusBar.setActivityStatusBarColor(this, ResourceUtils.getColor(R.color.color_2c3131));
    }

    /**
     * The one-buy URL wins even in the test environment; otherwise the test build uses its own
     * page and other builds use the default page.
     */
    private String getUrl() {
        String url = UtilsApi.getUrl("dist/app/h5/activity/vip/_html/vip_app.html");
        if (isOneBuy) {
            url = UtilsApi.getNewCommVipUrl(URL_SPECIAL_ACTIVITY);
        } else if (UtilsApi.isTest()) {
            url = "http://test.app.example/dist/app/h5/activity/vip/_html/vip_app.html";
        }
        return url;
    }

    /**
     * Source defaults to FROM_SOURCE_OTHER. A String extparam is matched by substring in a fixed
     * order: "drawer_activity" yields FROM_SOURCE_ACTIVITY because activity is checked first. A
     * Map takes its "isfrom" value, which is null when the key is absent.
     */
    @Override
    protected void getIntentData() {
        mFromSource = FROM_SOURCE_OTHER;
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            mFromSource = FROM_SOURCE_OTHER;
            mVipSource = "0";
        } else {
            // Defaults to "0" when no vip_source extra is given.
            mVipSource = extras.getString("vip_source", "0");
            Serializable serializable = extras.getSerializable("extparam");
            if (serializable != null) {
                if (serializable instanceof Map) {
                    mFromSource = (String) ((Map) serializable).get("isfrom");
                } else if (serializable instanceof WelfareGiftItemBean.Param) {
                    mFromSource = VIPNotOpenActivity.FROM_SOURCE_ACTIVITY;
                } else if (serializable instanceof String) {
                    String extString = (String) serializable;
                    if (extString.contains(VIPNotOpenActivity.FROM_SOURCE_ACTIVITY)) {
                        mFromSource = FROM_SOURCE_ACTIVITY;
                    } else if (extString.contains(FROM_SOURCE_DRAWER)) {
                        mFromSource = FROM_SOURCE_DRAWER;
                    } else if (extString.contains(FROM_SOURCE_BAOGUO)) {
                        mFromSource = FROM_SOURCE_BAOGUO;
                    } else {
                        mFromSource = FROM_SOURCE_OTHER;
                    }
                }
            }
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_vip_not_open;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through web history and closes the screen only when there
        // is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canWebGoBack()) {
            mWebview.webGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the activity.
        mWebview.onWebPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onWebResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_vip:
                // Logs the click with its source; the one-buy flow also logs a separate sign-in
                // event before requesting the purchase.
                EventTracker.onEvent("VIP", "Kaitong", new String[]{mVipSource});
                if (isOneBuy) {
                    EventTracker.onEvent("Signin", "ClickVip", new String[0]);
                    mVipOpenPresenter.openVip("10");
                } else {
                    mVipOpenPresenter.openVip("6");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查是否需要切换帐号。
     */
    private void checkUseVip() {
        // Sends the device IMEI and user id; a failed request is ignored and no dialog is shown.
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", UtilsDevice.getImei(mContext));
        params.put("userid", AccountUtils.getUserId());
        MessageManager.getInstance(mContext).checkUseVip(params, new ApiCallbacks.ResultListener() {
            @Override
            public void onSuccess(Object object) {
                onVipChecked((ApiCheckVip) object);
            }

            private void onVipChecked(ApiCheckVip switchAccountInfo) {
                // The reply can arrive after the activity starts finishing, so the dialog is
                // skipped then.
                if (isFinishing()) {
                    return;
                }

                showSwitchAccount(switchAccountInfo);
            }

            @Override
            public void onFail(VolleyError volleyError) {

            }
        });

    }

    /**
     * 验证用户是不是vip
     */
    private void checkVip() {
        // Asks the server for the VIP status once; mHandler calls this repeatedly while polling.
        String userid = AccountUtils.getUserId();
        String imei = UtilsDevice.getImei(this);
        VipCheckRequest vipCheckRequest = new VipCheckRequest(this, userid, imei);
        ModelManager.getInstance(getApplication()).getVipCheckModel().execute(vipCheckRequest, new NetWorkModel.Callback<VIPCheckStatus>() {
            @Override
            public void finishUpdate(VIPCheckStatus vipCheckStatus) {
                handleCheckStatus(vipCheckStatus);
            }

            private void handleCheckStatus(VIPCheckStatus vipCheckStatus) {
                if (isFinishing()) {
                    return;
                }

                // With no status, 0 is stored and the open request is sent again with the current
                // flow's price code.
                if (vipCheckStatus == null) {
                    AppPreferences.setVipStatus(0);
                    mVipOpenPresenter.openVip(isOneBuy ? "10" : "6");
                } else {
                    AppPreferences.setVipStatus(vipCheckStatus.getVipstatus());
                    AppPreferences.setExpert(vipCheckStatus.isexpert());

                    // Only status 1 sets mIsVip, which ends polling and replaces this screen with
                    // VIPActivity; other statuses are only stored and polling continues.
                    if (vipCheckStatus.getVipstatus() == 1) {
                        mIsVip = true;
                        onJumpVipFunction();
                    }
                }
            }

            @Override
            public void onError(String code) {
                // Errors are only logged; the next scheduled poll still runs.
                L.i("VIP_debug", "onError code=" + code);
            }


            @Override
            public void onError(VolleyError error) {
                L.i("VIP_debug", "onError VolleyError");
            }
        });
    }


    /**
     * 显示切换帐号
     */
    private void showSwitchAccount(final ApiCheckVip params) {
        // Status 0 means no switch is needed, so no dialog is shown.
        if (params == null || params.result.status == 0) {
            return;
        }

        final SwitchAccountDialog dialog = new SwitchAccountDialog(mContext, params);
        dialog.setListener(new SwitchAccountDialog.SwitchAccountListener() {
            @Override
            public void onCancel() {
                EventTracker.onEvent("VIP", "IDjiance_zanbu", new String[0]);
            }

            @Override
            public void onSwitch() {
                EventTracker.onEvent("VIP", "IDjiance_qiehuan", new String[0]);

                // A logged-in user is first synced to the cloud, then logged out and sent to
                // login; if the sync fails, the dialog stays open and the user stays logged in.
                if (AccountUtils.isLogin()) {
                    CloudSyncManager.getInstance().sync(new CloudSyncRequest(AccountUtils.getUserId()), new SyncCallback() {

                        @Override
                        public void onStart() {
                            showLoadingDialog();
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            dialog.dismissDialog();
                            AccountUtils.logout(true);
                            gotoLogin();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissLoadingDialog();
                            UtilsToast.s("注销失败！");
                        }
                    });
                } else {
                    dialog.dismissDialog();
                    gotoLogin();
                }
            }

        });
        dialog.showDialog();
    }

    private void gotoLogin() {
        // Opened with request code 1001; onActivityResult acts on this result only when it is
        // RESULT_OK.
        startActivityForResult(new Intent(this, LoginActivity.class), 1001);

    }

    /**
     * 返回后验证Vip权限
     */
    private void onCheckVipStatus() {
        // Status 1 posts VipOpenedEvent and opens VIPActivity, 0 sends the open request again, 3
        // opens VIPExeedLimitActivity and closes this screen, and any other value does nothing.
        int status = AccountUtils.getVipStatus();
        switch (status) {
            case 1:
                EventBus.getDefault().post(new EventMessages.VipOpenedEvent());
                onJumpVipFunction();
                break;
            case 0:
                mVipOpenPresenter.openVip(isOneBuy ? "10" : "6");
                break;
            case 3:
                startActivity(new Intent(this, VIPExeedLimitActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转VIPActivity
     */
    private void onJumpVipFunction() {
        // Finishes after starting VIPActivity, so back does not return to the sales page.
        startActivity(new Intent(this, VIPActivity.class));
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is tested before the request code, so a RESULT_OK for code 99 reaches the
        // status check, not the 100/101 branch.
        if (resultCode == Activity.RESULT_OK) {
            onCheckVipStatus();
        } else if (requestCode == REQUESTCODE_VIP) {
            if (resultCode == 100) {
                mLoginType = 0;
                // Result 100 starts polling at once; each poll then reschedules itself.
                mHandler.sendEmpty(0);
            } else if (resultCode == 101) {
                finish();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts StateChangeEvent(false) to the default EventBus half a second after every start.
        mHandler.runDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessages.StateChangeEvent(false));
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * extParam is sent as a String, so getIntentData uses its substring branch: "baoguo" selects
     * FROM_SOURCE_BAOGUO. Any exception while starting is logged and not rethrown.
     */
    public static void startMyself(Context context, String extParam, String vipSource) {
        try {
            Intent intent = new Intent(context, VIPNotOpenActivity.class);
            if (extParam != null) {
                intent.putExtra("extparam", extParam);
            }
            intent.putExtra("vip_source", vipSource);
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(e);
        }
    }

    public static void startMyself(Context context, String vipSource) {
        // Without extparam the source stays FROM_SOURCE_OTHER.
        startMyself(context, null, vipSource);
    }


    @Override
    public void setPresenter(VIPContract.Presenter presenter) {

    }


    @Override
    public void showToast(String message) {
        // Toasts use the application context, so they do not depend on this activity's lifetime.
        CustomToast.show(AppLike.getApp(), message);
    }

    @Override
    public void showToastWithPic(String message) {
        CustomToast.showWithIcon(AppLike.getApp(), message, R.drawable.toast_icon_net_fail);
    }

    @Override
    public void onSuccessJump(VIPCheckStatus vipCheckStatus) {
        // Result 101 is set for the caller before this screen finishes; the status and mFromSource
        // are passed to SuccessGetVipActivity.
        setResult(101);
        Intent intent = new Intent(this, SuccessGetVipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vip_check_status", vipCheckStatus);
        bundle.putString("extparam", mFromSource);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPrice(String price, String originprice, int pricetype) {
        // The price labels are updated on every call, even when the steps below close the screen.
        openVipZhuan.setText("心动价 ￥ " + price);
        openVipPrice.setText("原价 ￥ " + originprice);

        if (AccountUtils.isLogin()) {
            return;
        }

        // When logged out and pricetype is 1, login is started and onBackPressed is posted to run
        // after the current message, so this screen closes after the login request is issued.
        if (pricetype == 1) {
            AccountUtils.startLogin();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    VIPNotOpenActivity.this.onBackPressed();
                }
            });
        }
    }
}
