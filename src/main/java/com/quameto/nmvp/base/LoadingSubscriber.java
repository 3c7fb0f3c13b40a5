/*
 * Wraps an Rx subscriber around an optional loading dialog, shown on subscription and hidden on
 * completion or error. An error becomes onFail(code, message, error), where code comes from an
 * ApiException or is -1. Subclasses still supply onNext and may override onFail.
 */
package com.quameto.nmvp.base;

import com.jxedtbaseuilib.view.LoadingDialog;
import com.quameto.common.model.NetWorkModel;
import com.quameto.utils.UtilsToast;

import rx.Subscriber;

/** 请求期间显示加载框；出错时关掉加载框并交给 onFail（默认提示服务器的消息） */
public abstract class LoadingSubscriber extends Subscriber<Object> {
    private final LoadingDialog mDialog;

    public LoadingSubscriber(LoadingDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onStart() {
        if (mDialog != null) {
            mDialog.showLoading();
        }
    }

    @Override
    public void onCompleted() {
        hide();
    }

    @Override
    public void onError(Throwable e) {
        hide();
        int code = e instanceof NetWorkModel.ApiException ? ((NetWorkModel.ApiException) e).code : -1;
        onFail(code, e.getMessage(), e);
    }

    public void onFail(int code, String msg, Throwable e) {
        // Falls back to a fixed text when the message is null or empty.
        UtilsToast.s(msg == null || msg.length() == 0 ? "网络异常" : msg);
    }

    private void hide() {
        if (mDialog != null) {
            mDialog.hideLoading();
        }
    }
}
