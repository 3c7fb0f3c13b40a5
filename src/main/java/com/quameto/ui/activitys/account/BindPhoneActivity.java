/*
 * Links a third-party login to a phone number confirmed by an SMS code. afterOnCreate reads the
 * login type from the intent, fits the stored nickname into the title, and wires a
 * VerifyCodeController plus a text watcher that enables the bind button only while both fields
 * look valid. A click validates the fields again, then submitBind sends the phone, code, type and
 * the controller's ticket and signature. If the response has hasbind 1, a dialog names the other
 * account and lets the user resend with the force flag. A response with user info finishes the
 * screen with RESULT_OK.
 */
package com.quameto.ui.activitys.account;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.api.BindPhoneApi;
import com.quameto.bean.login.LoginResultBean;
import com.quameto.dao.database.AppPreferences;
import com.quameto.databinding.ActivityBindphoneBinding;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.nmvp.verify.VerifyCodeController;
import com.quameto.nmvp.verify.VerifyType;
import com.quameto.statistics.EventTracker;
import com.quameto.utils.L;
import com.quameto.utils.UtilsPixel;
import com.quameto.utils.UtilsRegex;
import com.quameto.utils.UtilsRx;
import com.jxedtbaseuilib.view.CommonDialog;
import com.jxedtbaseuilib.view.CustomToast;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定用户账号
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Login type from the "user_login_type" extra; it picks the platform name in the title and is
     * sent unchanged to BindPhoneApi.bindPhone.
     */
    private String type;

    /**
     * Set only in setContentView; afterOnCreate and every handler read views through it, so they
     * depend on that call having run first.
     */
    private ActivityBindphoneBinding mDataBinding;

    @Override
    protected String getSubTitle() {
        return "绑定手机号";
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent so the root can be bound, then hands it to the View overload
        // of setContentView, which does not call this override again.
        View view = getLayoutInflater().inflate(layoutResID, null);
        mDataBinding = DataBindingUtil.bind(view);
        mDataBinding.setOwner(this);
        setContentView(view);
        EventTracker.track("ThirdParLogs_totalPV");
    }
    /**
     * The pending bind request; it is unsubscribed before each new submit and in onDestroy, so a
     * late response from an old request is not delivered.
     */
    private Subscription mSubscription;
    /**
     * Created only when the login type is present, hence the null check in onDestroy.
     */
    private VerifyCodeController mVerifyCodeController = null;

    @Override
    protected void afterOnCreate() {
        type = getIntent().getStringExtra("user_login_type");
        // With a missing or empty type there is nothing to bind, so the screen closes before any
        // views are wired.
        if (TextUtils.isEmpty(type)) {
            finish();
        } else {
            subNickNameAndSet();

            // The provider reads etPhone each time it is asked, so the controller sees the current
            // text rather than a value taken here.
            mVerifyCodeController = new VerifyCodeController(mContext, mDataBinding.sendCodeView, mDataBinding.verifyTipView, VerifyType.Register, new VerifyCodeController.PhoneNumberProvider() {
                @Override
                public String getPhoneNumber() {
                    return mDataBinding.etPhone.getText().toString();
                }
            });

            mVerifyCodeController.setVerifyType(VerifyCodeController.DEFAULT_VERIFY_TYPE);
            // Both fields share one watcher, so editing either one re-runs setButtonClickable.
            mDataBinding.etPhone.addTextChangedListener(watcher);
            mDataBinding.etCode.addTextChangedListener(watcher);
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonClickable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Derives the button state from the current text: the controller is refreshed first, then the
     * button is enabled only when the phone passes isMobilePhone and the code passes isSmsCode; an
     * invalid phone disables it whatever the code.
     */
    private void setButtonClickable() {
        String code = mDataBinding.etCode.getText().toString();
        String phone = mDataBinding.etPhone.getText().toString();
        mVerifyCodeController.refresh();
        if (UtilsRegex.isMobilePhone(phone)) {
            mDataBinding.btnBind.setEnabled(UtilsRegex.isSmsCode(code));
        } else {
            mDataBinding.btnBind.setEnabled(false);
        }
    }

    /**
     * 截取字符串
     *
     * @param text     text
     * @param maxWidth 可用的最大宽度(像素)
     * @return String
     */
    private String subNickName(String text, int maxWidth) {
        // Shortens the text and appends "..." until its width, measured with tvTitle's paint, fits
        // in maxWidth pixels. Null or empty input returns "". Any exception is logged and the last
        // value reached is returned, which may still be too wide.
        String result = "";
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            result = text;
            int postSubIndex = result.length() - 1;
            // Width is rounded to whole pixels before the comparison, so text less than half a
            // pixel over maxWidth counts as fitting; postSubIndex > 0 ends the loop once the cut
            // reaches zero characters.
            while (postSubIndex > 0 && result.length() > 0 && Math.round(mDataBinding.tvTitle.getPaint().measureText(result)) > maxWidth) {
                if (result.endsWith("...")) {
                    // With "abcdefgh" the passes give "abcdef...", then "abcde...", and so on down
                    // to "...". Each pass after the suffix appears drops one character.
                    result = result.substring(0, postSubIndex - 1) + "...";
                } else {
                    result = result.substring(0, postSubIndex - 1) + "...";
                }
                postSubIndex--;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }

    /**
     * 缩略用户信息
     */
    private void subNickNameAndSet() {
        String name = AppPreferences.getNickName();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int margin = UtilsPixel.fromDipToPx(mContext, 20);
        String platformName;
        // Any type other than "weixin" (ignoring case), including "qq", is labelled QQ.
        if (type.compareToIgnoreCase("weixin") == 0) {
            platformName = "微信";
        } else {
            platformName = "QQ";
        }
        // Formatting the title with an empty name measures the fixed text alone, so the rest of
        // the row width can go to the nickname.
        String emptyNameTitle = getString(R.string.bind_phone_title, platformName, "");
        int availableWidth = width - margin * 2;
        // Example: a 1080 px screen with a 60 px margin leaves availableWidth 960; if the empty
        // title measures 400 px, the nickname gets 560 px. Math.abs keeps the budget positive even
        // when the fixed text is wider than availableWidth.
        int surplusW = Math.abs(availableWidth - Math.round(mDataBinding.tvTitle.getPaint().measureText(emptyNameTitle)));
        name = subNickName(name, surplusW);
        mDataBinding.tvTitle.setText(getString(R.string.bind_phone_title, platformName, name));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_bindphone;
    }

    /**
     * validateInputInfo repeats the checks behind the button state and shows a toast for the first
     * failure; only a passing form sends the unforced request.
     */
    public void onBindClicked(View v) {
        EventTracker.track("ThirdParLogs_ClickBindPhoneNumber");
        if (validateInputInfo()) {
            submitBind(NO_FORCE_FACTOR);
        }
    }

    /**
     * Sent as forcefactor: the first attempt uses NO_FORCE_FACTOR, and FORCE_FACTOR is sent only
     * after the user confirms in the dialog shown when hasbind is 1.
     */
    private static final int FORCE_FACTOR = 1;
    private static final int NO_FORCE_FACTOR = 0;

    private void submitBind(int forcefactor) {
        String phone = mDataBinding.etPhone.getText().toString();
        String code = mDataBinding.etCode.getText().toString();
        // Dropping any earlier subscription leaves only one bind request delivering results, for
        // example after a forced resend.
        UtilsRx.unsubscribe(mSubscription);
        mSubscription = BindPhoneApi.bindPhone(phone, code, type, mVerifyCodeController.getTicket(), mVerifyCodeController.getSignature(), forcefactor)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(getLoadingDialog()) {

                    @Override
                    public void onNext(Object loginResultBean) {
                        onBindResult((LoginResultBean) loginResultBean);
                    }

                    public void onBindResult(LoginResultBean bean) {
                        // The response can arrive after the user has left; returning here avoids
                        // showing a dialog or calling finish on a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // A hasbind of 1 leads to the confirmation dialog with the binduser name;
                        // otherwise a non-null userinfo counts as success and anything else shows
                        // login_bind_fail.
                        if (bean.getHasbind() == 1) {
                            showUnBindDialog(bean.getBinduser());
                        } else {
                            if (bean.getUserinfo() != null) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                CustomToast.show(mContext, R.string.login_bind_fail);
                            }
                        }
                    }
                });
    }

    private void showUnBindDialog(String nickName) {
        // Names longer than 8 characters keep their first 8 plus "...": "abcdefghij" becomes
        // "abcdefgh...".
        int length = nickName.length();
        String name = null;
        if (length > 8) {
            name = nickName.substring(0, 8) + "...";
        } else {
            name = nickName;
        }

        Dialog dialog = new CommonDialog.DialogBuilder(mContext)
                .setTitle(getString(R.string.bind_phone_dialog_title, name))
                .setMessage(getString(R.string.bind_phone_dialog_subtitle, name))
                .addButton(R.string.dialog_delete_cancel)
                .addButton(R.string.bind_phone_dialog_btnabandon)
                .setButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onButtonClicked(Dialog clickDialog, int buttonId) {
                        clickDialog.dismiss();
                        // Button id 1 resends the same phone and code with FORCE_FACTOR; any other
                        // id only dismisses the dialog.
                        if (buttonId == 1) { // 放弃之前
                            submitBind(FORCE_FACTOR);
                        }
                    }
                }).create();
        // Back and outside taps cannot close it, so the dialog ends only through one of its
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private boolean validateInputInfo() {
        String phone = mDataBinding.etPhone.getText().toString();
        String code = mDataBinding.etCode.getText().toString();
        boolean success = false;
        // Checks run in order and stop at the first failure, so a bad phone hides any problem with
        // the code.
        if (!UtilsRegex.isMobilePhone(phone)) { // 匹配手机号码
            CustomToast.show(mContext, "请输入正确的手机号码！");
        } else {
            if (!UtilsRegex.isSmsCode(code)) { // 匹配验证码
                CustomToast.show(mContext, "请输入正确的验证码！");
            } else {
                success = true;
            }
        }
        return success;
    }

    @Override
    protected void onDestroy() {
        UtilsRx.unsubscribe(mSubscription);
        // Still null when afterOnCreate closed early for a missing type.
        if (mVerifyCodeController != null) {
            mVerifyCodeController.release();
        }
        super.onDestroy();
    }

}
