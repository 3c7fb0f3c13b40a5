/*
 * Lets PushDispatcher open cached pushes, then reloads settings if the car type has changed.
 */
package com.quameto.common.push;

import com.quameto.AppLike;
import com.quameto.common.model.repository.ShareRepository;

/**
 * 首页打开后的初始化：推送可以打开页面了；应用设置跟上所选题库类型
 */
public class AppInitializer {

    public static void init() {
        PushDispatcher.getInstance().onInit(AppLike.getApp());
        ShareRepository.getInstance().refresh();
    }
}
