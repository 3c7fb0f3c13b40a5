/*
 * Sends Q&A list and delete requests through NetWorkModel and reports each outcome to the attached
 * view. Every subscription goes into one CompositeSubscription, so detachView drops the view and
 * cancels everything in flight in one step. Callbacks check mView for null, so any that still run
 * afterwards do nothing.
 */
package com.quameto.nmvp.jxdetail.qa;

import com.quameto.AppLike;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.nmvp.jxdetail.qa.bean.QuestionListBean;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/** Loads a page of the user's questions or answers, or a school's Q&A; deletes the user's own. */
public class QuestionListPresenterImpl implements QuestionListContract.QuestionListPresenter {
    private QuestionListContract.QuestionListView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public QuestionListPresenterImpl(QuestionListContract.QuestionListView view) {
        mView = view;
    }

    @Override
    public void loadQuestions(int type, String timestamp, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("timestamp", timestamp);
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("userid", AccountUtils.getUserId());
        // jxid is sent only when a view is attached and returns non-null; otherwise the key is
        // left out of the request.
        String jxid = mView == null ? null : mView.getJxId();
        if (jxid != null) {
            params.put("jxid", jxid);
        }
        mSubscriptions.add(NetWorkModel.<QuestionListBean>get(AppLike.getApp(), "qa/list", params, QuestionListBean.class)
                .subscribe(new Subscriber<QuestionListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFail carries no error detail, unlike delete failures, which toast the
                        // message.
                        if (mView != null) {
                            mView.onFail();
                        }
                    }

                    @Override
                    public void onNext(QuestionListBean bean) {
                        if (mView != null) {
                            mView.onSuccess(bean);
                        }
                    }
                }));
    }

    @Override
    public void deleteQuestion(int position, String questionId) {
        delete("question", position, questionId);
    }

    @Override
    public void deleteAnswer(int position, String answerId) {
        delete("answer", position, answerId);
    }

    /**
     * kind tells the server whether id is a question or an answer. position is never sent; it is
     * final so the callback can hand it back to onDeleteSuccess, and the view can remove that row.
     */
    private void delete(String kind, final int position, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("kind", kind);
        params.put("id", id);
        params.put("userid", AccountUtils.getUserId());
        mSubscriptions.add(NetWorkModel.<Object>get(AppLike.getApp(), "qa/delete", params, Object.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // getMessage is null for exceptions built without a message, so the
                            // view may be given null.
                            mView.onToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.onDeleteSuccess(position);
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        mView = null;
        // clear unsubscribes every pending load and delete but, unlike unsubscribe, leaves the
        // composite open, so this presenter can still start requests later.
        mSubscriptions.clear();
    }
}
