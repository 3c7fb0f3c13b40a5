/*
 * Shows short toasts through the application context from AppLike.getApp, so callers need no
 * Activity. The resource overload and showToast both funnel into s(String).
 */
package com.quameto.utils;

import android.widget.Toast;

import com.quameto.AppLike;

/** 短提示 */
public class UtilsToast {
    public static void s(int resId) {
        // The resource id is resolved against the application's resources before showing.
        s(AppLike.getApp().getString(resId));
    }

    public static void s(String msg) {
        Toast.makeText(AppLike.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        s(msg);
    }
}
