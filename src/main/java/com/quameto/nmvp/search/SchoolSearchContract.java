/*
 * Pairs the view's result callbacks with the presenter's load and detach calls.
 */
package com.quameto.nmvp.search;

public interface SchoolSearchContract {
    interface View {
        void onSuccess(RecommendSchoolBean.SchoolInfo data);

        void onFail();
    }

    interface Presenter {
        void loadRecommendSchool(String cityId, boolean force);

        void destroy();
    }
}
