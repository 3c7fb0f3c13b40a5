/*
 * Sends home-screen requests as Rx observables through one helper that keeps every subscription in
 * a CompositeSubscription. Tool tip and red-point results go to the view, while user data goes
 * into preferences and never reaches the view. release clears all pending subscriptions, after
 * which their callbacks no longer fire. Because clear keeps the container usable, loads can be
 * issued again afterwards.
 */
package com.quameto.nmvp.home;

import com.quameto.AppLike;
import com.quameto.bean.AdDownToolListBean;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页数据：工具提示、红点、用户资料（教练身份）
 */
public class HomePresenterImpl implements HomeContract.Presenter {

    /** 用户资料 */
    static class UserInfo {
        String nickname;
        int coachstate;
    }

    private final HomeContract.View mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public HomePresenterImpl(HomeContract.View view) {
        mView = view;
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", AccountUtils.getUserId());
        return params;
    }

    /**
     * type is passed to NetWorkModel.get with no check that it matches T, so the two must be kept
     * in step by hand.
     */
    private <T> void load(String path, Map<String, String> params, Type type, final Subscriber<T> subscriber) {
        Observable<T> observable = NetWorkModel.get(AppLike.getApp(), path, params, type);
        mSubscriptions.add(observable.subscribe(subscriber));
    }

    @Override
    public void loadHomeData() {
        Map<String, String> params = new HashMap<String, String>();
        // The tips depend on the car type currently stored in preferences.
        params.put("cartype", String.valueOf(AppPreferences.getCarType(AppLike.getApp())));
        load("home/tooltips", params, AdDownToolListBean.class, new Reply<AdDownToolListBean>() {
            @Override
            public void onNext(AdDownToolListBean bean) {
                mView.showToolsTips(bean);
            }

            @Override
            public void onError(Throwable e) {
                // 无提示数据时由工具列表决定
                mView.showToolsTips(null);
            }
        });
    }

    @Override
    public void loadMessageRedPoint() {
        load("home/message_redpoint", userParams(), MessageRedPointBean.class, new Reply<MessageRedPointBean>() {
            @Override
            public void onNext(MessageRedPointBean bean) {
                mView.onSuccess(bean);
            }
        });
    }

    @Override
    public void loadQuestionRedPoint() {
        load("home/question_redpoint", userParams(), QuestionReaPointBean.class, new Reply<QuestionReaPointBean>() {
            @Override
            public void onNext(QuestionReaPointBean bean) {
                mView.onSuccess(bean);
            }
        });
    }

    @Override
    public void refreshUser() {
        load("home/user", userParams(), UserInfo.class, new Reply<UserInfo>() {
            @Override
            public void onNext(UserInfo info) {
                // info must not be null here. Both values overwrite whatever preferences held
                // before.
                AppPreferences.setUserName(info.nickname);
                AppPreferences.setCoachState(info.coachstate);
            }
        });
    }

    @Override
    public void release() {
        mSubscriptions.clear();
    }

    /** 出错时不做处理 */
    private abstract static class Reply<T> extends Subscriber<T> {
        /**
         * Reply ignores completion here and errors below, so each use supplies only onNext.
         * loadHomeData is the one caller that also overrides onError.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
