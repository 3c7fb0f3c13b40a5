/*
 * Serves the VIP purchase screen. loadPrice fetches the price for a code and the user and passes
 * it to the view. openVip sends the user to login, to the success jump or to billing. Both the
 * login and billing screens start for a result, and REQUEST_LOGIN and REQUEST_PAY tell their
 * answers apart in the activity's result callback.
 */
package com.quameto.mvp.activitys.vip;

import android.app.Activity;
import android.content.Intent;

import com.quameto.bean.vip.VIPCheckStatus;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.manager.ModelManager;
import com.quameto.common.model.request.vip.VipCheckRequest;
import com.quameto.stub.BillingActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsRx;

import java.util.HashMap;
import java.util.Map;

public class VipOpenPresenter implements VIPContract.Presenter {
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_PAY = 99;

    private final Activity mActivity;
    private final VIPContract.View2 mView;

    /**
     * Holds the fields of the price answer, which are handed to setPrice unchanged.
     */
    static class Price {
        String price;
        String originprice;
        int pricetype;
    }

    public VipOpenPresenter(Activity activity, VIPContract.View2 view) {
        mActivity = activity;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void loadPrice(String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("userid", AccountUtils.getUserId());
        NetWorkModel.<Price>get(mActivity, "vip/price", params, Price.class).subscribe(new UtilsRx.DefaultSubscriber<Price>() {
            @Override
            public void onNext(Price p) {
                mView.setPrice(p.price, p.originprice, p.pricetype);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are shown as their message in a picture toast.
                mView.showToastWithPic(e.getMessage());
            }
        });
    }

    @Override
    public void openVip(final String code) {
        // Without a login, only the login screen starts; the VIP check waits for the next openVip
        // call.
        if (!AccountUtils.isLogin()) {
            mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        VipCheckRequest request = new VipCheckRequest(mActivity, AccountUtils.getUserId(), UtilsDevice.getImei(mActivity));
        // The check sends the user id and the device IMEI.
        ModelManager.getInstance(mActivity.getApplication()).getVipCheckModel().updateData(request, new NetWorkModel.UpdateListener<VIPCheckStatus>() {
            @Override
            public void finishUpdate(VIPCheckStatus status) {
                // Drops a late answer once the activity is closing.
                if (mActivity.isFinishing()) {
                    return;
                }
                if (status == null) {
                    mView.showToastWithPic("网络异常，请稍后重试");
                } else if (status.getVipstatus() == 1) {
                    mView.onSuccessJump(status);
                } else {
                    Intent pay = new Intent(mActivity, BillingActivity.class);
                    pay.putExtra("userid", AccountUtils.getUserId());
                    pay.putExtra("code", code);
                    mActivity.startActivityForResult(pay, REQUEST_PAY);
                }
            }
        });
    }
}
