/*
 * Query map for the VIP check request, holding userid and imei; a null user id is sent as an empty
 * value.
 */
package com.quameto.common.model.request.vip;

import android.content.Context;

import java.util.HashMap;

public class VipCheckRequest extends HashMap<String, String> {

    public VipCheckRequest(Context context, String userid, String imei) {
        put("userid", userid == null ? "" : userid);
        put("imei", imei);
    }
}
