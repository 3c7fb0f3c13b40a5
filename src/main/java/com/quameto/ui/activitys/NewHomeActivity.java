/*
 * Runs the app's home screen: five tab fragments (apply, exam, community, tools, car buying) share
 * one container and are switched by hiding and showing, while a left drawer holds the user center
 * with profile, VIP entry, side ad banner and menu rows. onCreate registers with EventBus and the
 * login listener, builds the views, then picks the first tab from the apply-mode preference or
 * from a push payload in the launch intent. Each onResume reloads preference values into fields
 * before redrawing the drawer from them. Two red-point flags are set by presenter callbacks and
 * bus events and drawn together in updateRedPointVisibility. Back exits only on a second press
 * within two seconds, and onDestroy kills the whole process.
 */
package com.quameto.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.business.UrlJumper;
import com.quameto.bean.AdDownToolList;
import com.quameto.bean.AdDownToolListBean;
import com.quameto.bean.AdDownloadItem;
import com.quameto.bean.banner.BannerData;
import com.quameto.bean.buycar.CarBusyboxBean;
import com.quameto.bean.push.PushBean;
import com.quameto.bean.vip.VIPCheckStatus;
import com.quameto.common.CollectTypes;
import com.quameto.common.DelayedHandler;
import com.quameto.common.SimpleSubscriber;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.AdDownloadStore;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.ToolListModel;
import com.quameto.common.model.UserFaceRefresher;
import com.quameto.common.model.provider.BannerRepository;
import com.quameto.common.model.manager.ModelManager;
import com.quameto.common.model.provider.ToolListModelFactory;
import com.quameto.common.model.request.CarBusyboxRequest;
import com.quameto.common.model.request.vip.VipCheckRequest;
import com.quameto.common.push.AppInitializer;
import com.quameto.common.push.PushDispatcher;
import com.quameto.dao.database.AppPreferences;
import com.quameto.dao.database.cloudsync.CloudSyncDispatcher;
import com.quameto.dao.database.cloudsync.CloudSyncManager;
import com.quameto.dao.database.cloudsync.CloudSyncRequest;
import com.quameto.dao.database.cloudsync.CloudSyncTask;
import com.quameto.dao.database.collect.CollectManager;
import com.quameto.mvp.activitys.buycar.HomeCarFragment;
import com.quameto.mvp.activitys.buycar.CarStatistics;
import com.quameto.mvp.activitys.exam.MyScoreActivity;
import com.quameto.mvp.activitys.examgroup.MyStudyNoteActivity;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.activitys.home.dialogmanager.HomeDialogManager;
import com.quameto.mvp.activitys.home.found.HomeFoundWelfareFragment;
import com.quameto.mvp.listener.NewFlagListener;
import com.quameto.mvp.utils.ScoreConverter;
import com.quameto.mvp.model.event.AdUpdateEvent;
import com.quameto.mvp.model.event.CarBusyboxUpdatedEvent;
import com.quameto.mvp.model.event.DrawerEvent;
import com.quameto.mvp.model.event.DrawerStateEvent;
import com.quameto.mvp.model.event.FourTabTipsEvent;
import com.quameto.mvp.model.EventMessages.ImeiBindEvent;
import com.quameto.mvp.model.EventMessages.LoadMoreEvent;
import com.quameto.mvp.model.EventMessages.LoginStateEvent;
import com.quameto.mvp.model.event.MessageRedPointEvent;
import com.quameto.mvp.model.event.RefreshEvent;
import com.quameto.mvp.model.event.VipUpdatedEvent;
import com.quameto.nmvp.apply.HomeApplyFragment;
import com.quameto.nmvp.banner.ComMixAdBanner;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.chat.ChatHelper;
import com.quameto.nmvp.home.HomeContract;
import com.quameto.nmvp.home.HomePresenterImpl;
import com.quameto.nmvp.home.MessageRedPointBean;
import com.quameto.nmvp.home.QuestionReaPointBean;
import com.quameto.nmvp.jxdetail.qa.MyQuestionAnswerFragment;
import com.quameto.nmvp.myvideo.MyVideoFragment;
import com.quameto.nmvp.order.MyOrderFragment;
import com.quameto.ui.activitys.account.coach.CoachMineCenterActivity;
import com.quameto.ui.activitys.examgroup.message.BadgeView;
import com.quameto.ui.activitys.examgroup.message.MessageActivity;
import com.quameto.ui.activitys.vip.VIPActivity;
import com.quameto.ui.activitys.vip.VIPExeedLimitActivity;
import com.quameto.ui.activitys.vip.VIPNotOpenActivity;
import com.quameto.ui.business.UserFaceLoader;
import com.quameto.ui.fragment.BaseFragmentActivity;
import com.quameto.ui.fragment.HomeExamFragment;
import com.quameto.ui.fragment.HomeSheQuFragment;
import com.quameto.ui.views.DrawerBlurProcesser;
import com.quameto.ui.views.RingDraweeView;
import com.quameto.ui.views.BadgeHelper;
import com.quameto.utils.L;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsDate;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsNet;
import com.quameto.utils.UtilsPixel;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsStatusBar;
import com.quameto.utils.UtilsString;
import com.quameto.utils.UtilsToast;
import com.quameto.vip.VipChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 新首页，集资讯、考试、评论
 */
public class NewHomeActivity extends BaseFragmentActivity implements DrawerLayout.DrawerListener, View.OnClickListener, AccountUtils.LoginStateListener, NewFlagListener, HomeContract.View, HomeSheQuFragment.TabTipsListener {
    private static final int EXAM_TAB_SIZE = 5;

