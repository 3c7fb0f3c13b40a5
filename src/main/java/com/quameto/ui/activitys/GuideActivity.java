/*
 * Splash-ad screen shown before FirstActivity. onCreate first drops a duplicate launcher start,
 * then stores the screen size, initializes an SDK with device and location hooks, and asks
 * AdManager to show an ad. When an ad is shown, a once-a-second REFRESH_TIME loop updates the skip
 * label and after five ticks posts WHAT_JUMP_TO_MAIN, which opens FirstActivity; with no ad the
 * jump is posted at once. mIsBackground, set in onPause, and mIsAdClicked, set by an ad click,
 * hold the jump until onResume.
 */
package com.quameto.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.bean.GuideAdQuametoAdItem;
import com.quameto.common.AdManager;
import com.quameto.common.DelayedHandler;
import com.quameto.dao.database.AppPreferences;
import com.quameto.manager.SingletonManager;
import com.quameto.nmvp.banner.BannerUtils;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.views.CommonWebView;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsPixel;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

import java.util.Map;

/**
 * 启动界面：开屏广告
 */
public class GuideActivity extends SuperBaseActivity {

    private static final int SHOW_AD_TIME = 5000; //广告展示时间(单位：毫秒)
    private static final int REFRESH_TIME = 3; //刷新倒计时的消息
    private static final int WHAT_JUMP_TO_MAIN = 2; //直接跳入第一个引导页

    private Context mContext;
    private AdManager mAdUtil;

    /**
     * Countdown ticks so far, clamped to SHOW_AD_TIME / 1000 = 5; the value 5 doubles as the
     * countdown-finished marker that onResume checks.
     */
    private long mElapsedSeconds = 0; //已计时秒数

    private boolean mIsFromBg;//是否为后台运行状态
    private ImageView mBottomIcon; //底部图标
    private TextView mJumpTv;

    private QuametoDraweeView mImageViewAd;
    private CommonWebView mWebViewAd;

    /**
     * True between onPause and onResume; while set, a finished countdown waits instead of jumping.
     */
    private boolean mIsBackground = false;
    /**
     * Set by AdManager's click callback; the next onResume then jumps straight on.
     */
    private boolean mIsAdClicked = false;

