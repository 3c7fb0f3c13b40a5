/*
 * Subclasses name a platform. request signs in with it through SocialSignIn, then sends the
 * platform, openid and nickname to login/third.
 */
package com.quameto.common.login;

import android.app.Activity;

import com.quameto.api.BindPhoneApi;
import com.quameto.bean.login.LoginResultBean;
import com.quameto.stub.SocialSignIn;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

// QQ/WeChat sign-in goes through the stand-in com.quameto.stub.SocialSignIn (the SDKs are not served).
public abstract class ThirdLoginRequest {

    protected abstract String getPlatform();

    public Observable<LoginResultBean> request(Activity activity) {
        // Index 0 is sent as openid and index 1 as nickname, so the returned array needs at least
        // two entries.
        String[] account = SocialSignIn.signIn(getPlatform());
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", getPlatform());
        params.put("openid", account[0]);
        params.put("nickname", account[1]);
        return BindPhoneApi.login("login/third", params);
    }
}
