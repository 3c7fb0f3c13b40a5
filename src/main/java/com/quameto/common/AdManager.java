/*
 * Keeps the ad list as JSON in a private preferences file. showAd reads it to pick an ad, then
 * starts a fetch whose reply overwrites it, so a new list only takes effect on a later call. A web
 * ad loads in the CommonWebView; an image ad shows in the drawee view and, on tap, tells the
 * optional listener and then opens the web screen.
 */
package com.quameto.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;
import com.quameto.bean.GuideAdQuametoAdItem;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.activitys.WebViewNormalActivity;
import com.quameto.ui.views.CommonWebView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splash ads: shows the first ad of the last fetched list whose time window holds now, and
 * fetches the list for the next start.
 */
public class AdManager {

    public interface AdClickListener {
        void onAdClick(View view, GuideAdQuametoAdItem adItem);
    }

    private static final String PREFS = "splash_ad";
    private static final String KEY_ADS = "ads";
    /**
     * TypeToken keeps the generic List type at runtime so Gson can parse and write
     * GuideAdQuametoAdItem lists; the same Type goes to NetWorkModel.
     */
    private static final Type LIST_TYPE = new TypeToken<List<GuideAdQuametoAdItem>>() {
    }.getType();

    private final Activity mActivity;
    private final CommonWebView mWebView;
    private final QuametoDraweeView mImageView;
    private AdClickListener mClickListener;

    public AdManager(Activity activity, CommonWebView webView, QuametoDraweeView imageView) {
        mActivity = activity;
        mWebView = webView;
        mImageView = imageView;
    }

    public void setAdClickListener(AdClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Returns true once a view shows an ad, and false when none fits, leaving both views
     * untouched.
     */
    public boolean showAd(boolean isFromBg) {
        GuideAdQuametoAdItem ad = pick(isFromBg);
        // The fetch starts whether or not an ad is shown; its reply is only stored and never shown
        // during this call.
        fetchAds();
        if (ad == null) {
            return false;
        }
        // Exactly one of the two views is made visible, so an ad left in the other view is hidden.
        if (ad.isWeb()) {
            mImageView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadWebUrl(ad.getUrl());
        } else {
            mWebView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageURI(Uri.parse(ad.getImageurl()));
            final GuideAdQuametoAdItem clicked = ad;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an image ad without a url returns before the listener is told or
                    // the web screen opens.
                    if (TextUtils.isEmpty(clicked.getUrl())) {
                        return;
                    }
                    if (mClickListener != null) {
                        mClickListener.onAdClick(v, clicked);
                    }
                    Intent intent = new Intent(mActivity, WebViewNormalActivity.class);
                    intent.putExtra("url", clicked.getUrl());
                    intent.putExtra("title", clicked.getTitle());
                    intent.putExtra("isLoacal", false);
                    mActivity.startActivity(intent);
                }
            });
        }
        return true;
    }

    private GuideAdQuametoAdItem pick(boolean fromBackground) {
        // With nothing stored yet, as on a first start, no ad is shown.
        String json = prefs().getString(KEY_ADS, null);
        if (json == null) {
            return null;
        }
        List<GuideAdQuametoAdItem> ads = new Gson().fromJson(json, LIST_TYPE);
        long now = System.currentTimeMillis();
        // List order decides overlaps: the first ad whose inclusive window covers now wins, e.g.
        // with windows 1-10 and 5-20 at time 7, the first is picked.
        for (GuideAdQuametoAdItem ad : ads) {
            if (ad.canShow(now, fromBackground)) {
                return ad;
            }
        }
        return null;
    }

    private void fetchAds() {
        Map<String, String> params = new HashMap<>();
        String cityId = AppPreferences.getCityId(mActivity);
        // cityid is sent only when a city is stored; otherwise the request goes out without it.
        if (cityId != null) {
            params.put("cityid", cityId);
        }
        new NetWorkModel<List<GuideAdQuametoAdItem>, Map<String, String>>(mActivity, "start/splash", LIST_TYPE)
                .updateData(params, new NetWorkModel.UpdateListener<List<GuideAdQuametoAdItem>>() {
                    @Override
                    public void finishUpdate(List<GuideAdQuametoAdItem> ads) {
                        // A null reply keeps the previously stored list.
                        if (ads != null) {
                            prefs().edit().putString(KEY_ADS, new Gson().toJson(ads, LIST_TYPE)).apply();
                        }
                    }
                });
    }

    private SharedPreferences prefs() {
        return mActivity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
