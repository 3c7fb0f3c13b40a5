/*
 * Sets the avatar ring's VIP mark from the current login and VIP status; a null view is ignored.
 */
package com.quameto.common.model;

import com.quameto.common.account.AccountUtils;
import com.quameto.ui.views.RingDraweeView;

/** 头像外圈：已登录且 VIP 已开通时显示 VIP 标记 */
public class UserFaceRefresher {

    public static void refresh(RingDraweeView view) {
        if (view != null) {
            view.setVip(AccountUtils.isLogin() && AccountUtils.getVipStatus() == 1);
        }
    }
}
