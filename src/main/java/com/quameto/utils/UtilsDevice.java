/*
 * Device identity, app version and dialer launching. Both getters swallow failures and return an
 * empty string rather than null, so callers can concatenate or compare their results without null
 * checks.
 */
package com.quameto.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quameto.AppLike;

/** 设备信息与拨号 */
public class UtilsDevice {
    public static String getImei(Context context) {
        // Without the phone-state permission, getDeviceId throws a SecurityException. That
        // exception, or a null id, falls through to ANDROID_ID below.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (Exception e) {
            // 无权限时退回 ANDROID_ID
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null: a missing ANDROID_ID becomes "".
        return id == null ? "" : id;
    }

    public static String getVersionString() {
        try {
            // Reads versionName for the app's own package from the context returned by
            // AppLike.getApp. Any failure yields "".
            Context app = AppLike.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 打开拨号盘并填好号码 */
    public static void prepareCallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. Adding it always lets application or service contexts call this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only delegates to prepareCallPhone, so the number is shown in the dialer through ACTION_DIAL
     * and no call is placed by this method.
     */
    public static void callPhone(Context context, String phone) {
        prepareCallPhone(context, phone);
    }
}