    /**
     * 消息统一处理
     */
    private DelayedHandler mHandler = new DelayedHandler() {

        @Override
        public void handleMessage(Message msg) {
            // Cancelling REFRESH_TIME here also removes the refresh that the last tick re-posted
            // after sending this message.
            if (msg.what == WHAT_JUMP_TO_MAIN) {
                goToFirst();
                mHandler.cancel(REFRESH_TIME);
            } else if (msg.what == REFRESH_TIME) {
                mElapsedSeconds++;
                if (mElapsedSeconds > (SHOW_AD_TIME / 1000)) {
                    mElapsedSeconds = SHOW_AD_TIME / 1000;
                }
                // Remaining seconds: 1000 / REFRESH_TIME is 333 in integer math, so each tick
                // subtracts 999 ms; after one tick (5000 - 999) / 1000 = 4, and after five ticks 5
                // / 1000 = 0.
                mJumpTv.setText(getString(R.string.guide_tiaoguo, (SHOW_AD_TIME - mElapsedSeconds*REFRESH_TIME*(1000/REFRESH_TIME)) / 1000));
                if (mElapsedSeconds >=  (SHOW_AD_TIME / 1000)) {
                    // In the background the jump is skipped and the count held at 5, so onResume
                    // performs it later.
                    if (!mIsBackground) {
                        mHandler.send(WHAT_JUMP_TO_MAIN);
                        mHandler.cancel(REFRESH_TIME);
                    } else {
                        mElapsedSeconds = SHOW_AD_TIME / 1000;
                    }
                }
                // Re-posted on every tick, including the last, so the loop runs until a jump
                // message or onDestroy cancels it.
                sendDelayed(REFRESH_TIME, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setChangeStatusBarColor(false);

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        // Returns before any setup, so a duplicate start finishes without a layout or timers.
        if (avoidKillApp()) {
            return;
        }

        mContext = getApplicationContext();
        initScreenSize();

        initLego();
        mIsFromBg = getIntent().getBooleanExtra("is_from_background", false);
        initAd();
        MIUIFontMode();
        SingletonManager.getInstance().init();

        // Launch type 1 records a push statistic; other types do nothing here.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                writeToStatistical("Push_native_threedays", false);
                break;
        }
    }

    /**
     * 不是任务栈根且由桌面图标启动时，直接结束当前界面
     */
    private boolean avoidKillApp() {
        // When the app already has a task and a launcher tap starts this activity on top of it,
        // finishing returns the user to that task instead of restarting the flow; any exception is
        // swallowed and treated as not a duplicate.
        try {
            if (!isTaskRoot()) {
                Intent intentSplash = getIntent();
                String action = intentSplash.getAction();
                if (intentSplash.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 初始化手机尺寸
     */
    private void initScreenSize() {
        AppPreferences.setScreenWidth(this, UtilsPixel.getScreenWidth(this));
        AppPreferences.setScreenHeight(this, UtilsPixel.getScreenHeight(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsBackground = false;
        //广告被点击过或倒计时已结束时，回到前台后直接跳转
        if ((mIsAdClicked || mElapsedSeconds == (SHOW_AD_TIME / 1000))) {
            // The counter is reset so a later resume does not match the finished value again, and
            // the running loop is stopped before the jump.
            mElapsedSeconds = 0;
            mHandler.cancel(REFRESH_TIME);
            mHandler.send(WHAT_JUMP_TO_MAIN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空计时
        mHandler.cancel(WHAT_JUMP_TO_MAIN);
        mHandler.cancel(REFRESH_TIME);
    }

    private void initLego() {
        String channelCode = AppLike.channel;
        // The device ID is read outside the try block and passed with the channel and version
        // string into the SDK setup calls; exceptions from those calls are printed and ignored.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        try {
            com.wuba.lego.a.f_2.a(AppLike.getApp(), "YOUR_LEGO_APP_ID", "13",
                    channelCode, imei, UtilsDevice.getVersionString());
            com.wuba.lego.a.f_2.a(createHook());
            com.wuba.lego.a.g_2.c(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hook's a adds the stored city ID as a "lego_cityid" header, and its b adds the stored
     * latitude and longitude as "lego_lat" and "lego_lon" params; the values are read from
     * preferences each time a callback runs.
     */
    private static com.wuba.lego.a.b_2 createHook() {
        return new com.wuba.lego.a.b_2() {
                @Override
                public void a(Map<String, String> headers) {
                    headers.put("lego_cityid", AppPreferences.getCityId(AppLike.getApp()));
                }

                @Override
                public void b(Map<String, String> params) {
                    String latitude = AppPreferences.getLatitude(AppLike.getApp());
                    String longitude = AppPreferences.getLongitude(AppLike.getApp());
                    params.put("lego_lat", latitude);
                    params.put("lego_lon", longitude);
                }
            };
    }


    /**
     * 初始化广告
     */
    private void initAd() {
        setContentView(R.layout.guide_ad_quameto);
        mImageViewAd = (QuametoDraweeView)findViewById(R.id.Iv_ad_quameto);
        mWebViewAd = (CommonWebView)findViewById(R.id.wv_ad_quameto);
        mWebViewAd.setIsShowLoading(false);//无loading框
        mBottomIcon = (ImageView)findViewById(R.id.bottomIcon);
        mJumpTv = (TextView) findViewById(R.id.tv_guide_tiaoguo);
        // The skip area jumps to FirstActivity at once and records a statistics event.
        findViewById(R.id.rl_jump).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToFirst();
                EventTracker.track(this, "HomeActivity_opentiaoguo", false);
            }
        });

        mAdUtil = new AdManager(this, mWebViewAd, mImageViewAd);
        mAdUtil.setAdClickListener(new AdManager.AdClickListener() {
            @Override
            public void onAdClick(View view, GuideAdQuametoAdItem adItem) {
                mIsAdClicked = true;
            }
        });
        // showAd picks the path: with an ad shown, the countdown label appears and the first tick
        // runs immediately; otherwise the jump is posted with no countdown.
        if (mAdUtil.showAd(mIsFromBg)) {
            mJumpTv.setVisibility(View.VISIBLE);
            mHandler.send(REFRESH_TIME);
        } else {
            mHandler.send(WHAT_JUMP_TO_MAIN);
        }

        BannerUtils.init(this);
    }

    public void writeToStatistical(String event, boolean isOperation) {
        EventTracker.track(AppLike.getInstance(), event, isOperation);
    }

    /**
     * 跳转到首次转入界面
     */
    public void goToFirst() {
        // Reached from both the timer and the skip button; finishing here keeps back navigation
        // from returning to the ad.
        Intent intent = new Intent(GuideActivity.this, FirstActivity.class);
        intent.putExtra("is_from_guid", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Every exit plays the scale-in transition.
        super.finish();
        overridePendingTransition(R.anim.scale_big_in, R.anim.no_anim_out);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as backgrounded so a finished countdown holds instead of jumping.
        mIsBackground = true;
        AppLike.getInstance().setClassOfCurrentActivity(getClass());
    }

    // 系统 uiMode 类型为 14 时放大底部图标
    private void MIUIFontMode() {
        // Reads the system-wide configuration, not this activity's, and keeps only the type bits;
        // when they equal 14 the bottom icon is resized to 150 by 150 pixels.
        Resources res = Resources.getSystem();
        int mode = res.getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        if (mode == 14) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mBottomIcon.getLayoutParams();
            param.width = 150;
            param.height = 150;
            mBottomIcon.setLayoutParams(param);
        }
    }

}
