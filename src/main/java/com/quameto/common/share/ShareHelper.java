/*
 * Sends a title, text and link to one of three share targets through SocialShare, either directly
 * by target or after the user picks a target in a dialog.
 */
package com.quameto.common.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quameto.stub.SocialShare;

public class ShareHelper {

    /**
     * These display names also serve as the target keys passed to SocialShare.send.
     */
    public static final String WECHAT = "微信";
    public static final String QQ = "QQ";
    public static final String QZONE = "QQ空间";

    public static void shareToWechat(Context context, String content, String url, String title, int iconRes) {
        SocialShare.send(context, WECHAT, title, content, url);
    }

    public static void shareToQq(Context context, String content, String url, String title, int iconRes) {
        SocialShare.send(context, QQ, title, content, url);
    }

    public static void shareToQzone(Context context, String content, String url, String title, int iconRes) {
        SocialShare.send(context, QZONE, title, content, url);
    }

    public static void share(final Activity activity, final String title, String imageUrl, final String content, final String url) {
        final String[] targets = {WECHAT, QQ, QZONE};
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(targets, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the list index, so it picks from targets in the order shown.
                SocialShare.send(activity, targets[which], title, content, url);
            }
        }).show();
    }
}
