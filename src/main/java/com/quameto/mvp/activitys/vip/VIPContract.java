/*
 * Pairs a presenter that loads a price by code and opens VIP with a view that shows toasts, prices
 * and the success jump.
 */
package com.quameto.mvp.activitys.vip;

import com.quameto.bean.vip.VIPCheckStatus;

public interface VIPContract {

    interface Presenter {
        void loadPrice(String code);

        void openVip(String code);
    }

    interface View2 {
        void setPresenter(Presenter presenter);

        void showToast(String message);

        void showToastWithPic(String message);

        void onSuccessJump(VIPCheckStatus vipCheckStatus);

        void setPrice(String price, String originprice, int pricetype);
    }
}
