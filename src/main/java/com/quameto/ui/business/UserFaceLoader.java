/*
 * Loads the logged-in user's avatar URI into a drawee view. When the user is not logged in, or has
 * no avatar, it sets a null URI instead.
 */
package com.quameto.ui.business;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.common.account.AccountUtils;

/** 把登录用户的头像加载到控件里；未登录或没有头像时清空（显示控件的占位图） */
public class UserFaceLoader {

    public static void loadFace(Context context, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        // The avatar is asked for only while logged in.
        String face = AccountUtils.isLogin() ? AccountUtils.getFace() : null;
        view.setImageURI(TextUtils.isEmpty(face) ? null : Uri.parse(face));
    }

    public static void load(Context context, SimpleDraweeView view) {
        // Same as loadFace.
        loadFace(context, view);
    }
}
