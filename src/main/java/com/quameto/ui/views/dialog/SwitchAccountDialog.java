/*
 * Builds a CommonDialog once in the constructor, asking whether to switch to the account named by
 * `info.result.nickname`. Button id 1 calls `onSwitch` and leaves the dialog open, so the caller
 * closes it with `dismissDialog`. Any other id dismisses first and then calls `onCancel`.
 */
package com.quameto.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jxedtbaseuilib.view.CommonDialog;
import com.quameto.bean.api.ApiCheckVip;

public class SwitchAccountDialog {

    public interface SwitchAccountListener {
        void onCancel();

        void onSwitch();
    }

    private final Dialog mDialog;
    private SwitchAccountListener mListener;

    public SwitchAccountDialog(Context context, ApiCheckVip info) {
        mDialog = new CommonDialog.DialogBuilder(context)
                .setTitle("本机已开通VIP")
                .setMessage("VIP开通在帐号“" + info.result.nickname + "”上，是否切换到该帐号？")
                .addButton("暂不切换", -1)
                .addButton("切换帐号", -1)
                .setButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonId) {
                        // The dialog is not dismissed on switch, so it stays up until the caller
                        // calls `dismissDialog`.
                        if (buttonId == 1) {
                            if (mListener != null) {
                                mListener.onSwitch();
                            }
                        } else {
                            dialog.dismiss();
                            if (mListener != null) {
                                mListener.onCancel();
                            }
                        }
                    }
                }).create();
    }

    /**
     * The button callback reads `mListener` at click time, so setting it after construction still
     * takes effect.
     */
    public void setListener(SwitchAccountListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }
}
