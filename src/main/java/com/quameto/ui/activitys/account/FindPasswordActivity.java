/*
 * Hosts the password recovery, password creation and phone check flows by swapping fragments in
 * R.id.fragment_container. afterOnCreate reads the "type" extra and opens the first step, and the
 * public switchTo methods open later steps. Each fragment is created on first use and reused
 * afterwards, and steps that need a phone number receive it as a "mobile" argument.
 */
package com.quameto.ui.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.nmvp.verify.VerifyCodeController;
import com.quameto.ui.fragment.login.CreatePasswordFragment;
import com.quameto.ui.fragment.login.PasswordConfirmFragment;
import com.quameto.ui.fragment.login.PasswordSendMMSFragment;
import com.quameto.ui.fragment.login.ResetFaceAndNameFragment;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "FindPasswordActivity";

    /**
     * Values expected in the "type" extra; a missing extra reads as 0 and falls to the default
     * branch, which closes the screen.
     */
    public static final int TYPE_FIND_PASSWORD = 1; // 找回密码
    public static final int TYPE_CREATE_PASSWORD = 2; // 创建密码
    public static final int TYPE_VALID_PHONE = 3; // 校验手机号

    private FragmentManager mFragmentManager;
    private ResetFaceAndNameFragment mResetFaceAndNameFragment;
    private PasswordConfirmFragment mPasswordConfirmFragment;
    private PasswordSendMMSFragment mPasswordSendMMSFragment;
    private CreatePasswordFragment mCreatePasswordFragment;

    @Override
    protected String getSubTitle() {
        return getString(R.string.login_find_password);
    }

    @Override
    protected void afterOnCreate() {
        // Must run before the switch, since every switch method uses mFragmentManager.
        initView();

        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case TYPE_FIND_PASSWORD:
                switchToMMS(VerifyCodeController.DEFAULT_VERIFY_TYPE);
                break;
            case TYPE_CREATE_PASSWORD:
                // Creating a password needs a "mobile" extra; without one the screen closes.
                String mobile = getIntent().getStringExtra("mobile");
                if (TextUtils.isEmpty(mobile)) {
                    finish();
                } else {
                    switchToCreatePassword(mobile);
                }
                break;
            // Phone validation reuses the SMS step of password recovery and only changes the
            // title.
            case TYPE_VALID_PHONE:
                switchToMMS(VerifyCodeController.DEFAULT_VERIFY_TYPE);
                setTitle(getString(R.string.valide_phone_code));
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_find_pwd;
    }


    private void initView() {
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Unlike password creation, this step goes on the back stack, so Back returns to the step
     * before it.
     */
    public void switchToChangePassword(String phoneNumber) {
        if (mPasswordConfirmFragment == null) {
            mPasswordConfirmFragment = new PasswordConfirmFragment();
        }
        launchPhoneBundleFragment(phoneNumber, mPasswordConfirmFragment, true);
    }

    /**
     * Reuses one fragment instance and passes verifyType to it as the "type" argument. Not added to
     * the back stack.
     */
    public void switchToMMS(int verifyType) {
        if (mPasswordSendMMSFragment == null) {
            mPasswordSendMMSFragment = new PasswordSendMMSFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", verifyType);
        mPasswordSendMMSFragment.setArguments(bundle);
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, mPasswordSendMMSFragment).commit();
    }

    /**
     * Each call builds a new Bundle, so the "mobile" argument replaces whatever an earlier launch
     * set on the same fragment. isAddBackStack decides whether Back can undo the replacement, with
     * TAG as the entry name.
     */
    private void launchPhoneBundleFragment(String phoneNumber, Fragment fragment, boolean isAddBackStack) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", phoneNumber);
        fragment.setArguments(bundle);
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        trans.setCustomAnimations(R.anim.push_right_in, R.anim.scale_small_out).replace(R.id.fragment_container, fragment);
        if (isAddBackStack) {
            trans.addToBackStack(TAG).commit();
        } else {
            trans.commit();
        }
    }

    public void switchToCreatePassword(String phoneNumber) {
        if (mCreatePasswordFragment == null) {
            mCreatePasswordFragment = new CreatePasswordFragment();
        }
        setTitle(R.string.login_create_pwd);
        launchPhoneBundleFragment(phoneNumber, mCreatePasswordFragment, false);
    }

    public void switchToResetNameAndFace() {
        if (mResetFaceAndNameFragment == null) {
            mResetFaceAndNameFragment = new ResetFaceAndNameFragment();
        }
        setTitle(R.string.login_title_update_face_name);
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though the change may then be lost if the activity is restored.
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.scale_small_out)
                .replace(R.id.fragment_container, mResetFaceAndNameFragment).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to mResetFaceAndNameFragment, and only once it exists; before that they
        // are dropped.
        if (mResetFaceAndNameFragment != null) {
            mResetFaceAndNameFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
