/*
 * Reports VIP status as true only when an account is logged in and AccountUtils reports VIP status
 * 1. Every other status value counts as not VIP.
 */
package com.quameto.vip;

import com.quameto.common.account.AccountUtils;

public class VipChecker {
    public static boolean isVip() {
        return AccountUtils.isLogin() && AccountUtils.getVipStatus() == 1;
    }
}
