/*
 * Phone and password login page. One click listener serves two views: the forget-password link
 * opens FindPasswordActivity in find-password mode. The login button checks the phone, requires a
 * non-empty password and posts both to login/password behind the loading dialog. On success
 * LoginActivity is told, and the request is cancelled when the view is destroyed.
 */
package com.quameto.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.api.BindPhoneApi;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.ui.activitys.account.FindPasswordActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.utils.UtilsRegex;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PasswordLoginFragment extends Fragment implements View.OnClickListener {
    private EditText mPhone;
    private EditText mPassword;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_password_login, container, false);
        mPhone = (EditText) view.findViewById(R.id.et_phone);
        mPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The link is handled and returns first; every other click falls through to login.
        if (v.getId() == R.id.tv_forget_password) {
            Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
            intent.putExtra("type", FindPasswordActivity.TYPE_FIND_PASSWORD);
            startActivity(intent);
            return;
        }
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (!UtilsRegex.isMobilePhone(phone)) {
            UtilsToast.s("请输入正确的手机号码！");
        } else if (password.length() == 0) {
            UtilsToast.s("请输入密码");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            // Cancels an earlier login so repeated taps keep one request.
            UtilsRx.unsubscribe(mSubscription);
            mSubscription = BindPhoneApi.login("login/password", params).subscribe(new LoadingSubscriber(((SuperBaseActivity) getActivity()).getLoadingDialog()) {
                // onNext runs when the request emits its result and casts the host to
                // LoginActivity, so this fragment must live in that activity.
                @Override
                public void onNext(Object o) {
                    ((LoginActivity) getActivity()).onLoginSucess();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        UtilsRx.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
