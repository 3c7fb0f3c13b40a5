/*
 * Fetches the user's unread chat count after login and posts an e_2 carrying it on the default
 * EventBus. Logout posts an e_2 with zero.
 */
package com.quameto.nmvp.chat;

import com.android.gmacs.b.e_2;
import com.quameto.AppLike;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天登录：登录后取未读聊天数并发出未读事件，退出时清零
 */
public class ChatHelper {

    public static void login() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", AccountUtils.getUserId());
        new NetWorkModel<Integer, Map<String, String>>(AppLike.getApp(), "home/chat_unread", Integer.class)
                .execute(params, new NetWorkModel.Callback<Integer>() {
                    @Override
                    public void finishUpdate(Integer unread) {
                        // Checked when the reply arrives: if the user logged out meanwhile, the
                        // late count does not replace logout's zero. A null count is posted as 0.
                        if (AccountUtils.isLogin()) {
                            EventBus.getDefault().post(new e_2(unread == null ? 0 : unread));
                        }
                    }
                });
    }

    public static void logout() {
        EventBus.getDefault().post(new e_2(0));
    }
}
