package com.quameto.common.push;

import com.quameto.AppLike;

/**
 * 首页打开后的初始化：推送可以打开页面了
 */
public class AppInitializer {

    public static void init() {
        PushDispatcher.getInstance().onInit(AppLike.getApp());
    }
}
