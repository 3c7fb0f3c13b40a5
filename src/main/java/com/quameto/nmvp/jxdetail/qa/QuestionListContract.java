/*
 * Pairs the Q&A list screen with its presenter: the view takes page results, failures, toasts and
 * deletions by row, and supplies the jx id that scopes loading.
 */
package com.quameto.nmvp.jxdetail.qa;

import com.quameto.nmvp.jxdetail.qa.bean.QuestionListBean;

public interface QuestionListContract {
    interface QuestionListView {
        void onSuccess(QuestionListBean data);

        void onFail();

        void onDeleteSuccess(int position);

        void onToast(String info);

        String getJxId();
    }

    interface QuestionListPresenter {
        void loadQuestions(int type, String timestamp, int pageIndex, int pageSize);

        void deleteQuestion(int position, String questionId);

        void deleteAnswer(int position, String answerId);

        void detachView();
    }
}
