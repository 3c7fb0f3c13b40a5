/*
 * A modal spinner dialog built in code: a padded vertical box with a ProgressBar above the
 * uilib_loading text. showLoading and hideLoading check isShowing first, so repeated calls do
 * nothing rather than showing or dismissing twice.
 */
package com.jxedtbaseuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameto.R;

/** A small modal spinner with "加载中…". */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.UilibDialog);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Padding values are raw pixels.
        box.setPadding(40, 30, 40, 30);
        box.setBackgroundResource(R.drawable.uilib_dialog_bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.uilib_loading);
        box.addView(text);
        setContentView(box);
        // A touch outside the box does not close it. Cancelability itself is left unchanged here.
        setCanceledOnTouchOutside(false);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
