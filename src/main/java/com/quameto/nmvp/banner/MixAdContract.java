/*
 * View and presenter pair for an ad slot. The presenter loads the ads for a type and tells the
 * view which of four forms to show: default, single image, single html or scrolling list. It then
 * starts or stops scrolling, and it also reports clicks and click-notice urls.
 */
package com.quameto.nmvp.banner;

import android.content.Context;

import com.quameto.bean.banner.BannerBean;
import com.quameto.bean.banner.BannerData;

import java.util.List;

/**
 * 通用广告位：图片、html 或轮播
 */
public interface MixAdContract {

    interface View {
        Context getContext();

        void showDefaultBanner();

        void showImageBanner(BannerBean bannerBean);

        void showHtmlBanner(BannerBean bannerBean);

        void showScrollBanner(List<BannerData> bannerList);

        void setBannerVisibility(boolean visibility);

        void setScrolling(boolean scrolling);
    }

    interface Presenter {
        void setBannerType(String type);

        void start();

        void stop();

        boolean isShowAdFlag(BannerBean bannerBean);

        void reportClick();

        void reportClickNotice(String url);

        void setShowing(boolean showing);
    }
}
