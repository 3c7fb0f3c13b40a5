/*
 * Decides, after the splash screen, whether to show a four-page swipe guide or leave at once. On
 * first launch it resets several preference flags, starts a FirstLoader load and shows the guide
 * pager. Both the load's success and a leftward fling on the last guide page call goToMain.
 * goToMain proceeds only once the loader reports finished, and only once per activity because of
 * mHasGone. It then prefers an Action encoded in the launch URI, or else opens the car-type picker
 * or the home screen.
 */
package com.quameto.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.bean.Action;
import com.quameto.common.ActionLauncher;
import com.quameto.common.DelayedHandler;
import com.quameto.common.FirstLoader;
import com.quameto.common.SimpleSubscriber;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.activitys.setcartype.SetCarTypeActivity;
import com.quameto.ui.adatpers.GuideViewPagerAdapter;
import com.quameto.utils.L;
import com.quameto.utils.UtilsToast;
import com.jxedtbaseuilib.view.CommonDialog;

public class FirstActivity extends SuperBaseActivity {
    /**
     * Number of guide pages the indicator dots are built for; used as the pager's offscreen limit,
     * it keeps every page of a four-page adapter alive.
     */
    private static final int INDICATOR_NUM = 4;

    /**
     * Screen width in pixels, used by SwipeToMainListener as the fling distance threshold (a third
     * of it).
     */
    private int mWidth;

    //四张引导页的适配器
    private GuideViewPagerAdapter mAdapter;
    //判断引导页能否消失的flag
    private boolean mHasGone = false;
    /**
     * Index of the selected guide page, updated in onPageSelected and compared with the last page
     * by the fling listener.
     */
    private int mNowPage = 0;
    private Context mContext;
    private ViewPager mViewPager;
    private GestureDetector mGestureDetector;
    private static final long SHOW_TOAST_DELAY = 5000;
    private static final int WHAT_SHOW_SWAP_TOAST = 1;

