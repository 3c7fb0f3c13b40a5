/*
 * View and presenter pair for a scrolling ad slot. The presenter chooses the ad list and the
 * interval, and the view shows, hides, resumes and times the banner.
 */
package com.quameto.nmvp.banner;

import android.content.Context;

import com.quameto.bean.banner.BannerData;

import java.util.List;

/**
 * 轮播广告位
 */
public interface ScrollAdContract {

    interface View {
        Context getContext();

        void showBanner(List<BannerData> list);

        void setBannerVisibility(boolean visibility);

        void resumeBanner();

        void setBannerInterval(int mills);
    }

    interface Presenter {
        void setScrollInterval(int seconds);

        void setBannerType(String adType);

        void setBannerData(List<BannerData> list);

        void start();
    }
}
