/*
 * Titleless dialog built from `R.layout.dialog_confirm`. The constructor looks up its four
 * TextViews once, and the setters write straight into them. Both buttons route to `onClick`, which
 * always dismisses and calls `ConfirmListener` only for the confirm view.
 */
package com.quameto.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quameto.R;

/** Title, message and two buttons; the confirm button calls its listener, both close. */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the confirm view that was tapped.
     */
    public interface ConfirmListener {
        void onClick(View v);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mConfirm;
    private final TextView mCancel;
    private ConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
        // This must come before `setContentView`; requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        mTitle = (TextView) findViewById(R.id.tv_confirm_title);
        mMessage = (TextView) findViewById(R.id.tv_confirm_message);
        mConfirm = (TextView) findViewById(R.id.btn_confirm);
        mCancel = (TextView) findViewById(R.id.btn_cancel);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * The window title bar is removed, so the title goes into the layout's own TextView instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already dismissing when the listener runs.
        dismiss();
        // Without a listener, confirm behaves like cancel and only closes.
        if (v == mConfirm && mListener != null) {
            mListener.onClick(v);
        }
    }
}