    /**
     * Message code for mHandler; Back sends it with a 2000 ms delay so that mExit drops back to
     * false when no second press arrives in time.
     */
    private static final int APP_EXIT_TIMEOUT = 0;
    private DrawerLayout mDrawerLayout;
    private ImageView mIvMessage, mIvQuestion;
    private BadgeView mMessagesBadgeView, mQuestionBadgeView;
    private View mBtnExam, mBtnFound, mBtnTools, mBtnNewcar, mBtnApply;
    private RelativeLayout mItemUCenter;
    private TextView mTextViewUserName, mTextVip;
    private RingDraweeView mImageViewAvatar;
    private TextView mTextViewUserInfo;
    private LinearLayout mBannerLayout;
    private ComMixAdBanner mComAdBanner;
    /**
     * mCarType indexes the car type title array and decides the subject string passed to the VIP
     * purchase page; mKemuType is read from preferences and folded so that 2 and 3 become 1.
     */
    private int mCarType, mKemuType;
    private String mSchoolName, mCityName, mProId, mProName, mCityId, mName;
    private ImageView mDrawerShadow;
    public TextView tvStatusBar;
    private View mRlOrder;
    private TextView mTvMessage, mTvQuestion;
    /**
     * Each tab fragment is created once with the activity and reused; showFragment and the drawer
     * lock logic compare these exact instances by identity, and several methods cast them to their
     * concrete fragment classes.
     */
    Fragment mFragmentApply = new HomeApplyFragment();
    Fragment mFragmentExam = new HomeExamFragment();
    Fragment mFragmentFound = new HomeSheQuFragment();
    Fragment mFragmentTools = new HomeFoundWelfareFragment();
    Fragment mFragmentCarBuying = new HomeCarFragment();
    /**
     * The fragment on screen now; null until the first showFragment call, and the drawer, Back and
     * red-point logic all branch on its type.
     */
    Fragment mCurrentFragment = null;
    /**
     * Tab chosen from a push payload in parsePushData; stays null when the payload maps to no
     * known tab.
     */
    Fragment mPushFragment = null;
    private Context mContext = this;
    private String TAG = NewHomeActivity.class.getSimpleName();
    /**
     * True during the two-second window after a first Back press; a second press while it is true
     * exits.
     */
    private boolean mExit;
    private BadgeView mThirdTabTips;
    private BadgeView mFourTabTips;
    private BadgeView mCommunityTabTips;
    /**
     * Kept in step by onDrawerOpened and onDrawerClosed so onResume can restart the side banner
     * only when the drawer is still open.
     */
    private boolean mIsDrawerOpen = false;

    /**
     * Beyond resetting mExit, this handler runs the deferred drawer closes, the delayed ad update
     * post and the delayed finish on exit.
     */
    @SuppressLint("HandlerLeak")
    private final DelayedHandler mHandler = new DelayedHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APP_EXIT_TIMEOUT:
                    mExit = false;
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Receives onCreat, onResume, onPause and onDestroy from the matching activity callbacks.
     */
    private HomeDialogManager mHomeDialogManager = null;
    /**
     * Lets the first onResume skip the red-point request; every later resume issues it.
     */
    private boolean isFirst = true;
    /**
     * True only between onResume and onPause; checkMessagesTips does nothing while it is false.
     */
    private boolean isVisiable = false;

    /**
     * Static cache of the car type titles, loaded on first use by getCarTypeTitle and then kept
     * for the life of the process.
     */
    private static String[] mCarTypeTitle;

    /**
     * presenter
     */
    private HomeContract.Presenter mHomePresenter;

    /**
     * Each of these subscriptions is unsubscribed before its method starts a new one, so repeated
     * calls never leave two loads or saves running for the same field.
     */
    private Subscription mGetCarBusyboxSupn;

    private Subscription mSaveCarBusyboxSupn;

    private Subscription mGetToolListSupn;

    boolean mIsSchoolSelected;

    boolean mIsCitySelected;

    View mRlTools;

    /**
     * 红点Flag
     */
    private boolean mQuestionRedPointShow;

    private boolean mMessageRedPointShow;

    public Fragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support library from restoring old fragment
        // instances; the activity always creates fresh ones in its field initializers, and
        // restored copies would sit in the container beside them.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The presenter must exist before initView, which calls loadHomeData on it.
        mHomePresenter = new HomePresenterImpl(this);

        // Registering before any view or request work means events posted during setup reach the
        // handlers below.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_new_home);
        initView();

        AppPreferences.setCityId(AppPreferences.getCityId(null));
        AppPreferences.setCityName(AppPreferences.getCityName(null));
        // Runs after initView because it returns early while the tab buttons are still null.
        showFragment();
        checkAdBanner();
        AccountUtils.addLoginStateListener(this);
        // A logged-in user with no stored token is logged in again; with a token the user data is
        // refreshed at once; a guest only updates the notifier.
        if (AccountUtils.isLogin()) {
            if (TextUtils.isEmpty(AppPreferences.getToken())) {
                AccountUtils.login(true);
            } else {
                onRefreshUserData();
            }
        } else {
            HomeNotifier.update();
        }
        // Cleared here so the next onRefreshUserData submits a full cloud sync request.
        CollectTypes.cloudSyncDone = false;
        AppInitializer.init();
        AppLike.getInstance().setInstanceOfNewHomwActivity(this);

        // Parsed after the default tab is shown so a push that names a tab replaces it.
        parsePushData(getIntent());
        mHomeDialogManager = new HomeDialogManager(mContext);
        mHomeDialogManager.onCreat();

        // 状态栏透明、沉浸处理
        UtilsStatusBar.compatDrawerLayoutForKITKAT((RelativeLayout
                ) (findViewById(R.id.usercenter)));
        // From API 21 the content lays out under a transparent status bar; the tvStatusBar view
        // sized in initView can stand in for its height.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 报名模式显示报名tab，否则显示考试tab
     */
    private void showFragment() {
        // Guards against a call before initView has found the buttons.
        if (mBtnApply == null || mBtnExam == null || mFragmentApply == null || mFragmentExam == null) {
            return;
        }
        if (AppPreferences.isApplyMode()) {
            if (!(mCurrentFragment instanceof HomeApplyFragment)) {
                buttonSelected(mBtnApply);
                showFragment(mFragmentApply);
                AppPreferences.setApplyMode(false);
            }
        } else if (!(mCurrentFragment instanceof HomeExamFragment)) {
            buttonSelected(mBtnExam);
            showFragment(mFragmentExam);
        }
    }

