/*
 * Ad banner view that shows one of three forms in the same slot: a single image, an HTML page in a
 * web view, or a scrolling list. MixAdPresenter chooses the form and calls showImageBanner,
 * showHtmlBanner or showScrollBanner, each of which makes its own view visible and hides the
 * others. The local default image is shown at construction, and again when an HTML ad starts an
 * APK download without a user touch. A click on any loaded ad reports to the presenter and passes
 * a source code to the optional OnMixAdClickListener; image and HTML clicks also send the client
 * log and call setShowing(false). setBannerType, startBanner and stopBanner only forward to the
 * presenter.
 */
package com.quameto.nmvp.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.business.UrlJumper;
import com.quameto.bean.Clientlog;
import com.quameto.bean.banner.BannerBean;
import com.quameto.bean.banner.BannerData;
import com.quameto.mvp.activitys.buycar.CarStatistics;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.ui.activitys.NewCarActivity;
import com.quameto.ui.adatpers.ScollBannerAdapter;
import com.quameto.ui.views.CommonDraweeView;
import com.quameto.ui.views.CommonWebView;
import com.quameto.ui.views.ScollBanner;
import com.quameto.utils.UtilsBitmap;
import com.quameto.utils.UtilsNet;

import java.util.List;

/**
 * 通用轮播图,可根据接口返回显示图片,html或者滚动图片;
 */
public class ComMixAdBanner extends BaseAdBanner implements MixAdContract.View {

    private final String tag = "ComMixAdBanner";
    private CommonDraweeView imageBanner;
    private CommonWebView webBanner;
    private ScollBanner scrollBanner;
    private TextView adFlag;
    //标记用户是否点击过web
    private boolean clickedWeb = false;

    private OnMixAdClickListener clickListener;
    private MixAdContract.Presenter presenter;
    private Context context;
    /**
     * Drawable used by showDefaultBanner; setImageResource replaces it.
     */
    private int defaultImageRes = R.drawable.default_car_banner_5v1;

    public ComMixAdBanner(Context context) {
        this(context, null);
    }

    public ComMixAdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComMixAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflated without attaching so the child views can be looked up and configured on the
        // inflated root before it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_mix_banner, this, false);
        imageBanner = (CommonDraweeView) view.findViewById(R.id.sdv_mix_banner);
        webBanner = (CommonWebView) view.findViewById(R.id.cwv_mix_banner);
        adFlag = (TextView) view.findViewById(R.id.tv_ad_flag);
        scrollBanner = (ScollBanner) view.findViewById(R.id.scb_mix_banner);

        configureWebView();
        // The default image is up before any data arrives, and the presenter is created last,
        // after every child view it may drive exists.
        showDefaultBanner();
        addView(view);

