/*
 * One-time intro for the apply tab, gated by a boolean in the private `apply_dialog` preferences.
 * The flag is written only when the positive button is tapped, and the dialog can't be cancelled.
 * The host calls `setHidden` as the tab is left or entered, which dismisses the dialog without
 * recording it or offers it again.
 */
package com.quameto.ui.views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/** The apply tab's one-time intro. */
public class ApplyDialog {
    private static final String KEY = "apply_intro_done";
    private final Activity mActivity;
    private final SharedPreferences mPrefs;
    private AlertDialog mDialog;
    private boolean mHidden;

    public ApplyDialog(Activity activity) {
        mActivity = activity;
        mPrefs = activity.getSharedPreferences("apply_dialog", Context.MODE_PRIVATE);
    }

    public void showIfNeeded() {
        // The dialog is skipped while hidden, after it has been acknowledged, while the activity
        // is finishing, or while one is already showing, so two never stack.
        if (mHidden || mPrefs.getBoolean(KEY, false) || mActivity.isFinishing() || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("驾校报名")
                .setMessage("按城市找驾校、找教练，比价格、看评价，选好直接报名。")
                .setCancelable(false)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // `apply()` writes to disk in the background but updates the in-memory
                        // value at once, so the next `showIfNeeded` already reads true.
                        mPrefs.edit().putBoolean(KEY, true).apply();
                    }
                })
                .show();
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
        // Dismissing here doesn't set the key, so the intro returns on `setHidden(false)`.
        if (hidden) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            showIfNeeded();
        }
    }
}
