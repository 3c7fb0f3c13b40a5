/*
 * Declares the found tab's contract. The presenter starts, refreshes and pages news, reloads tools
 * on a category update, records tool clicks and is detached when the view goes away. The view gets
 * first and further news lists, toasts, the two tool groups or their hiding, a divider call and
 * new-mark flag changes.
 */
package com.quameto.mvp.activitys.home.found;

import com.quameto.bean.AdDownloadItem;
import com.quameto.mvp.model.bean.CarNewsBean;

import java.util.List;

public interface FoundContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        void showCarInfoList(List<CarNewsBean.CarNews> carNewsList);

        void showMoreCarInfoList(List<CarNewsBean.CarNews> carNewsList);

        void onRefreshComplete();

        void showToast(String msg);

        void showToastWithPic(String msg);

        void showFirstTool(List<AdDownloadItem> toolBeanList);

        void showSecTool(List<AdDownloadItem> toolBeanList);

        void hideFirstToolView();

        void hideSecToolView();

        void extToolDividerView();

        void onFlagChanged(boolean needClear);
    }

    interface Presenter {
        void start();

        void refresh();

        void onToolClick(String toolsType, int position);

        void onCategoryUpdate();

        void detach();
    }
}
