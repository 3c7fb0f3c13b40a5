/*
 * New-password form for the phone given in the 'mobile' argument, which is shown in the header and
 * sent with the user id. Submit checks the length and then the confirmation, posts to getPath()
 * behind the loading dialog, toasts getSuccessText() and finishes the activity with RESULT_OK.
 * Subclasses change only the endpoint and the message.
 */
package com.quameto.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PasswordConfirmFragment extends Fragment implements View.OnClickListener {
    private EditText mPassword;
    private EditText mConfirm;
    private Subscription mSubscription;

    /**
     * Endpoint for the reset case; subclasses return their own path.
     */
    protected String getPath() {
        return "password/reset";
    }

    protected String getSuccessText() {
        return "密码修改成功";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("手机号：" + getArguments().getString("mobile"));
        mPassword = (EditText) view.findViewById(R.id.et_password);
        mConfirm = (EditText) view.findViewById(R.id.et_password_confirm);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String password = mPassword.getText().toString();
        // Length must be 6 to 16 inclusive: 5 characters fail, 6 and 16 pass, 17 fails.
        if (password.length() < 6 || password.length() > 16) {
            UtilsToast.s("密码为6-16位");
        } else if (!password.equals(mConfirm.getText().toString())) {
            UtilsToast.s("两次输入的密码不一致");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", AccountUtils.getUserId());
            params.put("phone", getArguments().getString("mobile"));
            params.put("password", password);
            // Cancels any earlier submit so only one request runs.
            UtilsRx.unsubscribe(mSubscription);
            mSubscription = NetWorkModel.get(getActivity(), getPath(), params, Map.class)
                    .subscribe(new LoadingSubscriber(((SuperBaseActivity) getActivity()).getLoadingDialog()) {
                        @Override
                        public void onNext(Object o) {
                            UtilsToast.s(getSuccessText());
                            // RESULT_OK tells the caller the password changed before this screen
                            // closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // Drops a pending request so its callback no longer runs once the view is gone.
        UtilsRx.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
