/*
 * Shows an update prompt only when the server's version code is higher than the installed one.
 * `show()` returns false and shows nothing otherwise. When newer, it builds a two-button
 * CommonDialog whose button id 1 opens the version URL, passed through `UtilsApi.getUrl`, in a
 * viewer for that link.
 */
package com.quameto.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.jxedtbaseuilib.view.CommonDialog;
import com.quameto.R;
import com.quameto.bean.api.ApiAppVersion;
import com.quameto.utils.UtilsApi;

public class AppUpdateDialog {

    private final Activity mActivity;
    private final ApiAppVersion mVersion;

    public AppUpdateDialog(Activity activity, ApiAppVersion version) {
        mActivity = activity;
        mVersion = version;
    }

    public boolean show() {
        // If the package lookup throws, `installed` stays 0, so any positive version code shows
        // the dialog.
        int installed = 0;
        try {
            installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        // For example, server 30 against installed 28 shows the prompt, while 28 against 28
        // returns false.
        if (mVersion.versioncode <= installed) {
            return false;
        }
        new CommonDialog.DialogBuilder(mActivity)
                .setTitle(mActivity.getString(R.string.dialog_version_title) + " " + mVersion.versionname)
                .setMessage(mVersion.content)
                .addButton("以后再说", -1)
                .addButton("立即更新", -1)
                .setListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, int buttonId) {
                        // Every button closes the dialog. Only id 1 goes on to launch the download
                        // link.
                        dialog.dismiss();
                        if (buttonId == 1) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UtilsApi.getUrl(mVersion.url))));
                        }
                    }
                }).create().show();
        return true;
    }
}