    /**
     * Shows the swipe-to-continue hint when WHAT_SHOW_SWAP_TOAST fires; initGuide posts it with a
     * five-second delay, and selecting a page or destroying the activity cancels it.
     */
    private DelayedHandler mHandler = new DelayedHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SHOW_SWAP_TOAST) {
                UtilsToast.s(R.string.swapping_the_screen_to_continue);
            }
        }
    };

    private FirstLoader mFirstLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mWidth = getWindowManager().getDefaultDisplay().getWidth();

        // isFirstLaunch decides both this branch and whether onBackPressed lets the user leave.
        mFirstLoader = new FirstLoader();
        if (mFirstLoader.isFirstLaunch()) {
            // These flags are reset before the load starts; clearing the car-type choice matters
            // because goToMain reads it to choose between the picker and the home screen.
            AppPreferences.setNeedLoadCity(false);
            AppPreferences.setNeedLoadCarType(false);
            AppPreferences.setNeedLoadLocation(false);
            AppPreferences.setCarTypeSelected(false);
            AppPreferences.setGuideDone(true);

            // A successful emission tries goToMain, which still does nothing unless the loader
            // reports the load finished; a failure shows the blocking error dialog.
            mFirstLoader.load(new SimpleSubscriber() {
                @Override
                public void onNext(Object o) {
                    goToMain();
                }

                @Override
                public void onError(Throwable e) {
                    firstLoadOnError();
                }
            });

            // The guide is shown while the load runs, so either the load completing or a swipe off
            // the last page can lead to goToMain.
            initGuide();
        } else {
            // 非首次登陆直接进入主界面
            goToMain();
        }
    }

    private void firstLoadOnError() {
        if (!isFinishing()) {
            // The dialog cannot be cancelled by back or outside taps, so its single button, which
            // finishes the activity, is the only way out; nothing is shown if the activity is
            // already finishing.
            Dialog dialog = new CommonDialog.DialogBuilder(this)
                .setTitle("提示")
                .setMessage("初始化失败！")
                .setButtonText("我知道了")
                .setButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void initGuide() {
        setContentView(R.layout.guide_activity);
        AppPreferences.setGuideStep(mContext, 1);
        initViewpager();
        mHandler.sendDelayed(WHAT_SHOW_SWAP_TOAST, SHOW_TOAST_DELAY);
        // The detector exists only after this point, so the touch forwarding in onTouchEvent and
        // dispatchTouchEvent is active only while the guide is showing.
        mGestureDetector = new GestureDetector(this, new SwipeToMainListener());
    }
    /**
     * Reads an "action" query parameter from the launch URI, Base64-decodes it and parses the JSON
     * into an Action. Returns null when there is no intent or no URI; any exception while decoding
     * or parsing is printed and also leaves null.
     */
    private Action switchUri(Intent intent) {
        Action action = null;
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null)
                return null;

            try {
                String encodedAction = data.getQueryParameter("action");
                String value = new String(Base64.decode(encodedAction, Base64.DEFAULT));
                com.google.gson.Gson gson = new com.google.gson.Gson();
                action = gson.fromJson(value, Action.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return action;
    }
    /**
     * Routing order: an Action from the URI wins and is launched directly; otherwise an unselected
     * car type leads to SetCarTypeActivity with the guide marked shown, else to the home screen.
     * Every route finishes this activity.
     */
    public void goToMain() {
        if (mFirstLoader.isLoadFinished()) {
            L.e("GuideActivity", "load finish");
            if (mHasGone) {
                return;
            }
            // Set before anything is launched, so a second call arriving while this one's activity
            // start is pending returns early.
            mHasGone = true;
            Action action = switchUri(getIntent());
            if (action != null) {
                ActionLauncher.launch(this, action);
                finish();
                return;
            }

            boolean needSelectCarType = !AppPreferences.isCarTypeSelected(mContext);
            if (!needSelectCarType) {
                toHomeActivity();
            } else {
                Intent intent = new Intent(this, SetCarTypeActivity.class);
                AppPreferences.setGuideShown(this);
                intent.putExtra("is_from_guid", true);
                startActivity(intent);
                finish();
            }
        }
    }

    private void toHomeActivity() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        // Forwards the launching intent's "push_content" extra as is; when it is absent, null is
        // put.
        intent.putExtra("push_content", getIntent().getSerializableExtra("push_content"));
        intent.putExtra("is_from_guid", true);
        startActivity(intent);
        finish();
    }

    private void initViewpager() {
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        mAdapter = new GuideViewPagerAdapter(this, LayoutInflater.from(this));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(INDICATOR_NUM);
        final RadioGroup indicatorGroup = (RadioGroup) findViewById(R.id.rg_guide);
        createIndicator(indicatorGroup);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mNowPage = position;
                // Guards the cast below against a page index beyond the indicator count; selecting
                // any page also cancels the pending hint.
                if (position < indicatorGroup.getChildCount()) {
                    mHandler.cancel(WHAT_SHOW_SWAP_TOAST);
                    //下面的点的变换。
                    RadioButton rb = (RadioButton)indicatorGroup.getChildAt(position);
                    rb.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds INDICATOR_NUM dots: the radio glyph is made transparent so only the selector
     * background shows, buttons are disabled so taps cannot change them, the first starts checked,
     * and each gets a right margin equal to the dp_10 height.
     */
    private void createIndicator(RadioGroup indicatorGroup) {
        int width = ResourceUtils.getDimenPixels(R.dimen.dp_9);
        int height = ResourceUtils.getDimenPixels(R.dimen.dp_10);
        for(int i=0;i<INDICATOR_NUM;i++){
            RadioButton indicator = new RadioButton(this);
            indicator.setWidth(width);
            indicator.setHeight(height);
            indicator.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            indicator.setBackgroundResource(R.drawable.guide_indicator_selector);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, height, 0);
            indicator.setLayoutParams(params);
            indicator.setEnabled(false);
            indicatorGroup.addView(indicator);
            if(i==0)indicator.setChecked(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, whichever route called finish, plays the scale-in transition.
        overridePendingTransition(R.anim.scale_big_in, R.anim.no_anim_out);
    }

    public void onBackPressed() {
        // Only on first launch does back leave, and then it also kills the process; on later
        // launches back presses do nothing here.
        if(mFirstLoader != null && mFirstLoader.isFirstLaunch()) {
            super.onBackPressed();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLike.getInstance().setClassOfCurrentActivity(getClass());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so flings are seen even when
        // the ViewPager consumes the events, which still reach the views as usual.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fling on the last page leaves the guide when horizontal travel exceeds vertical and the
     * finger moved left by at least a third of the screen; e.g. on a 1080-pixel screen, a start at
     * x=900 and an end at x=500 (400 >= 360) qualifies.
     */
    private class SwipeToMainListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mAdapter != null
                    && mNowPage == mAdapter.getViews().size() - 1
                    && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                    && e1.getX() - e2.getX() >= mWidth / 3) {
                goToMain();
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a still-pending hint so it is not shown after the activity is gone.
        mHandler.cancel(WHAT_SHOW_SWAP_TOAST);
    }
}
