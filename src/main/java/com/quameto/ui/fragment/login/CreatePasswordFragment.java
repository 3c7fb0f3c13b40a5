/*
 * The password form pointed at the create endpoint, with its own success toast.
 */
package com.quameto.ui.fragment.login;

public class CreatePasswordFragment extends PasswordConfirmFragment {

    @Override
    protected String getPath() {
        return "password/create";
    }

    @Override
    protected String getSuccessText() {
        return "密码设置成功";
    }
}
