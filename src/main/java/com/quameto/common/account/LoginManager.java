/*
 * Thin facade over AccountUtils: setLogined(false) logs out with data marked as synced, and
 * setLogined(true) only sends the login event again.
 */
package com.quameto.common.account;

/** 设置页使用的登录入口，状态都在 AccountUtils */
public class LoginManager {
    public static boolean isLogin() {
        return AccountUtils.isLogin();
    }

    public static String getAccountId() {
        return AccountUtils.getUserId();
    }

    /** 传 false 即注销（调用前已完成同步） */
    public static void setLogined(boolean logined) {
        if (logined) {
            AccountUtils.login(true);
        } else {
            AccountUtils.logout(true);
        }
    }
}
