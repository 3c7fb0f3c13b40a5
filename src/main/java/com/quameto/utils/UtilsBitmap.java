package com.quameto.utils;

import android.net.Uri;

/** 图片工具 */
public class UtilsBitmap {
    /** 本地资源转成 Fresco 可加载的 res:/// 地址 */
    public static Uri drawableToFrescoUri(int resId) {
        return Uri.parse("res:///" + resId);
    }
}
