/*
 * onCreat makes this the current manager and requests start/notice for the stored car type. An
 * unseen notice waits in mPending until onResume, or shows at once if the screen is already
 * resumed. Seen ids are stored as true in the home_notice preferences.
 */
package com.quameto.mvp.activitys.home.dialogmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen's notice dialog: fetched on create, shown once per notice while the home
 * screen is in front; clear() drops it (a first-run hint is showing).
 */
public class HomeDialogManager {

    /**
     * Only the most recently created manager shows dialogs, and clear() acts on that manager
     * alone.
     */
    private static HomeDialogManager sCurrent;
    private final Context mContext;
    private Notice mPending;
    private Dialog mDialog;
    private boolean mResumed;

    public HomeDialogManager(Context context) {
        mContext = context;
    }

    public void onCreat() {
        sCurrent = this;
        Map<String, String> params = new HashMap<>();
        params.put("cartype", String.valueOf(AppPreferences.getCarType(mContext)));
        new NetWorkModel<Notice, Map<String, String>>(mContext, "start/notice", Notice.class)
                .updateData(params, new NetWorkModel.UpdateListener<Notice>() {
                    @Override
                    public void finishUpdate(Notice notice) {
                        // Notices without an id cannot be marked seen and are dropped; ids already
                        // marked seen are skipped.
                        if (notice != null && notice.id != null && !prefs().getBoolean(notice.id, false)) {
                            mPending = notice;
                            if (mResumed) {
                                showPending();
                            }
                        }
                    }
                });
    }

    public void onResume() {
        mResumed = true;
        showPending();
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        dismiss();
        // Unsets the static only if no newer manager has replaced this one.
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    public static void clear() {
        if (sCurrent != null) {
            sCurrent.mPending = null;
            sCurrent.dismiss();
        }
    }

    private void showPending() {
        // Also stops when a newer manager has taken over or the activity is finishing, so no
        // dialog is built for a finishing activity.
        if (mPending == null || sCurrent != this || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        // The notice is marked seen before showing, so it never returns even if the dialog is
        // closed without the button. Clearing mPending keeps a later onResume from showing it
        // again.
        prefs().edit().putBoolean(mPending.id, true).apply();
        mDialog = new AlertDialog.Builder(mContext).setTitle(mPending.title).setMessage(mPending.content)
                .setPositiveButton("我知道了", null).create();
        mPending = null;
        mDialog.show();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("home_notice", Context.MODE_PRIVATE);
    }

    static class Notice {
        String id;
        String title;
        String content;
    }
}