        presenter = new MixAdPresenter(this);
    }

    private void configureWebView() {
        // Single-column layout without scroll bars keeps the HTML inside the banner; the loading
        // indicator is turned off.
        webBanner.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webBanner.setWebHorizontalScrollBarEnabled(false);
        webBanner.setWebVerticalScrollBarEnabled(false);
        webBanner.setIsShowLoading(false);
    }

    /**
     * 显示默认轮播图,使用本地资源图
     */
    @Override
    public void showDefaultBanner() {
        scrollBanner.setVisibility(GONE);
        webBanner.setVisibility(GONE);
        imageBanner.setVisibility(VISIBLE);
        adFlag.setVisibility(GONE);
        // The resource id is turned into a Uri so the same loadImage call serves local and remote
        // images.
        imageBanner.loadImage(UtilsBitmap.drawableToFrescoUri(defaultImageRes),
                R.dimen.view_width_large);
        imageBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, 0);
                }
                // The default image notifies the listener with type 0 and then always opens
                // NewCarActivity; it does not report to the presenter.
                NewCarActivity.startMyself(ComMixAdBanner.this.context, new CarStatistics());
            }
        });
    }

    public void setImageResource(int res) {
        // Stores the new default and loads it into the image view at once, even while another form
        // is on screen.
        this.defaultImageRes = res;
        imageBanner.loadImage(UtilsBitmap.drawableToFrescoUri(this.defaultImageRes),
                R.dimen.view_width_large);
    }

    public void setOnMixAdClickListener(OnMixAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置广告类型，便于服务端数据统计
     */
    public void setBannerType(String type) {
        presenter.setBannerType(type);
    }

    /**
     * 开始轮播广告
     */
    public void startBanner() {
        presenter.start();
    }

    /**
     * 停止轮播广告
     */
    public void stopBanner() {
        presenter.stop();
    }

    @Override
    public void showImageBanner(final BannerBean bannerBean) {
        // Clearing the flag keeps a touch on an earlier HTML ad from affecting this one.
        clickedWeb = false;
        imageBanner.setVisibility(VISIBLE);
        scrollBanner.setVisibility(GONE);
        webBanner.setVisibility(GONE);
        // presenter.isShowAdFlag decides per bean whether the ad marker is shown.
        adFlag.setVisibility(presenter.isShowAdFlag(bannerBean) ? VISIBLE : GONE);
        imageBanner.loadImage(UriUtil.parseUriOrNull(bannerBean.getImageurl())
                , R.dimen.view_width_large);
        imageBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.上报点击行为 2.跳转
                presenter.reportClick();
                if (clickListener != null) {
                    clickListener.onClick(v, 1);
                }
                // Order: report the click, notify the listener, then open the target. The deeplink
                // is used only when it is non-empty and BannerUtils.hasActivityFor accepts the intent;
                // otherwise the action URL opens in a web page.
                presenter.setShowing(false);
                reportClientLog(bannerBean);
                if (!TextUtils.isEmpty(bannerBean.getDeeplink())) {
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW, UriUtil.parseUriOrNull(bannerBean.getDeeplink()));
                    if (BannerUtils.hasActivityFor(context, schemeIntent)) {
                        context.startActivity(schemeIntent);
                        return;
                    }
                }
                // The fallback reads title and url from getAction(), so an image ad without a
                // usable deeplink needs an action.
                UrlJumper.openWeb(context, bannerBean.getAction().title, bannerBean.getAction().url, false);
            }
        });
    }

    @Override
    public void showHtmlBanner(final BannerBean bannerBean) {
        clickedWeb = false;
        scrollBanner.setVisibility(GONE);
        imageBanner.setVisibility(GONE);
        webBanner.setVisibility(VISIBLE);
        adFlag.setVisibility(presenter.isShowAdFlag(bannerBean) ? VISIBLE : GONE);
        // The HTML string is loaded directly as page content, declared as text/html in utf-8.
        webBanner.loadHtml(bannerBean.getHtml(), "text/html", "utf-8");
        webBanner.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = UriUtil.parseUriOrNull(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Only downloads that BannerUtils.isApkDownload accepts are handled; others are
                // ignored. After a touch the download intent is started; without one the HTML ad
                // is replaced by the default image.
                if (BannerUtils.isApkDownload(context, intent)) {
                    if (clickedWeb) {
                        context.startActivity(intent);
                    } else {
                        //未点击时检测到可安装的APP,不跳转,降级显示默认图片
                        webBanner.setVisibility(GONE);
                        showDefaultBanner();
                        return;
                    }
                }
            }
        });
        webBanner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event sets the flag, but reporting, the listener call with type 2
                // and the client log happen only on ACTION_DOWN, once per gesture.
                clickedWeb = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.reportClick();
                        if (clickListener != null) {
                            clickListener.onClick(v, 2);
                        }
                        presenter.setShowing(false);
                        reportClientLog(bannerBean);
                        break;
                }
                // Returning false leaves the event to the WebView, so taps still follow links.
                return false;
            }
        });
        webBanner.setCommonWebViewClient(new AdWebViewClient(bannerBean.getRequestid()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A load with no preceding touch gets the default handling; a touched load clears
                // the flag so only the first navigation after a tap is redirected.
                if (!clickedWeb) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    clickedWeb = false;
                }
                // Null, empty or non-http URLs also get the default handling.
                if (url == null || url.isEmpty() || !UtilsNet.isHttpUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    Uri uri = UriUtil.parseUriOrNull(url);
                    //当本地APP匹配H5的链接时,在APP展示
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // An http link that BannerUtils.isAppLink recognizes and some activity can
                    // handle opens in that app; any other http link opens in a web page.
                    if (BannerUtils.isAppLink(url) && BannerUtils.hasActivityFor(ComMixAdBanner.this.context, intent)) {
                        ComMixAdBanner.this.context.startActivity(intent);
                        return true;
                    }
                }
                // The web page title falls back to the guide_biaoshi string when the bean has no
                // title.
                String title = ResourceUtils.getString(R.string.guide_biaoshi);
                if (!TextUtils.isEmpty(bannerBean.getTitle())) {
                    title = bannerBean.getTitle();
                }
                UrlJumper.openWeb(ComMixAdBanner.this.context, title, url, false);
                // Returning true keeps the banner's own WebView from loading the URL.
                return true;
            }
        });
    }

    /**
     * 上发服务端日志上报
     */
    private void reportClientLog(BannerBean bannerBean) {
        // Logs only when the bean has a client log with both page type and action type; otherwise
        // nothing is sent.
        Clientlog clientlog = bannerBean.getClientlog();
        if (clientlog != null) {
            if (clientlog.getActiontype() != null
                    && clientlog.getPagetype() != null) {
                EventTracker.onEvent(clientlog.getPagetype(),
                        clientlog.getActiontype());
            }
        }
    }

    @Override
    public void showScrollBanner(List<BannerData> bannerList) {
        adFlag.setVisibility(GONE);
        webBanner.setVisibility(GONE);
        imageBanner.setVisibility(GONE);
        scrollBanner.setVisibility(VISIBLE);
        // A new adapter is built for each list shown, and the click listener is attached to it.
        ScollBannerAdapter adapter = new ScollBannerAdapter(context, bannerList);
        scrollBanner.setAdapter(adapter);
        adapter.setOnBannerClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each item view's tag is expected to hold its BannerData; if the cast or read
                    // fails the exception is swallowed and only the notice report is skipped,
                    // while the click report and the listener call with type 3 still run.
                    BannerData data = (BannerData) v.getTag();
                    presenter.reportClickNotice(data.click_notice_url);
                } catch (Exception e) {
                }
                presenter.reportClick();
                if (clickListener != null) {
                    clickListener.onClick(v, 3);
                }
            }
        });
    }

    /**
     * 获取当前显示的位置
     */
    public int getCurrentItem() {
        // Position within the scrolling list; it reflects the ad only while the scroll form is
        // shown.
        return scrollBanner.getCurrentItem();
    }

    @Override
    public void setBannerVisibility(boolean visibility) {
        // false uses GONE, so the banner takes no layout space.
        setVisibility(visibility ? VISIBLE : GONE);
    }

    public interface OnMixAdClickListener {
        /**
         * view 被点击的view
         * type 点击来源: 0默认图,1图片,2网页,3滚动图
         */
        public void onClick(View view, int type);
    }
}
