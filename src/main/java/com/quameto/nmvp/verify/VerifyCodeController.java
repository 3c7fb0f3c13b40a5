/*
 * Drives an SMS verification-code button. The button is enabled only when the provider's number
 * passes the mobile check. A click sends "sms/send", and a successful reply starts a 60-second
 * countdown on a main-looper Handler. The reply's ticket and signature are kept for the caller to
 * read through the getters. refresh is the single place where enablement is recomputed, and it
 * does nothing while the countdown runs, so it can be called on every input change. release
 * cancels the request and any pending tick.
 */
package com.quameto.nmvp.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quameto.common.model.NetWorkModel;
import com.quameto.utils.UtilsRegex;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class VerifyCodeController implements View.OnClickListener {

    public interface PhoneNumberProvider {
        String getPhoneNumber();
    }

    /**
     * Sent as the "mode" parameter; setVerifyType must be called before a click to change it.
     */
    public static final int DEFAULT_VERIFY_TYPE = 0;
    private static final int COUNT_DOWN = 60;

    private final Context mContext;
    private final TextView mSendCodeView;
    private final TextView mVerifyTipView;
    private final VerifyType mType;
    private final PhoneNumberProvider mProvider;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mVerifyType = DEFAULT_VERIFY_TYPE;
    /**
     * Positive only while a countdown runs; refresh and mTick both test it.
     */
    private int mSecondsLeft;
    /**
     * Empty until a send succeeds; each successful send overwrites it and mSignature with the
     * reply's values.
     */
    private String mTicket = "";
    private String mSignature = "";
    private Subscription mSubscription;

    /**
     * Each run decrements first, then either reschedules itself one second later or ends the
     * countdown. With a start of 61, the first run shows "60秒后重发". The run that reaches 0 shows
     * "重新获取" and calls refresh, which re-enables the button if the number is still valid.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                mSendCodeView.setText(mSecondsLeft + "秒后重发");
                mHandler.postDelayed(this, 1000);
            } else {
                mSendCodeView.setText("重新获取");
                refresh();
            }
        }
    };

    public VerifyCodeController(Context context, TextView sendCodeView, TextView verifyTipView, VerifyType type, PhoneNumberProvider provider) {
        mContext = context;
        mSendCodeView = sendCodeView;
        mVerifyTipView = verifyTipView;
        mType = type;
        mProvider = provider;
        // Registers itself as the click handler and sets the initial enabled state from the
        // current number.
        mSendCodeView.setOnClickListener(this);
        refresh();
    }

    public void setVerifyType(int verifyType) {
        mVerifyType = verifyType;
    }

    public void refresh() {
        // While counting down, the button stays disabled no matter what number is entered.
        if (mSecondsLeft <= 0) {
            mSendCodeView.setEnabled(UtilsRegex.isMobilePhone(mProvider.getPhoneNumber()));
        }
    }

    @Override
    public void onClick(View v) {
        final String phone = mProvider.getPhoneNumber();
        if (!UtilsRegex.isMobilePhone(phone)) {
            UtilsToast.s("请输入正确的手机号码！");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", mType.value);
        params.put("mode", String.valueOf(mVerifyType));
        // Disabled before the request goes out, so repeated taps cannot send twice.
        mSendCodeView.setEnabled(false);
        // Any earlier request is unsubscribed, so only the newest reply updates state.
        UtilsRx.unsubscribe(mSubscription);
        mSubscription = NetWorkModel.<Map<String, String>>get(mContext, "sms/send", params, new TypeToken<Map<String, String>>() {
        }.getType()).subscribe(new UtilsRx.DefaultSubscriber<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> result) {
                // Map.get gives null for a missing key, so a reply without these keys stores
                // nulls.
                mTicket = result.get("ticket");
                mSignature = result.get("signature");
                // Masks the fourth to seventh digits; for example, 13812345678 becomes
                // "138****5678".
                mVerifyTipView.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
                mVerifyTipView.setVisibility(View.VISIBLE);
                // One more than COUNT_DOWN because mTick decrements before displaying, so the
                // first visible value is 60.
                mSecondsLeft = COUNT_DOWN + 1;
                mTick.run();
            }

            @Override
            public void onError(Throwable e) {
                UtilsToast.s(e.getMessage());
                // No countdown was started, so refresh can re-enable the button for a valid
                // number.
                refresh();
            }
        });
    }

    public String getTicket() {
        return mTicket;
    }

    public String getSignature() {
        return mSignature;
    }

    public void release() {
        UtilsRx.unsubscribe(mSubscription);
        // Removes the pending tick but leaves mSecondsLeft as it was.
        mHandler.removeCallbacks(mTick);
    }
}
