/*
 * View and presenter pair for the home screen. The presenter loads tool tips, two red-point
 * results and user data, and release drops any pending requests.
 */
package com.quameto.nmvp.home;

import com.quameto.bean.AdDownToolListBean;

/**
 * 首页：工具提示、消息与问答红点、用户资料
 */
public interface HomeContract {

    interface View {
        void showToolsTips(AdDownToolListBean bean);

        void onSuccess(QuestionReaPointBean questionBean);

        void onSuccess(MessageRedPointBean messageRedPointBean);
    }

    interface Presenter {
        void loadHomeData();

        void loadMessageRedPoint();

        void loadQuestionRedPoint();

        void refreshUser();

        void release();
    }
}
