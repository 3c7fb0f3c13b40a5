/*
 * Opens the web-page screen for a url; the other four public methods all delegate to openWeb,
 * either passing isLocal through or fixing it to false.
 */
package com.quameto.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quameto.ui.activitys.WebViewNormalActivity;

/** 在 WebViewNormalActivity 里打开网页（extras "url"、"title"、"isLoacal"） */
public class UrlJumper {

    public static void openWeb(Context context, String title, String url, boolean isLocal) {
        // A null context, or a null or empty url, does nothing, so no screen starts.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewNormalActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isLoacal", isLocal);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; without it, Android can throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String title, String url, boolean isLocal) {
        openWeb(context, title, url, isLocal);
    }

    public static void open(Context context, String title, String url) {
        openWeb(context, title, url, false);
    }

    public static void jump(Context context, String title, String url) {
        openWeb(context, title, url, false);
    }

    public static void jump(Context context, String title, String url, boolean isLocal) {
        openWeb(context, title, url, isLocal);
    }
}
