package com.quameto.mvp.activitys.selfexam;

import com.quameto.bean.DriverNewsContent;

import java.util.List;

/**
 * Links a view that shows article pages with a more flag and toggles the self-exam UI to a
 * presenter that checks support and loads pages.
 */
public interface SelfExamContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onSucess(List<DriverNewsContent.ListEntity.ArticlesEntity> list, boolean hasMore);

        void showSupportSelfExamUI(boolean support);
    }

    interface Presenter {
        void start();

        void loadPage(int page);
    }
}
