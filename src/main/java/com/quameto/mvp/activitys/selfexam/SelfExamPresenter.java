/*
 * Drives the self-exam screen for the city saved in preferences. start asks selfexam/support
 * whether to show the self-exam UI, and loadPage fetches one page of news into the view through
 * the state view. The city id is read once, and mPage remembers the last requested page so the
 * retry button can repeat it.
 */
package com.quameto.mvp.activitys.selfexam;

import android.content.Context;
import android.view.View;

import com.jxedtbaseuilib.view.LoadingView;
import com.quameto.bean.DriverNewsContent;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class SelfExamPresenter implements SelfExamContract.Presenter {

    private final Context mContext;
    private final LoadingView mStateView;
    private final SelfExamContract.View mView;
    /**
     * Fixed for the presenter's lifetime, so a later city change needs a new presenter.
     */
    private final String mCityId;
    private int mPage;

    public SelfExamPresenter(Context context, LoadingView stateView, SelfExamContract.View view) {
        mContext = context;
        mStateView = stateView;
        mView = view;
        mCityId = AppPreferences.getCityId(context);
        mStateView.setRetryListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mPage at click time, so it retries whichever page was requested last.
                loadPage(mPage);
            }
        });
        mView.setPresenter(this);
    }

    /**
     * Builds a fresh map on each call, so the page added by loadPage never leaks into the support
     * request.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityid", mCityId);
        return params;
    }

    @Override
    public void start() {
        new NetWorkModel<Boolean, Map<String, String>>(mContext, "selfexam/support", Boolean.class)
                .updateData(params(), new NetWorkModel.UpdateListener<Boolean>() {
                    @Override
                    public void finishUpdate(Boolean support) {
                        // A null answer counts as not supported.
                        mView.showSupportSelfExamUI(Boolean.TRUE.equals(support));
                    }
                });
    }

    @Override
    public void loadPage(int page) {
        // Stored before the request, so a failed page can be retried.
        mPage = page;
        mStateView.showLoading();
        Map<String, String> params = params();
        params.put("page", String.valueOf(page));
        new NetWorkModel<DriverNewsContent, Map<String, String>>(mContext, "selfexam/news", DriverNewsContent.class)
                .execute(params, new NetWorkModel.Callback<DriverNewsContent>() {
                    @Override
                    public void finishUpdate(DriverNewsContent data) {
                        mStateView.hideLoading();
                        mView.onSucess(data.list.articles, data.list.hasmore);
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error) {
                        // Network errors fall through to the string handler with a fixed message.
                        onError("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onError(String error) {
                        mStateView.showError(error);
                    }
                });
    }
}
