/*
 * Holds one eagerly created instance whose init calls the preference and event-bus accessors so
 * their objects exist early; the returned values are not kept.
 */
package com.quameto.manager;

import com.quameto.dao.database.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/** 启动页里预先创建全局单例（设置存储、EventBus），避免首页第一次使用时读盘卡顿 */
public class SingletonManager {
    private static final SingletonManager INSTANCE = new SingletonManager();

    public static SingletonManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        AppPreferences.sp();
        EventBus.getDefault();
    }
}
