/*
 * Loads the ads for a type once, hands the result to the view, and toggles scrolling as start and
 * stop are called. mShowing marks that a load is running or its result is on screen, so a repeated
 * start only resumes scrolling. setBannerType, setShowing(false) or a failed load clear it, so the
 * next start fetches again. mStarted lets a late response start scrolling only if stop has not run
 * since.
 */
package com.quameto.nmvp.banner;

import com.android.volley.VolleyError;
import com.quameto.AppLike;
import com.quameto.bean.banner.BannerBean;
import com.quameto.bean.banner.BannerData;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.provider.BannerRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按广告类型取广告：无广告显示默认图，一条显示图片或 html，多条轮播
 */
public class MixAdPresenter implements MixAdContract.Presenter {
    private final MixAdContract.View mView;
    private String mType;
    private boolean mShowing;
    private boolean mStarted;
    /**
     * Set only when exactly one ad is shown, so click reports carry that ad's request id. With
     * zero ads or several, it stays null.
     */
    private BannerData mCurrent;

    public MixAdPresenter(MixAdContract.View view) {
        mView = view;
    }

    @Override
    public void setBannerType(String type) {
        mType = type;
        mShowing = false;
    }

    @Override
    public void start() {
        mStarted = true;
        if (mShowing) {
            mView.setScrolling(true);
        } else if (mType != null) {
            // Set before the request, so a second start during loading does not send another one.
            mShowing = true;
            BannerRepository.getInstance(mView.getContext()).loadBanners(mType, new NetWorkModel.Callback<List<BannerData>>() {
                @Override
                public void finishUpdate(List<BannerData> list) {
                    show(list);
                }

                @Override
                public void onError(VolleyError error) {
                    mShowing = false;
                }

                @Override
                public void onError(String error) {
                    mShowing = false;
                }
            });
        }
    }

    private void show(List<BannerData> list) {
        mCurrent = null;
        if (list == null || list.isEmpty()) {
            mView.showDefaultBanner();
        } else if (list.size() == 1) {
            mCurrent = list.get(0);
            // An html ad whose html content is null falls back to the image form.
            if ("html".equals(mCurrent.showtype) && mCurrent.getHtml() != null) {
                mView.showHtmlBanner(mCurrent);
            } else {
                mView.showImageBanner(mCurrent);
            }
        } else {
            mView.showScrollBanner(list);
        }
        // If stop ran while the request was in flight, mStarted is false here and the new content
        // stays still.
        mView.setScrolling(mStarted);
    }

    @Override
    public void stop() {
        mStarted = false;
        mView.setScrolling(false);
    }

    @Override
    public boolean isShowAdFlag(BannerBean bannerBean) {
        return bannerBean.getAdflag() == 1;
    }

    @Override
    public void reportClick() {
        Map<String, String> params = new HashMap<String, String>();
        // A null type is sent as an empty adtype. A scroll list sends no requestid, because
        // mCurrent is null then.
        params.put("adtype", mType == null ? "" : mType);
        if (mCurrent != null && mCurrent.getRequestid() != null) {
            params.put("requestid", mCurrent.getRequestid());
        }
        report("home/ad_click", params);
    }

    @Override
    public void reportClickNotice(String url) {
        if (url != null && !url.isEmpty()) {
            // The notice url itself is used as the request path, with no parameters.
            report(url, null);
        }
    }

    /** 点击后下次开始时重新取广告 */
    @Override
    public void setShowing(boolean showing) {
        mShowing = showing;
    }

    /**
     * Fire-and-forget request on the application context rather than the view's context; the empty
     * callback discards the reply. AdWebViewClient also calls it.
     */
    static void report(String path, Map<String, String> params) {
        new NetWorkModel<Object, Map<String, String>>(AppLike.getApp(), path, Object.class).execute(params, new NetWorkModel.Callback<Object>() {
            @Override
            public void finishUpdate(Object data) {
            }
        });
    }
}
