/*
 * Holds one Activity in a process-wide weak reference, so other code can reach it without keeping
 * it alive.
 */
package com.quameto.mvp.activitys.home.exam.toptip;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** 当前在前台的界面（SuperBaseActivity 在 onResume 写入） */
public class CurrentActivityHolder {
    private static WeakReference<Activity> sCurrent = new WeakReference<Activity>(null);

    public static void set(Activity activity) {
        sCurrent = new WeakReference<Activity>(activity);
    }

    public static void clear(Activity activity) {
        // Identity check: a clear from an older screen leaves a newer one that was set later in
        // place.
        if (sCurrent.get() == activity) {
            sCurrent = new WeakReference<Activity>(null);
        }
    }

    public static Activity get() {
        return sCurrent.get();
    }
}
