/*
 * Builds Rx observables for the phone-binding and question-skill requests through
 * NetWorkModel.get. login adds a doOnNext step that stores the response's VIP status and user id
 * and nickname before subscribers receive the bean. bindPhone sends the current user id with the
 * phone details through login, so a successful bind also updates the stored account.
 */
package com.quameto.api;

import com.quameto.AppLike;
import com.quameto.bean.QuestionSkillInfo;
import com.quameto.bean.login.JxUserInfo;
import com.quameto.bean.login.LoginResultBean;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class BindPhoneApi {

    public static Observable<LoginResultBean> login(String path, Map<String, String> params) {
        // doOnNext runs for each emitted bean before it reaches downstream subscribers. A response
        // without userinfo leaves the stored account untouched.
        return NetWorkModel.<LoginResultBean>get(AppLike.getApp(), path, params, LoginResultBean.class).doOnNext(new Action1<LoginResultBean>() {
            @Override
            public void call(LoginResultBean bean) {
                JxUserInfo info = bean.getUserinfo();
                if (info != null) {
                    AppPreferences.setVipStatus(info.getVipstatus());
                    // The last two account fields are stored as empty strings.
                    AccountUtils.setUser(info.getUserid(), info.getNickname(), "", "");
                }
            }
        });
    }

    public static Observable<LoginResultBean> bindPhone(String phone, String code, String type, String ticket, String signature, int forcefactor) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", AccountUtils.getUserId());
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.put("ticket", ticket);
        params.put("signature", signature);
        // forcefactor is sent as its decimal string under "force".
        params.put("force", String.valueOf(forcefactor));
        return login("bind/phone", params);
    }

    public static Observable<QuestionSkillInfo> getQuestionSkill(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Unlike login, this request has no side effect on stored account data.
        return NetWorkModel.get(AppLike.getApp(), "question/skill", params, QuestionSkillInfo.class);
    }
}
