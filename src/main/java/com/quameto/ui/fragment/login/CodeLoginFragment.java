/*
 * Phone plus SMS-code login page built on data binding. A VerifyCodeController runs the send-code
 * and voice-code views for the login verify type; it reads the phone from the edit box and is
 * refreshed on every keystroke. Login checks the phone and then the code. It posts both, with the
 * controller's ticket, to login/code behind the activity's loading dialog, and tells LoginActivity
 * on success. The request subscription and the controller are released when the view goes.
 */
package com.quameto.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.SuperBaseActivity;
import com.quameto.api.BindPhoneApi;
import com.quameto.databinding.LayoutCodeLoginBinding;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.nmvp.verify.VerifyCodeController;
import com.quameto.nmvp.verify.VerifyType;
import com.quameto.ui.activitys.WebViewNormalActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsRegex;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class CodeLoginFragment extends Fragment {
    private LayoutCodeLoginBinding mBinding;
    private VerifyCodeController mController;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = LayoutCodeLoginBinding.inflate(inflater, container, false);
        mBinding.setLoginActivity((LoginActivity) getActivity());
        // Passing this fragment as owner lets the layout's binding expressions call its public
        // handlers that take a View.
        mBinding.setOwner(this);
        mController = new VerifyCodeController(getActivity(), mBinding.getCodeButton, mBinding.voiceCodeText, VerifyType.Login, new VerifyCodeController.PhoneNumberProvider() {
            @Override
            public String getPhoneNumber() {
                return mBinding.mobileEdit.getText().toString();
            }
        });
        mBinding.mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the phone text lets the controller re-evaluate its views against
                // the new number.
                mController.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return mBinding.getRoot();
    }

    public void onLoginClicked(View v) {
        String phone = mBinding.mobileEdit.getText().toString();
        String code = mBinding.codeEdit.getText().toString();
        // Checks run in order and only the first failure is toasted, so a bad phone hides any code
        // error.
        if (!UtilsRegex.isMobilePhone(phone)) {
            UtilsToast.s("请输入正确的手机号码！");
        } else if (!UtilsRegex.isSmsCode(code)) {
            UtilsToast.s("请输入正确的验证码！");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", code);
            params.put("ticket", mController.getTicket());
            // Any earlier login request is cancelled first, so repeated taps leave one request
            // alive.
            UtilsRx.unsubscribe(mSubscription);
            mSubscription = BindPhoneApi.login("login/code", params).subscribe(new LoadingSubscriber(((SuperBaseActivity) getActivity()).getLoadingDialog()) {
                @Override
                public void onNext(Object o) {
                    ((LoginActivity) getActivity()).onLoginSucess();
                }
            });
        }
    }

    public void onUserGuideClicked(View v) {
        openWeb("用户协议", "comm/agreement");
    }

    public void onCoachRegisterClicked(View v) {
        openWeb("教练注册", "coach/register");
    }

    /**
     * Opens the plain web page activity with a title and the full URL built from a relative path.
     */
    private void openWeb(String title, String path) {
        Intent intent = new Intent(getActivity(), WebViewNormalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", UtilsApi.getUrl(path));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending login and frees the controller before the views it holds are gone.
        UtilsRx.unsubscribe(mSubscription);
        mController.release();
        super.onDestroyView();
    }
}
