/*
 * First step of password recovery: phone plus SMS code. A VerifyCodeController drives the
 * send-code and tip views, reads the phone from the edit box and is refreshed on every change to
 * it. The next button checks the phone and then the code, and posts them to password/verify. On
 * success FindPasswordActivity switches to the change-password step with the same phone, and the
 * subscription and controller are released with the view.
 */
package com.quameto.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.common.model.NetWorkModel;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.nmvp.verify.VerifyCodeController;
import com.quameto.nmvp.verify.VerifyType;
import com.quameto.ui.activitys.account.FindPasswordActivity;
import com.quameto.utils.UtilsRegex;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PasswordSendMMSFragment extends Fragment implements View.OnClickListener {
    private EditText mPhone;
    private EditText mCode;
    private VerifyCodeController mController;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_sms, container, false);
        mPhone = (EditText) view.findViewById(R.id.et_phone);
        mCode = (EditText) view.findViewById(R.id.et_code);
        mController = new VerifyCodeController(getActivity(), (TextView) view.findViewById(R.id.tv_send_code),
                (TextView) view.findViewById(R.id.tv_verify_tip), VerifyType.FindPassword, new VerifyCodeController.PhoneNumberProvider() {
            @Override
            public String getPhoneNumber() {
                return mPhone.getText().toString();
            }
        });
        // Without arguments the controller's default verify type is used; with arguments but no
        // 'type' key, Bundle.getInt returns 0.
        mController.setVerifyType(getArguments() == null ? VerifyCodeController.DEFAULT_VERIFY_TYPE : getArguments().getInt("type"));
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mController.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Final so the success callback can hand the phone to the next step.
        final String phone = mPhone.getText().toString();
        String code = mCode.getText().toString();
        // The phone is checked before the code, and only the first failure shows a toast.
        if (!UtilsRegex.isMobilePhone(phone)) {
            UtilsToast.s("请输入正确的手机号码！");
        } else if (!UtilsRegex.isSmsCode(code)) {
            UtilsToast.s("请输入正确的验证码！");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", code);
            // An earlier verify request is cancelled so only the latest one can advance the flow.
            UtilsRx.unsubscribe(mSubscription);
            mSubscription = NetWorkModel.get(getActivity(), "password/verify", params, Map.class)
                    .subscribe(new LoadingSubscriber(((SuperBaseActivity) getActivity()).getLoadingDialog()) {
                        // The host must be FindPasswordActivity, since it is cast to that type to
                        // change step.
                        @Override
                        public void onNext(Object o) {
                            ((FindPasswordActivity) getActivity()).switchToChangePassword(phone);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending verify and frees the controller before the view is gone.
        UtilsRx.unsubscribe(mSubscription);
        mController.release();
        super.onDestroyView();
    }
}
