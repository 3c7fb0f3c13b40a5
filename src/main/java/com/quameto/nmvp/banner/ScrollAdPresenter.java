/*
 * Shows a scrolling ad list for a type, taken either from setBannerData or loaded on the first
 * start. mShown marks that a list is on screen or a load is running; after that, start only
 * resumes the banner. setBannerType clears it so the next start shows again, and a failed load
 * clears it so start can retry.
 */
package com.quameto.nmvp.banner;

import com.android.volley.VolleyError;
import com.quameto.bean.banner.BannerData;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.provider.BannerRepository;

import java.util.List;

/**
 * 轮播广告：给定数据即显示，否则首次开始时按类型取，之后继续轮播
 */
public class ScrollAdPresenter implements ScrollAdContract.Presenter {
    private final ScrollAdContract.View mView;
    /** 未指定类型时用通用滚动广告位 */
    private String mType = "scrollad";
    private List<BannerData> mData;
    private boolean mShown;

    public ScrollAdPresenter(ScrollAdContract.View view) {
        mView = view;
    }

    /** 调用方给的是秒数（发现页为 11） */
    @Override
    public void setScrollInterval(int seconds) {
        // Converts seconds to milliseconds; for example, 5 becomes 5000.
        mView.setBannerInterval(seconds * 1000);
    }

    @Override
    public void setBannerType(String adType) {
        mType = adType;
        mShown = false;
    }

    @Override
    public void setBannerData(List<BannerData> list) {
        mData = list;
        show(list);
    }

    @Override
    public void start() {
        if (mShown) {
            mView.resumeBanner();
        } else if (mData != null) {
            show(mData);
        } else {
            mShown = true;
            BannerRepository.getInstance(mView.getContext()).loadBanners(mType, new NetWorkModel.Callback<List<BannerData>>() {
                @Override
                public void finishUpdate(List<BannerData> list) {
                    mData = list;
                    show(list);
                }

                @Override
                public void onError(VolleyError error) {
                    mShown = false;
                }

                @Override
                public void onError(String error) {
                    mShown = false;
                }
            });
        }
    }

    private void show(List<BannerData> list) {
        mShown = true;
        if (list == null || list.isEmpty()) {
            // A null or empty list hides the slot instead of showing an empty banner.
            mView.setBannerVisibility(false);
        } else {
            mView.showBanner(list);
        }
    }
}
