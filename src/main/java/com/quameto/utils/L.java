/*
 * Thin wrappers over android.util.Log. Each message goes through String.valueOf, so a null message
 * is logged as the text "null" instead of being handed to Log as null.
 */
package com.quameto.utils;

import android.util.Log;

/** 日志 */
public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * Uses the fixed tag "quameto" and the throwable's own toString as the message, so callers
     * need no tag.
     */
    public static void e(Throwable e) {
        Log.e("quameto", String.valueOf(e), e);
    }
}