    /**
     * Maps the push type to a tab: -1 means the push belongs to no tab and is cached with
     * PushDispatcher; 0 to 4 select apply, exam, community, tools and car buying, each with its
     * status bar style; any other value shows nothing.
     */
    private void parsePushData(Intent intent) {
        PushBean.Content content = (PushBean.Content) intent.getSerializableExtra("push_content");
        if (content != null) {
            int tabType = PushDispatcher.getInstance().getPushType(content);
            if (-1 == tabType) {
                PushDispatcher.getInstance().cachePush(content);
            } else {
                switch (tabType) {
                    case 0:
                        mPushFragment = mFragmentApply;
                        buttonSelected(mBtnApply);
                        UtilsStatusBar.setActivityStatusBarColor(NewHomeActivity.this);
                        break;
                    case 1:
                        mPushFragment = mFragmentExam;
                        buttonSelected(mBtnExam);
                        UtilsStatusBar.setActivityImmerseColor(NewHomeActivity.this);
                        break;
                    case 2:
                        mPushFragment = mFragmentFound;
                        buttonSelected(mBtnFound);
                        UtilsStatusBar.setActivityStatusBarColor(NewHomeActivity.this);
                        break;
                    case 3:
                        mPushFragment = mFragmentTools;
                        buttonSelected(mBtnTools);
                        // The tools tab is the only tab that colors the status bar green, matching
                        // the onClick branch for rl_tools.
                        UtilsStatusBar.setActivityStatusBarColor(NewHomeActivity.this, ResourceUtils.getColor(R.color.color_ff00c356));
                        break;
                    case 4:
                        mPushFragment = mFragmentCarBuying;
                        buttonSelected(mBtnNewcar);
                        UtilsStatusBar.setActivityStatusBarColor(NewHomeActivity.this);
                        break;

                    default:
                        mPushFragment = null;
                        break;
                }
                if (mPushFragment != null) {
                    showFragment(mPushFragment);
                }
            }

        }
    }

    /**
     * 刷新头像
     */
    private void refreshUserFace() {
        UserFaceLoader.load(this, mImageViewAvatar);
        UserFaceRefresher.refresh(mImageViewAvatar);
        if (mFragmentExam != null) {
            ((HomeExamFragment) mFragmentExam).refreshUserFace();
        }
        if (mFragmentApply != null) {
            ((HomeApplyFragment) mFragmentApply).refreshUserFace();
        }
    }

