/*
 * Scrolling ad banner whose content is one ScollBanner with one adapter kept for the view's
 * lifetime. Interval, type and data go to ScrollAdPresenter; the presenter calls back showBanner
 * to make the view visible, swap the adapter's list and start scrolling, or resumeBanner to
 * continue. startBanner goes through the presenter, while stopBanner stops the ScollBanner
 * directly.
 */
package com.quameto.nmvp.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quameto.R;
import com.quameto.bean.banner.BannerData;
import com.quameto.ui.adatpers.ScollBannerAdapter;
import com.quameto.ui.views.ScollBanner;

import java.util.List;

/**
 * 滚动型轮播图;
 */
public class ComScrollAdBanner extends BaseAdBanner implements ScrollAdContract.View {

    private ScollBanner banner;
    private ScrollAdContract.Presenter presenter;
    private ScollBannerAdapter adapter;

    public ComScrollAdBanner(Context context) {
        this(context, null);
    }

    public ComScrollAdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComScrollAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.public_scroll_ad_banner, this, false);
        // The layout's root is itself the ScollBanner, so the inflated view is cast and added as
        // it is.
        banner = (ScollBanner) view;
        addView(view);

        // The adapter starts with a null list; showBanner later fills this same adapter instead of
        // creating a new one.
        adapter = new ScollBannerAdapter(context, null);
        banner.setAdapter(adapter);
        presenter = new ScrollAdPresenter(this);
    }

    public void setScrollInterval(int seconds) {
        presenter.setScrollInterval(seconds);
    }

    public void setBannerType(String adType) {
        presenter.setBannerType(adType);
    }

    public void setBannerData(List<BannerData> list) {
        presenter.setBannerData(list);
    }

    public void startBanner() {
        presenter.start();
    }

    public void stopBanner() {
        banner.stopScroll();
    }

    @Override
    public void showBanner(List<BannerData> list) {
        setVisibility(VISIBLE);
        adapter.setDataList(list);
        banner.startScroll();
    }

    @Override
    public void setBannerVisibility(boolean visibility) {
        setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void resumeBanner() {
        banner.resumeScroll();
    }
}
