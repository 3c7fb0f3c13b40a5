/*
 * When the user is not logged in, posts MessageRedPointEvent(false) on the default EventBus; when
 * logged in, posts nothing.
 */
package com.quameto.ui.activitys;

import com.quameto.common.account.AccountUtils;
import com.quameto.mvp.model.event.MessageRedPointEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录状态变化后通知首页：未登录没有未读消息
 */
class HomeNotifier {

    static void update() {
        if (!AccountUtils.isLogin()) {
            EventBus.getDefault().post(new MessageRedPointEvent(false));
        }
    }
}