    /**
     * @param openVipPage 更新完成后是否跳转vip页面
     */
    private void updateVip(final boolean openVipPage) {
        String userId = AccountUtils.getUserId();
        String imei = UtilsDevice.getImei(mContext);
        VipCheckRequest vipCheckRequest = new VipCheckRequest(mContext, userId, imei);
        NetWorkModel.Callback callback = new NetWorkModel.Callback<VIPCheckStatus>() {
            @Override
            public void finishUpdate(VIPCheckStatus status) {
                if (status != null) {
                    AppPreferences.setVipStatus(status.getVipstatus());
                    AppPreferences.setExpert(status.isexpert());
                } else {
                    AppPreferences.setVipStatus(0);
                    AppPreferences.setExpert(false);
                }
                EventBus.getDefault().post(new VipUpdatedEvent());
                refreshUserFace();

                if (openVipPage) {
                    startAcitivityForVip();
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.i("vincent", "onError VolleyError");
                UtilsToast.s("网络异常");
                // The loading dialog shown by the VIP click is dismissed on every error path.
                getLoadingDialog().dismiss();
                if (openVipPage) {
                    startAcitivityForVip();
                }
            }

            @Override
            public void onError(String code) {
                L.i("vincent", "onError code=" + code);
                getLoadingDialog().dismiss();
                // A non-empty error code is shown as a toast and the VIP page is not opened; only
                // an empty code falls through to opening it.
                if (!TextUtils.isEmpty(code)) {
                    UtilsToast.s(code);
                } else if (openVipPage) {
                    startAcitivityForVip();
                }
            }
        };

        ModelManager.getInstance(getApplication()).getNetWorkModel().execute(vipCheckRequest, callback);
    }

    @Override
    protected void onResume() {
        // refreshData must run before refreshUserInfoView, which reads the school, city and car
        // type fields it fills.
        super.onResume();
        isVisiable = true;
        refreshData();
        refreshUserInfoView();
        updateExamProgress();
        refreshMenu();

        checkShowSideBarBanner();
        if (!isFirst) {
            checkMessagesTips();
        } else {
            isFirst = false;
        }
        if (null != mHomeDialogManager) {
            mHomeDialogManager.onResume();
        }
        com.wuba.lego.a.g_2.c(mContext);
    }

    /**
     * 检测是否展示广告
     */
    private void checkShowSideBarBanner() {
        mBannerLayout.setVisibility(View.VISIBLE);
        if (mIsDrawerOpen) {
            mComAdBanner.startBanner();
        }
    }

    private void refreshMenu() {
        // Coach state 1 changes the menu label; the VIP label says the VIP area only when the user
        // is logged in and has a nonzero VIP type.
        if (AppPreferences.getCoachState() == 1) {
            ((TextView) findViewById(R.id.coach_center)).setText("我是教练");
        } else {
            ((TextView) findViewById(R.id.coach_center)).setText("教员中心");
        }
        if (AccountUtils.getVipType() != 0 && AccountUtils.isLogin()) {
            mTextVip.setText("VIP专区");
        } else {
            mTextVip.setText("开通VIP");
        }
    }

    /**
     * Calling with the current fragment does nothing. The drawer can be swiped only on the exam
     * and apply tabs; on all others it is locked closed.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != mCurrentFragment) {
            if (fragment == mFragmentExam || fragment == mFragmentApply) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            // The first showing adds the fragment to the container; later showings just unhide it.
            // commitAllowingStateLoss avoids an exception when the switch happens after state was
            // saved.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            // Running the transaction at once keeps isAdded and mCurrentFragment in step before
            // the next switch.
            getSupportFragmentManager().executePendingTransactions();
            mCurrentFragment = fragment;
        }
    }

    private void initView() {
        mDrawerShadow = (ImageView) findViewById(R.id.iv_shadow);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // A transparent scrim disables the default dimming while the drawer is open.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        // The blur processor is added as a listener, and setDrawerListener below adds this
        // activity as a separate listener, so both receive drawer callbacks.
        mDrawerLayout.addDrawerListener(new DrawerBlurProcesser(mDrawerLayout, mDrawerShadow));
        mBtnExam = findViewById(R.id.btn_exam);
        mBtnFound = findViewById(R.id.btn_found);
        mBtnTools = findViewById(R.id.btn_tools);
        mBtnNewcar = findViewById(R.id.btn_newcar);
        mBtnApply = findViewById(R.id.btn_apply);
        mItemUCenter = (RelativeLayout) findViewById(R.id.rl_ucenter);
        mTextViewUserName = (TextView) findViewById(R.id.tv_user_name);
        mTextViewUserInfo = (TextView) findViewById(R.id.tv_welcome);
        mTvMessage = (TextView) findViewById(R.id.tvMessage);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mIvMessage = (ImageView) findViewById(R.id.ivMessage);
        mIvQuestion = (ImageView) findViewById(R.id.iv_question);
        mTextVip = (TextView) findViewById(R.id.tv_home_vip);
        mImageViewAvatar = (RingDraweeView) findViewById(R.id.iv_ucenter_face);
        mBannerLayout = (LinearLayout) findViewById(R.id.rl_sidebar_banner);
        mRlOrder = findViewById(R.id.rlMyOrder);
        tvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // The placeholder is exactly one status bar tall and starts hidden.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UtilsStatusBar.getStatusBarHeight());
        tvStatusBar.setLayoutParams(layoutParams);
        tvStatusBar.setVisibility(View.GONE);

        initAdView();
        findViewById(R.id.rlMyProgress).setOnClickListener(this);
        findViewById(R.id.rlMessage).setOnClickListener(this);
        findViewById(R.id.rlMyScore).setOnClickListener(this);
        findViewById(R.id.rl_my_question).setOnClickListener(this);
        findViewById(R.id.rlMyNote).setOnClickListener(this);
        findViewById(R.id.rlCollect).setOnClickListener(this);
        findViewById(R.id.rlFoot).setOnClickListener(this);
        findViewById(R.id.rlDownloadVieo).setOnClickListener(this);
        findViewById(R.id.rlCoachCenter).setOnClickListener(this);
        mRlOrder.setOnClickListener(this);
        mRlTools = findViewById(R.id.rl_tools);
        mRlTools.setOnClickListener(this);
        findViewById(R.id.rl_found).setOnClickListener(this);
        findViewById(R.id.rl_newcar).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        mItemUCenter.setOnClickListener(this);
        mBtnExam.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mTextVip.setOnClickListener(this);
        // Badges anchor to the tab buttons and menu text views, so they can only be created after
        // those views are found.
        initBadgeView();
        mDrawerLayout.setDrawerListener(this);

        mHomePresenter.loadHomeData();
        // Needs mFourTabTips from initBadgeView, which is why it comes after it.
        checkFourTabTips();
        // Arguments are set before the car fragment is ever added, while setArguments is still
        // allowed.
        addArgForFourTab();
    }

    private void addArgForFourTab() {
        Bundle arg = new Bundle();
        arg.putBoolean("buy_car_is_show_back", false);

        CarStatistics carStatistics = new CarStatistics();
        carStatistics.setChannel(1);
        arg.putSerializable("car_statistics", carStatistics);

        mFragmentCarBuying.setArguments(arg);
    }

    private void initAdView() {
        mComAdBanner = (ComMixAdBanner) findViewById(R.id.cmb_side_banner);
        // The banner type string selects the side bar ad slot; only clicks on the first item are
        // tracked.
        mComAdBanner.setBannerType("sidebarad");
        mBannerLayout.setVisibility(View.VISIBLE);
        mComAdBanner.setOnMixAdClickListener(new ComMixAdBanner.OnMixAdClickListener() {
            @Override
            public void onClick(View item, int position) {
                if (position == 0) {
                    EventTracker.track("ScrollView", "CarBanner");//侧栏URL点击
                }
            }
        });
    }

    /**
     * Clears the selected state on all five tab buttons, then selects v; selecting apply or exam
     * also asks for fresh red points.
     */
    private void buttonSelected(View v) {
        mBtnApply.setSelected(false);
        mBtnExam.setSelected(false);
        mBtnFound.setSelected(false);
        mBtnTools.setSelected(false);
        mBtnNewcar.setSelected(false);
        v.setSelected(true);

        switch (v.getId()) {
            case R.id.btn_apply: //驾校报名
            case R.id.btn_exam: //模拟考试
                checkMessagesTips();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply: // 驾校报名
                EventTracker.track("Tab_Apply");
                showFragment(mFragmentApply);
                buttonSelected(v);
                UtilsStatusBar.setActivityStatusBarColor(this);
                break;
            case R.id.btn_exam: //模拟考试
                writeToStatistical("Tab_home_test", true);
                showFragment(mFragmentExam);
                buttonSelected(v);
                UtilsStatusBar.setActivityImmerseColor(this);
                ((HomeExamFragment) mFragmentExam).showAnim();
                break;
            case R.id.rl_found:
                EventTracker.track("Community", "totalPV");
                EventTracker.track("Tab", "Community");
                showFragment(mFragmentFound);
                UtilsStatusBar.setActivityStatusBarColor(this);
                buttonSelected(mBtnFound);
                break;
            case R.id.rl_tools: // 实用导航
                EventTracker.track("Tab_Discovery");
                showFragment(mFragmentTools);
                buttonSelected(mBtnTools);
                UtilsStatusBar.setActivityStatusBarColor(this, ResourceUtils.getColor(R.color.color_ff00c356));
                break;
            case R.id.rl_newcar:
                EventTracker.track("Tab", "NewcarQczj");
                showFragment(mFragmentCarBuying);
                buttonSelected(mBtnNewcar);
                UtilsStatusBar.setActivityStatusBarColor(this);
                break;
            // Request code 10001 is matched in onActivityResult, which forwards the result to the
            // exam fragment and re-checks the tab.
            case R.id.rl_ucenter:
                EventTracker.track("ScrollView", "Centre");
                Intent intent = new Intent(this, UcenterActivity.class);
                startActivityForResult(intent, 10001);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;

            case R.id.tv_home_vip:
                // 主动检测下vip状态
                if (!UtilsNet.checkNet(this)) {
                    startAcitivityForVip();
                } else {
                    if (AccountUtils.isLogin()) {
                        getLoadingDialog().show();
                        updateVip(true);
                    } else {
                        startAcitivityForVip();
                    }
                }

                // The drawer is closed half a second later through a DrawerEvent, handled by
                // onEventMainThread(DrawerEvent).
                mHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DrawerEvent(false));
                    }
                }, 500);

                break;
            case R.id.rlMyOrder:// 我的订单
                EventTracker.track("ScrollView", "Order");

                if (AccountUtils.isLogin()) {
                    BaseNMvpActivity.startMvpActivit(NewHomeActivity.this, MyOrderFragment.class);
                } else {
                    AccountUtils.showLogin();
                }
                break;
            case R.id.rlMessage:
                EventTracker.track("ScrollView_news");
                if (AccountUtils.isLogin()) {
                    startActivity(new Intent(this, MessageActivity.class));
                } else {
                    AccountUtils.showLogin();
                }
                break;
            case R.id.rlDownloadVieo:
                BaseNMvpActivity.startMvpActivit(NewHomeActivity.this, MyVideoFragment.class);
                break;
            case R.id.rlMyScore:
                EventTracker.track("ScrollView", "Score");
                startActivity(new Intent(AppLike.getApp(), MyScoreActivity.class));
                break;
            case R.id.rl_my_question:
                BaseNMvpActivity.startMvpActivit(mContext, MyQuestionAnswerFragment.class);
                mHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DrawerEvent(false));
                    }
                }, 500);
                break;
            case R.id.rlMyProgress://赛伯服务
                writeToStatistical("Saibo_home_jindu", true);
                // Only a registered user who is not a guest reaches the progress page; everyone
                // else goes to the info check page.
                if (!AppPreferences.isGuest(mContext) && AppPreferences.isRegistered(mContext)) {
                    startActivity(new Intent(this, SaiboExamProgressActivity.class));
                } else {
                    startActivity(new Intent(mContext, SaiboCheckInfoActivity.class));
                }
                break;
            case R.id.rlMyNote:
                EventTracker.track("ScrollView", "Diary");
                if (AccountUtils.isLogin()) {
                    Intent noteIntent = new Intent(this, MyStudyNoteActivity.class);
                    noteIntent.putExtra("STUDY_USER_ID", AccountUtils.getUserId());
                    // mName was filled by refreshUserInfoView, from the user name or else the
                    // display name.
                    noteIntent.putExtra("INTENT_KEY_USERNICKNAME", mName);
                    startActivity(noteIntent);
                } else {
                    AccountUtils.showLogin();
                }
                break;
            case R.id.rlCollect:
                EventTracker.track("ScrollView", "collect");
                // Collect and footprint open the same activity, told apart by the TAG_TYPE extra.
                startActivity(new Intent(this, MineCollectActivity.class).putExtra("TAG_TYPE", CollectTypes.COLLECT));
                break;
            case R.id.rlFoot:
                EventTracker.track("ScrollView", "footprint");
                startActivity(new Intent(this, MineCollectActivity.class).putExtra("TAG_TYPE", CollectTypes.FOOT));
                break;

            case R.id.rlCoachCenter:// 教员中心
                // Coach state 1 opens the coach center; any other state opens the coach login web
                // page.
                if (AppPreferences.getCoachState() == 1) {
                    startActivity(new Intent(this, CoachMineCenterActivity.class));
                } else {
                    writeToStatistical("HomeActivity_jiaoyuan", false);
                    String url = UtilsApi.getCommonMobileAuthUrl("/home/login");
                    UrlJumper.jump(this, getString(R.string.coach_login), url);
                }
                mHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DrawerEvent(false));
                    }
                }, 500);
                break;

            case R.id.rl_setting:
                EventTracker.track("ScrollView_set");
                startActivity(new Intent(this, SetActivity.class));
                overridePendingTransition(R.anim.in_to_buttom, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is dismissed first because the VIP click may have shown it. Type 0 opens the
     * purchase page, type 1 the VIP page, type 3 the limit page, and any other type does nothing.
     */
    private void startAcitivityForVip() {
        getLoadingDialog().dismiss();
        switch (AccountUtils.getVipType()) {
            case 0: // 跳转vip购买界面
                EventTracker.track("ScrollView", "VIPnew");
                String subjectStr;
                // For example, mCarType 4 passes "17" and mCarType 2 passes "6".
                if (mCarType > 3) {
                    subjectStr = "17";
                } else {
                    subjectStr = "6";
                }
                VIPNotOpenActivity.startMyself(mContext, "drawer", subjectStr);
                break;
            case 1:
                mKemuType = AppPreferences.getKemuType();
                EventTracker.track("ScrollView", "VIP");
                startActivity(new Intent(mContext, VIPActivity.class));
                break;
            case 3:
                EventTracker.track("ScrollView", "VIP");
                mContext.startActivity(new Intent(mContext, VIPExeedLimitActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The school name and city fields are overwritten only when a school or city is selected;
     * otherwise they keep earlier values. The city id is read every time.
     */
    private void refreshData() {
        mCarType = AppPreferences.getCarType(mContext);

        mIsSchoolSelected = AppPreferences.isSchoolSelected(mContext);
        mIsCitySelected = AppPreferences.isCitySelected(mContext);

        if (mIsSchoolSelected) {
            mSchoolName = AppPreferences.getSchoolName(mContext);
        }
        if (mIsCitySelected) {
            mCityName = AppPreferences.getCityName(mContext);
            mProId = AppPreferences.getProvinceId(mContext);
            mProName = AppPreferences.getProvinceName(mContext);
        }
        mCityId = AppPreferences.getCityId(mContext);
    }

    /**
     * 刷新侧边栏数据
     */
    public void refreshUserInfoView() {
        mName = AppPreferences.getUserName();
        // Falls back to the display name when no user name is stored; the label is left unchanged
        // when both are empty.
        if (TextUtils.isEmpty(mName)) {
            mName = AppPreferences.getDisplayName(mContext);
        }
        if (!TextUtils.isEmpty(mName)) {
            mTextViewUserName.setText(mName);
        }
        if (mCityName == null) {
            mCityName = "";
        }
        if (mSchoolName == null) {
            mSchoolName = "";
        }

        mKemuType = AppPreferences.getKemuType(mContext);
        // Subjects 2 and 3 are folded into 1.
        if (mKemuType == 2 || mKemuType == 3) {
            mKemuType = 1;
        }

        // Long names are cut to eight characters: "ABCDEFGHIJ" becomes "ABCDEFGH...". An empty or
        // blank name shows the not-applied text instead.
        if (mSchoolName.length() > 8) {
            mSchoolName = mSchoolName.substring(0, 8) + "...";
        }

        if (mSchoolName.trim().equals("")) {
            mSchoolName = "未报考驾校";
        }

        mTextViewUserInfo.setText(mSchoolName + "  |  " + getCarTypeTitle(NewHomeActivity.this, mCarType) + "题库");

        // A user who is not logged in and is a guest or unregistered sees the login prompt instead
        // of a name.
        if (!AccountUtils.isLogin() && (AppPreferences.isGuest(mContext) || !AppPreferences.isRegistered(mContext))) {
            mTextViewUserName.setText(getString(R.string.qq_login));
        }

        refreshUserFace();

        if (AppPreferences.isGuest(mContext)) {
            findViewById(R.id.rlDownloadVieo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlDownloadVieo).setVisibility(View.VISIBLE);
        }
    }

    /**
     * carType must be a valid index into the car type title array, or the lookup throws.
     */
    private String getCarTypeTitle(Context context, int carType) {
        if (null == mCarTypeTitle) {
            mCarTypeTitle = context.getResources().getStringArray(R.array.car_type_title);
        }
        return mCarTypeTitle[carType];
    }

    @Override
    protected void onDestroy() {
        // Tells the analytics library the process is ending, then clears state, unregisters from
        // the bus and releases the dialog manager, subscriptions and presenter.
        MobclickAgent.onKillProcess(this);
        AppPreferences.clearState(mContext);
        EventBus.getDefault().unregister(this);
        if (null != mHomeDialogManager) {
            mHomeDialogManager.onDestroy();
        }
        UtilsRx.unsubscribe(mGetCarBusyboxSupn);
        UtilsRx.unsubscribe(mGetToolListSupn);

        if (null != mHomePresenter) {
            mHomePresenter.release();
        }
        super.onDestroy();

        // Killing the process after super.onDestroy means closing the home screen ends the app
        // process, with any other activities and services in it.
        Process.killProcess(Process.myPid());
    }

    /**
     * Opens the drawer for callers outside this class; nothing happens before the layout is found.
     */
    public void openUserCenter() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private void checkAdBanner() {
        // Loads banners for slot 1 and, on success, posts AdUpdateEvent after 500 ms so listeners
        // can reload; both error paths are ignored.
        BannerRepository.getInstance(mContext).loadBanners(1, new NetWorkModel.Callback<List<BannerData>>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void finishUpdate(List<BannerData> data) {
                L.d("EventBus", "Post UpdateAdData");
                mHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AdUpdateEvent());
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exam fragment's guide gets the first chance to consume Back. Only when it
        // is absent or declines does the drawer close or the exit logic run.
        if (mFragmentExam == null || ((HomeExamFragment) mFragmentExam).getGuide() == null || !((HomeExamFragment) mFragmentExam).getGuide().handleBack(this)) {
            // The drawer is only open on the exam and apply tabs, since it is locked closed
            // elsewhere, so Back closes it there before any exit logic runs.
            if ((mCurrentFragment instanceof HomeExamFragment || mCurrentFragment instanceof HomeApplyFragment) && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {// 关闭侧边栏
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // Press at t=0 shows the toast and arms mExit; a press at t=1.5 s exits; by t=2.5
                // s the timeout message has cleared mExit, so the toast shows again.
                if (mExit) {
                    writeToStatistical("HomeActivity_exit_confirm", false);
                    // 连续两次点击返回键退出
                    AppPreferences.clearLoginState(mContext);
                    AppPreferences.clearState(mContext);
                    CollectManager.getInstance().clear();
                    // The login state, saved state and collect cache are cleared first, and finish
                    // runs 100 ms later.
                    mHandler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                } else {
                    UtilsToast.s("再按一次退出应用程序");
                    mHandler.sendDelayed(APP_EXIT_TIMEOUT,
                            2000);
                    mExit = true;
                }
            }
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        mIsDrawerOpen = true;
        writeToStatistical("Newcar_listPV", false);
        if (getmCurrentFragment() instanceof HomeExamFragment)
            EventTracker.track("HomeActivity", "ScrollViewOpen");
        if (getmCurrentFragment() instanceof HomeApplyFragment)
            EventTracker.track("BaoMing_ScrollViewOpen");
        L.d("SideDrawer", "post true");
        // Other components learn the drawer state through DrawerStateEvent; onDrawerClosed posts
        // the false case.
        EventBus.getDefault().post(new DrawerStateEvent(true));
        mComAdBanner.startBanner();
        // 统计侧栏广告展示
        if (!VipChecker.isVip()) {

            if (!UtilsDate.isToday(new Date(AppPreferences.getAdVipShowTime()))) {
                AppPreferences.setAdVipShowTime(System.currentTimeMillis());
                AppPreferences.setAdVipShowCount(1);
                EventTracker.track("ScrollView", "AdVIPShow");
            } else {
                int count = AppPreferences.getAdVipShowCount();
                if (count < 5) {
                    count++;
                    AppPreferences.setAdVipShowCount(count);
                    EventTracker.track("ScrollView", "AdVIPShow");
                }
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mIsDrawerOpen = false;
        if (getmCurrentFragment() instanceof HomeExamFragment || getmCurrentFragment() instanceof HomeApplyFragment) {
            EventTracker.track("HomeActivity", "ScrollViewClose");
        }
        mComAdBanner.stopBanner();

        L.d("SideDrawer", "post false");
        EventBus.getDefault().post(new DrawerStateEvent(false));
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Fires on every drawer state change, so this statistic is written several times for each
        // open or close.
        writeToStatistical("Newcar_listPV", false);
    }

    // 刷新赛伯进度，是否显示
    private void updateExamProgress(){
        // The progress row shows only for non-guests whose stored province id is "25";
        // getProvinceId must return non-null here.
        if (!AppPreferences.isGuest(mContext) && AppPreferences.getProvinceId(mContext).equals("25")) {
            findViewById(R.id.rlMyProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlMyProgress).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded. Code 10001, from the user center, also re-runs
        // the tab choice, since apply mode may have been set there.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    mFragmentExam.onActivityResult(requestCode, resultCode, data);
                    showFragment();
                    break;
                case 103:
                    mFragmentCarBuying.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1:
                    mFragmentApply.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * The third-tab tip sits on the tools button.
     */
    @Override
    public void onNewFlagChange(boolean isNew) {
        if (mThirdTabTips != null) {
            if (isNew) {
                mThirdTabTips.show();
            } else {
                mThirdTabTips.hide();
            }
        }
    }

    /**
     * 请求数据
     */
    public void checkMessagesTips() {
        // Requests both red points only while this screen is visible, the exam or apply tab is
        // showing and the user is logged in; each result arrives in one of the onSuccess methods.
        if (isVisiable && mCurrentFragment != null && (mCurrentFragment instanceof HomeExamFragment
                || mCurrentFragment instanceof HomeApplyFragment) && AccountUtils.isLogin()) {
            mHomePresenter.loadMessageRedPoint();
            mHomePresenter.loadQuestionRedPoint();
        }
    }

    /**
     * 检查购车tab的提示
     */
    private void checkFourTabTips() {
        // Tips show when the stored count is above -1 or the stored tip time is not today; for
        // example, a count of -1 with a time from today gives false.
        final boolean showTips = (AppPreferences.getFourTabTipsCount() > -1
                || !UtilsDate.isToday(new Date(AppPreferences.getFourTabTipsTime())));
        if (showTips) {
            mFourTabTips.show();
        }
        // 从本地数据判断是否显示
        if (!showTips) {
            // With no tip forced, the saved item list is read on an io thread and the tip is shown
            // on the main thread if that list is not empty; read errors are ignored.
            UtilsRx.unsubscribe(mGetCarBusyboxSupn);
            mGetCarBusyboxSupn = Observable
                    .create(new Observable.OnSubscribe<List<AdDownloadItem>>() {
                        @Override
                        public void call(Subscriber<? super List<AdDownloadItem>> subscriber) {
                            try {
                                subscriber.onNext(AdDownloadStore.loadAdDownloads());
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<AdDownloadItem>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<AdDownloadItem> items) {
                            if (!ScoreConverter.isEmpty(items)) {
                                mFourTabTips.show();
                            }
                        }
                    });
        }
        // 获取最新数据
        new CarBusyboxRequest(AppLike.getApp()).execute(null, new NetWorkModel.Callback<CarBusyboxBean>() {
            @Override
            public void finishUpdate(CarBusyboxBean carBusyboxBean) {
                CarBusyboxBean.GouchebusyboxEntity busybox = carBusyboxBean.getGouchebusybox();
                // A missing box, empty code or empty data saves null in place of the stored list
                // and leaves the code and tip unchanged.
                if (null == busybox || UtilsString.isEmpty(busybox.getCode()) ||
                        UtilsString.isEmpty(busybox.getData())) {
                    saveCarBusybox(null);
                    return;
                }
                // 保存新数据
                saveCarBusybox(busybox.getData());
                // 最新code不同于当前的code，更新当前的code并发出更新事件
                String currCode = AppPreferences.getCarBusyboxCode();
                // Only a changed code stores the new code and posts CarBusyboxUpdatedEvent; when
                // tips were not forced, the new data alone decides whether the tip shows.
                if (!busybox.getCode().equals(currCode)) {
                    AppPreferences.setCarBusyboxCode(busybox.getCode());
                    EventBus.getDefault().post(new CarBusyboxUpdatedEvent());
                    // 非显示Tips，要根据data判断是否显示
                    if (!showTips) {
                        if (ScoreConverter.isEmpty(busybox.getData())) {
                            mFourTabTips.hide();
                        } else {
                            mFourTabTips.show();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }

    /**
     * 在后台线程保存新数据
     */
    private void saveCarBusybox(final List<AdDownloadItem> items) {
        UtilsRx.unsubscribe(mSaveCarBusyboxSupn);
        mSaveCarBusyboxSupn = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            AdDownloadStore.save(items);
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean success) {

                    }
                });
    }

    /**
     * 显示工具
     *
     * @param bean 工具tip bean
     */
    @Override
    public void showToolsTips(AdDownToolListBean bean) {
        // A non-empty bean shows the tip and stops here. An empty bean hides it and then falls
        // through to the tool list query, as does a null bean, so the query decides.
        if (null != bean) {
            if (!ScoreConverter.isEmpty(bean)) {
                mThirdTabTips.show();
                return;
            }
            mThirdTabTips.hide();
        }
        ToolListModel toolListModel = ToolListModelFactory.create(mContext);
        if (null != toolListModel) {
            UtilsRx.unsubscribe(mGetToolListSupn);
            mGetToolListSupn = toolListModel.getToolList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<AdDownToolList>() {
                        @Override
                        public void onNext(AdDownToolList data) {
                            // The tip follows the fetched list: empty hides it, anything else
                            // shows it.
                            if (ScoreConverter.isEmpty(data)) {
                                mThirdTabTips.hide();
                            } else {
                                mThirdTabTips.show();
                            }
                        }
                    });
        }
    }

    /**
     * Clears the saved state, then hides the hot mark in both the exam and apply fragments.
     */
    public void hideLeftHot() {
        AppPreferences.clearState(mContext);
        ((HomeExamFragment) mFragmentExam).hideHot();
        ((HomeApplyFragment) mFragmentApply).hideHot();
    }

    private void initBadgeView() {
        mMessagesBadgeView = BadgeHelper.create(this, mTvMessage);
        mQuestionBadgeView = BadgeHelper.create(this, mTvQuestion);
        mThirdTabTips = BadgeHelper.create(this, mBtnTools);
        mFourTabTips = BadgeHelper.create(this, mBtnNewcar);
        // 红点
        mCommunityTabTips = new BadgeView(this, mBtnFound);
        mCommunityTabTips.setTextColor(Color.parseColor("#CCFF0000"));
        mCommunityTabTips.setMaxWidth(UtilsPixel.fromDipToPx(this, 8));
        mCommunityTabTips.setMaxHeight(UtilsPixel.fromDipToPx(this, 8));
        mCommunityTabTips.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        mCommunityTabTips.setBadgeMargin(0);
        mCommunityTabTips.setText("");
    }

    /**
     * 显示社区小红点
     */
    @Override
    public void showCommunityTabTips() {
        mCommunityTabTips.show();
    }

    /**
     * 隐藏社区小红点
     */
    @Override
    public void hideCommunityTabTips() {
        mCommunityTabTips.hide();
    }

    /**
     * Any FourTabTipsEvent hides the car tab tip, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FourTabTipsEvent event) {
        mFourTabTips.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrawerEvent event) {
        // Only close requests are acted on; an event asking to open is ignored.
        if (!event.isOpen() && mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
        // Records this class as the current activity and stops the banner so it does not run while
        // the screen is hidden.
        AppLike.getInstance().setClassOfCurrentActivity(this.getClass());
        mComAdBanner.stopBanner();
        if (null != mHomeDialogManager) {
            mHomeDialogManager.onPause();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImeiBindEvent event) {
        onRefreshUserData();
    }

    /**
     * 刷新用户数据
     */
    private void onRefreshUserData() {
        refreshUserInfoView();
        mHomePresenter.refreshUser();
        // 登录后更新vip信息
        updateVip(false);
        checkMessagesTips();
        if (!CollectTypes.cloudSyncDone) {
            CloudSyncManager.getInstance().submit(new CloudSyncRequest(AccountUtils.getUserId()));
        }
        CloudSyncDispatcher.getInstance().submit(new CloudSyncTask(AccountUtils.getUserId(), AppPreferences.getSyncToken(), true));
        HomeNotifier.update();
        ChatHelper.login();
    }

    /**
     * Any flag set shows the circle in both fragments, and each badge replaces its icon. For
     * example, message true and question false shows the message badge with its icon hidden and
     * leaves the question icon shown. Neither set hides all badges and shows both icons.
     */
    private void updateRedPointVisibility() {
        if (mQuestionRedPointShow || mMessageRedPointShow) {
            ((HomeExamFragment) mFragmentExam).setCircleVisibility(View.VISIBLE);
            ((HomeApplyFragment) mFragmentApply).setCircleVisibility(View.VISIBLE);
            if (mMessageRedPointShow) {
                mMessagesBadgeView.show();
                mIvMessage.setVisibility(View.GONE);
            } else {
                mMessagesBadgeView.hide();
                mIvMessage.setVisibility(View.VISIBLE);
            }
            if (mQuestionRedPointShow) {
                mQuestionBadgeView.show();
                mIvQuestion.setVisibility(View.GONE);
            } else {
                mQuestionBadgeView.hide();
                mIvQuestion.setVisibility(View.VISIBLE);
            }
        } else {
            ((HomeExamFragment) mFragmentExam).setCircleVisibility(View.GONE);
            ((HomeApplyFragment) mFragmentApply).setCircleVisibility(View.GONE);
            mMessagesBadgeView.hide();
            mIvMessage.setVisibility(View.VISIBLE);
            mQuestionBadgeView.hide();
            mIvQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // This event drives the question flag, not the message flag.
        mQuestionRedPointShow = event.show;
        updateRedPointVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRedPointEvent event) {
        mMessageRedPointShow = event.isShow();
        updateRedPointVisibility();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMoreEvent event) {
        // Unless skipSync is set, a dispatcher task with the false flag is sent; then both
        // red-point flags are cleared, the notifier is updated and the chat session logs out.
        if (!event.skipSync) {
            CloudSyncDispatcher.getInstance().submit(new CloudSyncTask(event.userId, AppPreferences.getSyncToken(), false));
        }
        refreshUserInfoView();
        mMessageRedPointShow = false;
        mQuestionRedPointShow = false;
        updateRedPointVisibility();
        HomeNotifier.update();
        ChatHelper.logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        HomeNotifier.update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadTotalCountEvent(com.android.gmacs.b.e_2 event) {
        // A positive value turns the message flag on; zero or less turns it off.
        if (event.a() > 0) {
            mMessageRedPointShow = true;
            updateRedPointVisibility();
        } else {
            mMessageRedPointShow = false;
            updateRedPointVisibility();
        }
    }

    @Override
    public void onSuccess(QuestionReaPointBean questionBean) {
        // Only a redpoint value of exactly 1 turns the question flag on.
        mQuestionRedPointShow = (questionBean.redpoint == 1);
        updateRedPointVisibility();
    }

    @Override
    public void onSuccess(MessageRedPointBean messageRedPointBean) {
        // For example, othunreadcount 0 and sysunreadcount 3 hides the community dot and sets the
        // message flag; a sum of 0 leaves the flag as it was.
        int count = messageRedPointBean.othunreadcount + messageRedPointBean.sysunreadcount;
        if (messageRedPointBean.othunreadcount > 0) {
            showCommunityTabTips();
        } else {
            hideCommunityTabTips();
        }
        if (count > 0) {
            mMessageRedPointShow = true;
            updateRedPointVisibility();
        }
    }
}
