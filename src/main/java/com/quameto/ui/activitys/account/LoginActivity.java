/*
 * Login screen with two tabs, SMS-code login and password login, each a fragment, plus QQ and
 * WeChat buttons. A third-party login runs the platform request, and when the account has no phone
 * it starts BindPhoneActivity for a result. A success from that screen, or a RESULT_OK under two
 * other request codes, closes this one with RESULT_OK. The activity also listens for IMEI bind
 * events and, when a bind fails, shows a delayed dialog offering to call the service phone. The
 * AccountUtils registration made in onCreate is undone in onDestroy, which also cancels the
 * pending request.
 */
package com.quameto.ui.activitys.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.bean.login.JxUserInfo;
import com.quameto.bean.login.LoginResultBean;
import com.quameto.common.DelayedHandler;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.login.QqLoginRequest;
import com.quameto.common.login.ThirdLoginRequest;
import com.quameto.common.login.WeChatLoginRequest;
import com.quameto.databinding.LayoutLoginBinding;
import com.quameto.mvp.activitys.home.exam.toptip.CurrentActivityHolder;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.fragment.login.CodeLoginFragment;
import com.quameto.ui.fragment.login.PasswordLoginFragment;
import com.quameto.ui.views.CommonDraweeView;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsNet;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;
import com.jxedtbaseuilib.view.CommonDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends SuperBaseActivity implements View.OnClickListener, AccountUtils.LoginStateListener {
    /**
     * Set to this in onCreate; used by the network checks in onClick.
     */
    private Context mContext;

    private LayoutLoginBinding mDataBinding;

    /**
     * Fragment on screen now; replaceFragment updates it, and onClick uses it to pick event names
     * for third-party clicks.
     */
    private Fragment mCurFragment = null;
    /**
     * Both tab fragments are created with the activity and kept for its lifetime, so switching
     * tabs shows the same instance again.
     */
    private CodeLoginFragment mCodeFragment = new CodeLoginFragment();
    private PasswordLoginFragment mPwdFragment = new PasswordLoginFragment();

    public ObservableField<String> mMobile = new ObservableField<String>();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Paired with AccountUtils.unregister in onDestroy.
        AccountUtils.register(this);
        setSwipeBackEnable(false);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.layout_login);
        mContext = this;

        initView();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding rather than removing the old tab keeps its view and input; a fragment is added
        // only the first time it is shown.
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.loginContainer, fragment);
        }
        // commitNow applies the change at once, so mCurFragment matches the screen before onClick
        // returns.
        transaction.show(fragment).commitNowAllowingStateLoss();
        mCurFragment = fragment;
    }

    private void initView() {
        EventTracker.track("Login_PV");
        mDataBinding.btnLoginWx.setOnClickListener(this);

        mDataBinding.btnLoginQq.setOnClickListener(this);

        mDataBinding.titleLayout.rbOne.setText(getString(R.string.login_title_phone));
        mDataBinding.titleLayout.rbTwo.setText(getString(R.string.login_title_password));
        mDataBinding.titleLayout.rbOne.setOnClickListener(this);
        mDataBinding.titleLayout.rbTwo.setOnClickListener(this);
        // The simulated click runs onClick for rbOne, so the code-login tab is shown and tracked
        // on start.
        mDataBinding.titleLayout.rbOne.performClick();

        mDataBinding.titleLayout.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbOne: // 验证码登陆
                EventTracker.track("ValidateLogin_totalPV");
                replaceFragment(mCodeFragment);
                break;
            case R.id.rbTwo: // 密码登陆
                EventTracker.track("PasswordLogin_totalPV");
                replaceFragment(mPwdFragment);
                break;
            case R.id.btn_login_qq: // QQ登陆
                // Without a network the click only shows a toast; no tracking or request happens.
                if (!UtilsNet.checkNet(mContext)) {
                    UtilsToast.s(R.string.network_disable);
                    return;
                }
                EventTracker.track((mCurFragment == mCodeFragment) ? "ValidateLogin_ClickQQ"
                        : "PasswordLogin_ClickQQ");
                // The login type string is passed on to BindPhoneActivity, where "weixin" selects
                // the WeChat title.
                thirdLogin(new QqLoginRequest(), "qq");
                break;
            case R.id.btn_login_wx: // 微信登陆
                if (!UtilsNet.checkNet(mContext)) {
                    UtilsToast.s(R.string.network_disable);
                    return;
                }
                EventTracker.track((mCurFragment == mCodeFragment) ? "ValidateLogin_ClickWeChat"
                        : "PasswordLogin_ClickWeChat");
                EventTracker.track("Login_wechat");
                thirdLogin(new WeChatLoginRequest(), "weixin");
                break;
            default:
                break;
        }
    }

    private Subscription mSubScription;

     // 第三方登陆
    private void thirdLogin(ThirdLoginRequest loginRequest, final String loginType) {
        UtilsRx.unsubscribe(mSubScription);
        mSubScription = loginRequest.request(this).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(getLoadingDialog()) {
            @Override
            public void onNext(Object loginResultBean) {
                onThirdLoginResult((LoginResultBean) loginResultBean);
            }

            public void onThirdLoginResult(LoginResultBean bean) {
                // havephone 0 sends the user to bind a phone first; that outcome returns through
                // onActivityResult with BIND_REQUEST_CODE.
                if (bean.getHavephone() == 0) {
                    Intent bindIntent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    bindIntent.putExtra("user_login_type", loginType);
                    startActivityForResult(bindIntent, BIND_REQUEST_CODE);
                } else {
                    onLoginSucess();
                }
            }
        });
    }

    /**
     * Shared end of every successful path: hides the loading dialog, shows a toast, reports
     * RESULT_OK to the caller and closes.
     */
    public void onLoginSucess() {
        dismissLoadingDialog();
        UtilsToast.s(R.string.login_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        UtilsRx.unsubscribe(mSubScription);
        AccountUtils.unregister(this);
        handler.removeCallbacks((Object) null);
        super.onDestroy();
    }

    private static final int BIND_REQUEST_CODE = 10088;

    /**
     * A message with what 3 dismisses the loading dialog; other messages only reach the base
     * handler.
     */
    public DelayedHandler handler = new DelayedHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                dismissLoadingDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The three request codes share one rule: RESULT_OK counts as a finished login, and
            // any other result leaves the screen open.
            case (BIND_REQUEST_CODE):
            case (100):
            case (10099):
                if (resultCode == RESULT_OK) {
                    onLoginSucess();
                }
                break;
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMessages.ImeiBindEvent event) {
        JxUserInfo.ImeiBindResultBean data = event.bindResult;
        if (data != null) {
            // Only status 2 shows a dialog; other statuses and a null result are ignored.
            if (data.getStatus() == 2) { // 绑定失败
                showBindFailDialog(event.bindResult);
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessages.LoadMoreEvent event) {
    }

    void showBindFailDialog(final JxUserInfo.ImeiBindResultBean result) {
        // The dialog is built 500 ms later on the main thread.
        Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new UtilsRx.DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                onBindFailDelayed((Long)o);
            }

            public void onBindFailDelayed(Long e) {
                // Built on the context from CurrentActivityHolder.get() rather than on this
                // activity. Button 0 dials result.getServicePhone() when it is non-empty.
                Dialog dialog = new CommonDialog.DialogBuilder(CurrentActivityHolder.get()).setButton("联系客服", -1)
                .setButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onButtonClicked(Dialog dlg, int buttonId) {
                        dlg.dismiss();
                        switch (buttonId) {
                            case 0: {
                                if (!TextUtils.isEmpty(result.getServicePhone()))
                                    UtilsDevice.callPhone(dlg.getContext(), result.getServicePhone());
                                break;
                            }
                        }
                    }
                }).setContentLayout(R.layout.vipbind_dialog).setStyle(CommonDialog.DialogStyle.normal_colsebtn).create();
                ((CommonDraweeView) dialog.findViewById(R.id.sdv_header_pic)).setBackgroundResource(R.drawable.vip_icon_queen);
                ((TextView) dialog.findViewById(R.id.tv_title)).setText(result.getMsgX());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                // Unsubscribes once the dialog is shown, since the timer emits a single value.
                unsubscribe();
            }
        });

    }
}
