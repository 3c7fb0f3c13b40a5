/*
 * Lazily created singleton that holds one NetWorkModel for the vip/check endpoint, taking
 * VipCheckRequest maps as parameters and returning VIPCheckStatus. getNetWorkModel returns that
 * same instance.
 */
package com.quameto.common.model.manager;

import android.content.Context;

import com.quameto.bean.vip.VIPCheckStatus;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.request.vip.VipCheckRequest;

public class ModelManager {
    private static ModelManager sInstance;
    private final NetWorkModel<VIPCheckStatus, VipCheckRequest> mVipCheckModel;

    private ModelManager(Context context) {
        mVipCheckModel = new NetWorkModel<VIPCheckStatus, VipCheckRequest>(context, "vip/check", VIPCheckStatus.class);
    }

    public static synchronized ModelManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is used; NetWorkModel keeps its application context,
            // and contexts from later calls are ignored.
            sInstance = new ModelManager(context);
        }
        return sInstance;
    }

    public NetWorkModel<VIPCheckStatus, VipCheckRequest> getVipCheckModel() {
        return mVipCheckModel;
    }

    public NetWorkModel<VIPCheckStatus, VipCheckRequest> getNetWorkModel() {
        return getVipCheckModel();
    }
}
