/*
 * Shows the home screen's exam pages in a ViewPager and keeps the title bar, status bar and tab
 * indicators in step with the page shown and how far it has scrolled. onResume chooses the page
 * set from the stored car type: five pages with a tab strip when the type is below 4, otherwise
 * one page with a title text. It then restores the saved position and calls updateKemuType, which
 * stores the position and recolors the header. EventBus scroll and hide events, received between
 * registration in onActivityCreated and removal in onDestroy, switch the header between a
 * transparent look and a green one, or fade it. A broadcast receiver registered in onCreate opens
 * a share URL, and first-run guide steps are queued on a lazily created ExamGroupGuide builder and
 * shown from showHeadHint or onPageScrolled.
 */
package com.quameto.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.duiba.credits.CreditActivity;

import com.quameto.R;
import com.quameto.business.UrlJumper;
import com.quameto.bean.api.ApiEvaluate;
import com.quameto.common.SimpleSubscriber;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.UserFaceRefresher;
import com.quameto.common.model.repository.ShareRepository;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.dialogmanager.HomeDialogManager;
import com.quameto.mvp.activitys.home.exam.BasePageFragment;
import com.quameto.mvp.activitys.home.exam.ExamFourFragment;
import com.quameto.mvp.activitys.home.exam.ExamNabenFragment;
import com.quameto.mvp.activitys.home.exam.ExamOneFragment;
import com.quameto.mvp.activitys.home.exam.ExamThreeFragment;
import com.quameto.mvp.activitys.home.exam.ExamTwoFragment;
import com.quameto.mvp.activitys.home.exam.ExamZiGeZhengFragment;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.business.UserFaceLoader;
import com.quameto.ui.views.ExamViewPager;
import com.quameto.ui.views.HomeKemuIndicator;
import com.quameto.ui.views.RingDraweeView;
import com.quameto.ui.views.highlight.ShapeHighlightView;
import com.quameto.ui.views.examgroup.ExamGroupGuide;
import com.quameto.utils.L;
import com.quameto.utils.UtilsDate;
import com.quameto.utils.UtilsNet;
import com.quameto.utils.UtilsPixel;
import com.quameto.utils.UtilsStatusBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Listens to its own pager for page changes and handles clicks on the five tab indicators and the
 * avatar button, so the header state is driven from these callbacks plus the EventBus handlers.
 */
public class HomeExamFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Filled on the first getCarTypeTitle call from the car_type_title array and then reused; it
     * is indexed directly by the stored car type.
     */
    private String[] mCarTypeTitle;

    /*考试切换选项卡*/
    private HomeKemuIndicator indicator_kemu_1;
    private HomeKemuIndicator indicator_kemu_2;
    private HomeKemuIndicator indicator_kemu_3;
    private HomeKemuIndicator indicator_kemu_4;
    private HomeKemuIndicator indicator_kemu_5;
    private static final String TAG = "HomeExamFragment";

    /**
     * Pager positions in five-page mode; they match the order of mIndicators and of
     * mExamFragments, and position 4 holds mNaBenFragment.
     */
    public final static int POSITION_KEMU_1 = 0;
    public final static int POSITION_KEMU_2 = 1;
    public final static int POSITION_KEMU_3 = 2;
    public final static int POSITION_KEMU_4 = 3;
    public final static int POSITION_KEMU_5 = 4;
    /**
     * Set to the hosting activity in onCreate and used by the receiver registration, the
     * preferences calls and the guide builder, so none of them may run before onCreate.
     */
    private Context mContext;
    private ImageView mImageViewHot;
    private ExamViewPager mViewPager;

    /**
     * The six page instances are created once in onCreate; mExamFragments only refers to a subset
     * of them and never creates new ones.
     */
    private BasePageFragment mFragmentExam1;
    private BasePageFragment mFragmentExam2;
    private BasePageFragment mFragmentExam3;
    private BasePageFragment mFragmentExam4;

    private BasePageFragment mFragmentExamZiGeZheng;
    private BasePageFragment mNaBenFragment;

    private FragmentStatePagerAdapter mPagerAdapter;
    private RingDraweeView mCircleImageViewFace;
    /**
     * Filled once on first inflate in the same order as the pager positions, so updateIndicator
     * and changeIndicatorStatus index it by pager position.
     */
    private List<HomeKemuIndicator> mIndicators = new ArrayList<HomeKemuIndicator>();
    /**
     * Backing list for ExamPagerAdapter; it is empty until the first onResume, then holds either
     * the five exam pages or only the ZiGeZheng page.
     */
    private List<BasePageFragment> mExamFragments = new ArrayList<>();

    private View mIndicatorParent;
    private TextView mTvTitle;
    private View mHead;
    /**
     * Kept for the fragment's whole life so onCreateView inflates only once and later calls reuse
     * the same view tree.
     */
    private ViewGroup mRootView;

    /**
     * Stays null until onCreate registers the receiver; onDestroy checks it before unregistering.
     */
    private ShareResultReceiver mShareBroadcastReceive = null;
    private RelativeLayout rl_title;

    /**
     * Returns null until showHeadHint has built a guide.
     */
    public ExamGroupGuide getGuide() {
        return guide;
    }

    /*新手引导遮罩*/
    private ExamGroupGuide guide = null;
    /**
     * Collects guide steps added by showHeadHint and onPageScrolled; showHeadHint reads the field
     * directly, so a guide is built only once some step has created the builder through
     * getBuilder.
     */
    private ExamGroupGuide.ExamGroupHelperBuilder builder = null;

    /**
     * Creates the builder with mContext on first use, so it needs onCreate to have run.
     */
    public ExamGroupGuide.ExamGroupHelperBuilder getBuilder() {
        if (builder == null)
            builder = new ExamGroupGuide.ExamGroupHelperBuilder(mContext);
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later the content is laid out under a transparent status bar; onCreateView
        // then gives the title bar a top margin of the status bar height so it sits below the
        // status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must be assigned before initBoamingPage and initHomeShareBroadcase, because both read
        // mContext.
        mContext = getActivity();

        initBoamingPage();
        initHomeShareBroadcase();


        // The pages are built here once; initSubFragments later puts these same instances into
        // mExamFragments for the adapter.
        mFragmentExam1 = new ExamOneFragment();
        mFragmentExam2 = new ExamTwoFragment();
        mFragmentExam3 = new ExamThreeFragment();
        mFragmentExam4 = new ExamFourFragment();

        mNaBenFragment = new ExamNabenFragment();
        mFragmentExamZiGeZheng = new ExamZiGeZhengFragment();
    }

    /**
     * Registers on the activity context, which must be paired with the unregisterReceiver call in
     * onDestroy.
     */
    private void initHomeShareBroadcase() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quameto.action.notify.homeshare.share.result");
        mShareBroadcastReceive = new ShareResultReceiver();
        mContext.registerReceiver(mShareBroadcastReceive, filter);
    }

    /**
     * Acts only when the stored kemu type is 1: offline it stays 1; online it becomes 0 when the
     * stored school name equals the unapply_school string, and stays 1 otherwise. Any other stored
     * value is left as it is.
     */
    private void initBoamingPage() {
        if (AppPreferences.getKemuType(mContext) == 1) {
            if (!UtilsNet.checkNet(mContext)) {
                AppPreferences.setKemuType(getActivity(), 1);
            } else {
                if (AppPreferences.getSchoolName(mContext).equals(getString(R.string.unapply_school))) {
                    AppPreferences.setKemuType(getActivity(), 0);
                } else {
                    AppPreferences.setKemuType(getActivity(), 1);
                }
            }
        }
    }

    /**
     * Inner class so it can use mContext and getResources of this fragment while registered.
     */
    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quameto.action.notify.homeshare.share.result".equals(intent.getAction())) {
                // The extra key comes from a string resource, and a missing extra defaults to 1,
                // so only an explicit 0 starts the share request.
                int type = intent.getIntExtra(getResources().getString(R.string.baoguo_share_to_frient_group_intent), 1);
                if (type == 0) {
                    // Results are delivered on the main thread, where openShareUrl starts the URL
                    // from the fragment's context.
                    ShareRepository.getInstance(mContext).getHomeShare()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    // Each emitted item is cast to DataEntity; an item of another
                                    // type would throw ClassCastException inside onNext.
                                    openShareUrl((ApiEvaluate.ResultEntity.HomeShareEntiry.DataEntity) o);
                                }

                                public void openShareUrl(ApiEvaluate.ResultEntity.HomeShareEntiry.DataEntity data) {
                                    // A null entity or an empty URL opens nothing.
                                    if (null != data && !TextUtils.isEmpty(data.getUrl())) {
                                        UrlJumper.openUrl(mContext, " ", data.getUrl(), false);
                                    }

                                }
                            });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is only present if onCreate registered it, and it must be unregistered
        // before the context goes away.
        if (mShareBroadcastReceive != null) {
            mContext.unregisterReceiver(mShareBroadcastReceive);
        }
        // Pairs with the register call in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after the view exists, because the event handlers read mViewPager, rl_title
        // and mIndicatorParent.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.StatusBarEvent event) {
        // The threshold is header height minus status bar height minus the 44-dip value; with a
        // header of 600, a status bar of 60 and 132 for the 44 dip, it is 408, so a scroll of 409
        // turns the header green and 408 keeps it transparent.
        int pageHeight = mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager().getHeaderHeight();

        if (event.getScrollY() > pageHeight - UtilsPixel.getStatusBarHeight(getActivity()) - UtilsPixel.fromDipToPx(getContext(), 44)) {
            changeStatusBarColor(mViewPager.getCurrentItem(), false);
        } else {
            changeStatusBarColor(mViewPager.getCurrentItem(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEvent(EventMessages.HideEvent event) {
        // Status 0 fades the title bar out, 1 fades it back in, and any other value is ignored.
        int eventStatus = event.getStatus();

        if (eventStatus == 0) {
            hideStatus();
        } else if (eventStatus == 1) {
            showStatus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and wires the views only on the first call; later calls return the same tree.
        if (mRootView == null) {
            /*加载主页的布局*/
            mRootView = (ViewGroup) inflater.inflate(R.layout.layout_exam_fragment_parent, null);
            mHead = mRootView.findViewById(R.id.fl_home_head);
            mTvTitle = (TextView) mRootView.findViewById(R.id.title_text);

            mViewPager = (ExamViewPager) mRootView.findViewById(R.id.exam_viewpager);

            rl_title = (RelativeLayout) mRootView.findViewById(R.id.rl_title);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            // The top margin equals the status bar height so the title bar clears the status bar
            // that onCreate made transparent and drawn over.
            lp.setMargins(0, UtilsStatusBar.getStatusBarHeight(), 0, 0);
            rl_title.setLayoutParams(lp);

            indicator_kemu_1 = (HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_1);
            indicator_kemu_2 = (HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_2);
            indicator_kemu_3 = (HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_3);
            indicator_kemu_4 = (HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_4);
            indicator_kemu_5 = (HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_5);
            mIndicatorParent = mRootView.findViewById(R.id.indicator_parent);
            // Added only inside this first-inflate branch, so repeated onCreateView calls never
            // add duplicate indicators.
            mIndicators.add((HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_1));
            mIndicators.add((HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_2));
            mIndicators.add((HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_3));
            mIndicators.add((HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_4));
            mIndicators.add((HomeKemuIndicator) mRootView.findViewById(R.id.indicator_kemu_5));

            // Every tab and the avatar share onClick, which dispatches by view id.
            for (View view : mIndicators) {
                view.setOnClickListener(HomeExamFragment.this);
            }

            // Uses the child fragment manager because the pages are nested inside this fragment.
            mPagerAdapter = new ExamPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            mCircleImageViewFace = (RingDraweeView) mRootView.findViewById(R.id.btn_user_center);
            mCircleImageViewFace.setOnClickListener(this);
            mCircleImageViewFace.setVipIconType(RingDraweeView.VIP_ICON_TYPE_DEFAULT);
            mImageViewHot = (ImageView) mRootView.findViewById(R.id.iv_hot);
            // The red dot on the avatar follows the stored preference each time the view is first
            // built.
            if (AppPreferences.isShowUserCenterHot(getActivity())) {
                mImageViewHot.setVisibility(View.VISIBLE);
            } else {
                mImageViewHot.setVisibility(View.GONE);
            }
            refreshUserFace();
        } else {
            // 复用根布局时,先从原来的parent中移除
            if (mRootView.getParent() != null) {
                // A view can have only one parent; returning it while still attached to the old
                // container would make the new attach throw IllegalStateException.
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * 已登录且今天第一次登录时记录登录时间
     */
    private void checkCoinAlarm() {
        // Stores the current time at most once per calendar day, on the first resume while logged
        // in.
        if (AccountUtils.isLogin() && getTodayIsFirstLogin()) {
            AppPreferences.setLastLoginTime(System.currentTimeMillis());
        }
    }

    public void refreshUserFace() {
        // Before onCreateView the avatar view is null and the call does nothing.
        if (mCircleImageViewFace != null) {
            UserFaceLoader.loadFace(getActivity(), mCircleImageViewFace);
            UserFaceRefresher.refresh(mCircleImageViewFace);
        }
    }

    /**
     * 获取今天是否第一次登录
     */
    private boolean getTodayIsFirstLogin() {
        long lastLoginTime = AppPreferences.getLastLoginTime();
        // A stored time of zero or less means no login was recorded, so it counts as the first
        // login of the day.
        if (lastLoginTime <= 0 || !UtilsDate.isEquelsForDay(lastLoginTime, System.currentTimeMillis())) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pages and position are restored before showHeadHint, because the guide targets views
        // inside the current page.
        initSubFragments();
        showHeadHint();
        checkCoinAlarm();
        CreditActivity.releaseStack();
    }

    private void initSubFragments() {
        // Car types below 4 get the five-page layout with tabs; 4 and above get the single
        // ZiGeZheng page and a title text.
        int userType = AppPreferences.getCarType(getActivity());
        int curItem = AppPreferences.getExamPagePosition(getActivity());
        if (userType < 4) {
            mIndicatorParent.setVisibility(View.VISIBLE);
            // The list is rebuilt only when its size differs, because each notifyDataSetChanged
            // makes the adapter drop and recreate every page.
            if (mExamFragments.size() != 5) {
                mExamFragments.clear();
                mExamFragments.add(mFragmentExam1);
                mExamFragments.add(mFragmentExam2);
                mExamFragments.add(mFragmentExam3);
                mExamFragments.add(mFragmentExam4);
                mExamFragments.add(mNaBenFragment);
                mPagerAdapter.notifyDataSetChanged();
            }
            if (null != mTvTitle) {
                mTvTitle.setVisibility(View.GONE);
            }
        } else {
            if (mExamFragments.size() != 1) {
                mExamFragments.clear();
                mExamFragments.add(mFragmentExamZiGeZheng);
                mPagerAdapter.notifyDataSetChanged();
            }
            mIndicatorParent.setVisibility(View.GONE);
            if (null != mTvTitle) {
                // The title text is formatted with the car_type_title entry at index userType.
                mTvTitle.setText(getString(R.string.title_zgz, getCarTypeTitle(getActivity(), userType)));
                mTvTitle.setVisibility(View.VISIBLE);
            }
            // With only one page, any saved position is replaced by 0.
            curItem = 0;
        }

        if (mViewPager != null) {

            // Jumps without a smooth scroll; when the item is already current the pager does not
            // call onPageSelected, so updateKemuType is called directly below.
            mViewPager.setCurrentItem(curItem, false);

        }

        // Stores the position and recolors the header even when the page did not change.
        updateKemuType();

    }

    /**
     * usrType must be a valid index of car_type_title; for example 4 reads the fifth entry, and a
     * type past the end throws ArrayIndexOutOfBoundsException.
     */
    private String getCarTypeTitle(Context context, int usrType) {
        if (mCarTypeTitle == null) {
            mCarTypeTitle = context.getResources().getStringArray(R.array.car_type_title);
        }
        return mCarTypeTitle[usrType];
    }

    @Override
    public void onClick(View v) {
        // The avatar case returns early; the tab cases fall through to updateKemuType after
        // switching page.
        switch (v.getId()) {
            case R.id.btn_user_center:
                if (AppPreferences.isShowUserCenterHot(getActivity())) {
                    ((NewHomeActivity) getActivity()).hideLeftHot();
                }
                ((NewHomeActivity) getActivity()).openUserCenter();
                // Returning here skips updateKemuType because opening the user center does not
                // change the page.
                return;
            case R.id.indicator_kemu_1:
                writeToStatistical("HomeActivity_kemu1", true);
                // When the page actually changes, onPageSelected also calls updateKemuType, so one
                // tab click can run it twice.
                mViewPager.setCurrentItem(POSITION_KEMU_1, false);
                break;
            case R.id.indicator_kemu_2:
                writeToStatistical("HomeActivity_kemu2", true);
                mViewPager.setCurrentItem(POSITION_KEMU_2, false);
                break;
            case R.id.indicator_kemu_3:
                writeToStatistical("HomeActivity_kemu3", true);
                mViewPager.setCurrentItem(POSITION_KEMU_3, false);
                break;
            case R.id.indicator_kemu_4:
                writeToStatistical("HomeActivity_kemu4", true);
                mViewPager.setCurrentItem(POSITION_KEMU_4, false);
                break;
            // The fifth tab selects position 4, the Naben page, and logs its own statistics key.
            case R.id.indicator_kemu_5:
                writeToStatistical("HomeActivity_licence", true);
                mViewPager.setCurrentItem(POSITION_KEMU_5, false);
                break;
            default:
                break;
        }
        updateKemuType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void showHeadHint() {
        // Once both hint keys are stored nothing is posted, so the guide appears at most once per
        // key.
        if (AppPreferences.isHintShown(getActivity(), "hint_home_exercise_5V") && AppPreferences.isHintShown(getActivity(), "hint_home_tab_5v")) {
            return;
        }
        // Runs later on the UI queue so the pager has had a chance to create the page views that
        // the guide steps look up.
        mHead.post(new Runnable() {

            @Override
            public void run() {
                // In ZiGeZheng mode only the exercise step is added, aimed at the button inside
                // that single page.
                if (AppPreferences.isZiGeZheng(mContext) && !AppPreferences.isHintShown(getActivity(), "hint_home_exercise_5V")) {
                    //自格证班之练习引导
                    if (mFragmentExamZiGeZheng == null || mFragmentExamZiGeZheng.getView() == null) {
                        // Returning before the key is stored means a later resume tries again once
                        // the page view exists.
                        return;
                    }
                    View ziGezhengBtnView = mFragmentExamZiGeZheng.getView().findViewById(R.id.exam_questions_exercise);
                    HomeExamFragment.this.getBuilder().addGuide()
                            .setTargetView(ziGezhengBtnView)
                            .setHintImage(R.drawable.hint_home_exerices)  // 遮罩的图片
                            .setHintMode(2)               // 提示文字的显示方式
                            .setOffsetX(UtilsPixel.fromDipToPx(mContext, -130))              // 图片的偏移
                            .setOffsetY(UtilsPixel.fromDipToPx(mContext, -40))              // 图片的偏移
                            .setShape(ShapeHighlightView.GuideShape.SHAPE_CIRCLE); // 高亮区域形状
                    // The key is stored as soon as the step is added, whether or not a guide is
                    // built and shown afterwards.
                    AppPreferences.setHintShown(getActivity(), "hint_home_exercise_5V");
                } else if (!AppPreferences.isZiGeZheng(mContext)) {
                    // On page 0 or 3 the exercise hint targets the button inside the page shown.
                    if ((mViewPager.getCurrentItem() == POSITION_KEMU_1 || POSITION_KEMU_4 == mViewPager.getCurrentItem())
                            && !AppPreferences.isHintShown(getActivity(), "hint_home_exercise_5V")) {
                        // The step targets the exercise button inside the page currently shown, at
                        // position 0 or 3.
                        BasePageFragment page = mExamFragments.get(mViewPager.getCurrentItem());
                        if (page == null || page.getView() == null) {
                            // Without the page view the step is skipped and its key stays unset,
                            // so a later resume retries it.
                            return;
                        }
                        View view = page.getView().findViewById(R.id.exam_questions_exercise);
                        HomeExamFragment.this.getBuilder().addGuide()
                                .setTargetView(view)
                                .setHintImage(R.drawable.hint_home_exerices)  // 遮罩的图片
                                .setHintMode(2)               // 提示文字的显示方式
                                .setOffsetX(UtilsPixel.fromDipToPx(mContext, -130))              // 图片的偏移
                                .setOffsetY(UtilsPixel.fromDipToPx(mContext, -40))              // 图片的偏移
                                .setShape(ShapeHighlightView.GuideShape.SHAPE_CIRCLE); // 高亮区域形状
                        AppPreferences.setHintShown(getActivity(), "hint_home_exercise_5V");
                    }

                    // The tab step highlights the whole indicator strip with a rounded rectangle.
                    if (!AppPreferences.isHintShown(getActivity(), "hint_home_tab_5v")) {
                        HomeExamFragment.this.getBuilder().addGuide()
                                .setTargetView(mIndicatorParent)
                                .setHintImage(R.drawable.hint_home_kemu)  // 遮罩的图片
                                .setHintMode(2)               // 提示文字的显示方式
                                .setShape(ShapeHighlightView.GuideShape.SHAPE_ROUNDRECT); // 高亮区域形状
                        AppPreferences.setHintShown(getActivity(), "hint_home_tab_5v");
                    }
                }
                // A null builder means no step was ever added, so nothing is built. The first time
                // the guide is built from the queued steps; later the existing guide is shown
                // again if it is hidden.
                if (builder != null) {
                    if (guide == null) {
                        guide = HomeExamFragment.this.getBuilder().build();
                    } else if (!guide.isShowing()) {
                        guide.show();
                    }
                    HomeDialogManager.clear();
                }
            }
        });
    }

    /**
     * Runs after every page change, tab click and resume: it resets the page scroll, updates the
     * tabs and header colors, and stores the position.
     */
    private void updateKemuType() {

        int curItem = mViewPager.getCurrentItem();
        int userType = AppPreferences.getCarType(getActivity());
        if (userType < 4) {
            // The scroll reset is posted; the posted task updates the indicator again after
            // scrolling to the top, because the immediate updateIndicator call below still sees
            // the old scroll offset.
            if (mExamFragments.get(curItem).getBasePageManager() != null && mExamFragments.get(curItem).getBasePageManager().getScrollView() != null) {
                mExamFragments.get(curItem).getBasePageManager().getScrollView().post(new Runnable() {

                    @Override
                    public void run() {
                        mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager().getScrollView().scrollTo(0, 0);
                        updateIndicator(mIndicators, mViewPager.getCurrentItem());
                    }
                });
            }
            updateIndicator(mIndicators, curItem);

            // Positions 0 to 3 store kemu type 1 to 4, for example position 2 stores 3; position 4
            // leaves the stored kemu type as it was.
            if (curItem + 1 >= POSITION_KEMU_1 + 1 && curItem + 1 <= POSITION_KEMU_4 + 1) {
                AppPreferences.setKemuType(getActivity(), curItem + 1);
            }
            // initSubFragments reads this value on the next resume to restore the page.
            AppPreferences.setExamPagePosition(getActivity(), curItem);

        } else {
            // In single-page mode the header is only updated when the page's scroll view exists.
            if (mFragmentExamZiGeZheng.getBasePageManager() != null && mFragmentExamZiGeZheng.getBasePageManager().getScrollView() != null) {
                mFragmentExamZiGeZheng.getBasePageManager().getScrollView().post(new Runnable() {

                    @Override
                    public void run() {
                        mFragmentExamZiGeZheng.getBasePageManager().getScrollView().scrollTo(0, 0);
                        updateZiGeStatus();
                    }
                });
                updateZiGeStatus();
            }

        }
    }

    /**
     * Same color rule as updateIndicator, applied to the single ZiGeZheng page.
     */
    private void updateZiGeStatus() {
        int curItem = mViewPager.getCurrentItem();

        float topY = mFragmentExamZiGeZheng.getBasePageManager().getScrollView().getScrollY();
        int maxHeight = mFragmentExamZiGeZheng.getBasePageManager().getHeaderHeight();
        // A scroll of 0 always gives the transparent look, even when the threshold is zero or
        // negative because the header is short.
        if (((int) topY) == 0 || ((int) topY) < maxHeight - UtilsPixel.getStatusBarHeight(getActivity()) - UtilsPixel.fromDipToPx(getContext(), 44)) {
            changeStatusBarColor(curItem, true);
        } else {
            changeStatusBarColor(curItem, false);
        }
    }

    /**
     * 更新选项卡状态
     *
     * @param indicatos
     * @param position
     */
    private void updateIndicator(List<HomeKemuIndicator> indicatos, int position) {
        // Every tab is deselected first, so exactly one ends up selected.
        for (HomeKemuIndicator indicato : indicatos) {
            indicato.setSelect(false);
        }
        // position must be 0 to 4, or the get call throws IndexOutOfBoundsException.
        indicatos.get(position).setSelect(true);

        // With no pages yet there is no scroll offset to read, so colors are left unchanged.
        if (mExamFragments.size() == 0) {
            return;
        }
        if (mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager() == null || mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager().getScrollView() == null) {
            return;
        }
        float topY = mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager().getScrollView().getScrollY();
        int maxHeight = mExamFragments.get(mViewPager.getCurrentItem()).getBasePageManager().getHeaderHeight();
        // A scroll below the threshold, or exactly 0, gives the transparent look; otherwise the
        // green header.
        if (((int) topY) == 0 || ((int) topY) < maxHeight - UtilsPixel.getStatusBarHeight(getActivity()) - UtilsPixel.fromDipToPx(getContext(), 44)) {
            changeStatusBarColor(position, true);
        } else {
            changeStatusBarColor(position, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This callback fires many times during a swipe; an offset of 0 means the pager has
        // settled on position.
        if (position == POSITION_KEMU_1 || position == POSITION_KEMU_4) {// 停在第一页或第四页时显示练习入口的引导
            if (positionOffset == 0) {// 只在滑动停止(偏移为0)时显示
                if (!AppPreferences.isHintShown(getActivity(), "hint_home_exercise_5V")) {
                    int currentItem = mViewPager.getCurrentItem();
                    // position can differ from the current item while settling, so the current
                    // item is checked again before its page is used.
                    if (currentItem == POSITION_KEMU_1 || currentItem == POSITION_KEMU_4) {
                        BasePageFragment page = mExamFragments.get(mViewPager.getCurrentItem());
                        if (page.getView() != null) {
                            View view = page.getView().findViewById(R.id.exam_questions_exercise);
                            if (view != null) {
                                HomeExamFragment.this.getBuilder().addGuide()
                                        .setTargetView(view)
                                        .setHintImage(R.drawable.hint_home_exerices)  // 遮罩的图片
                                        .setHintMode(2)               // 提示文字的显示方式
                                        .setOffsetX(UtilsPixel.fromDipToPx(mContext, -130))              // 图片的偏移
                                        .setOffsetY(UtilsPixel.fromDipToPx(mContext, -40))              // 图片的偏移
                                        .setShape(ShapeHighlightView.GuideShape.SHAPE_CIRCLE); // 高亮区域形状
                                // The key is stored at once so later settles on these pages add no
                                // second step.
                                AppPreferences.setHintShown(getActivity(), "hint_home_exercise_5V");
                                // Only a guide already built by showHeadHint is shown here;
                                // without one, the step stays on the builder.
                                if (guide != null) {
                                    if (!guide.isShowing()) {
                                        guide.show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for setCurrentItem calls that change the page.
        updateKemuType();
    }

    public void showAnim() {

    }

    /**
     * 红点提示显示
     *
     * @param visbility
     */
    public void setCircleVisibility(int visbility) {
        // Takes a View visibility constant; before onCreateView the red dot view is null and
        // nothing happens.
        if (mImageViewHot != null) {
            mImageViewHot.setVisibility(visbility);
        }
    }

    /**
     * 去掉红点
     */
    public void hideHot() {
        if (mImageViewHot != null) {
            mImageViewHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            // The adapter returns the list entry, so the hidden state is passed to the current
            // page; errors such as an empty page list or a missing adapter are logged and dropped.
            Fragment currentFragment = mPagerAdapter.getItem(mViewPager.getCurrentItem());
            currentFragment.onHiddenChanged(hidden);
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK, whatever the request code, returns the pager to the first page.
        if (resultCode == Activity.RESULT_OK && mViewPager != null) {
            mViewPager.setCurrentItem(POSITION_KEMU_1, false);
        }
    }


    /**
     * 对应排序0,1,2,3,4
     *
     * @param posotion
     * @param isWhite
     */
    public void changeStatusBarColor(int posotion, boolean isWhite) {
        // true gives a transparent title bar and status bar with a white indicator strip; false
        // gives the green look.
        if (isWhite) {
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // The strip's background is cast to GradientDrawable; another drawable type would
            // throw ClassCastException.
            GradientDrawable background = (GradientDrawable) mIndicatorParent.getBackground();
            background.setColor(Color.WHITE);

            changeIndicatorStatus(posotion, true);
        } else {
            rl_title.setBackgroundColor(getResources().getColor(R.color.base_green));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.argb(0xff, 0, 0xc3, 0x56));
            }

            GradientDrawable background = (GradientDrawable) mIndicatorParent.getBackground();
            background.setColor(getResources().getColor(R.color.base_green));
            changeIndicatorStatus(posotion, false);

        }
    }


    /**
     * @param isWhite true为白色
     */
    public void changeIndicatorStatus(int position, boolean isWhite) {
        // Five-page mode recolors every tab; single-page mode recolors only the title text.
        int userType = AppPreferences.getCarType(getActivity());

        if (userType < 4) {

            int size = mIndicators.size();
            for (int i = 0; i < size; i++) {

                // Example: position 1 with isWhite true gives tabs 0, 2, 3 and 4 a white
                // background and green text, and tab 1 a green background and white text; isWhite
                // false swaps these.
                if (i != position) {
                    if (isWhite) {
                        mIndicators.get(i).getmKemuIndicator().setBackgroundColor(Color.WHITE);
                        mIndicators.get(i).getmTitle().setTextColor(getResources().getColor(R.color.green_00c356));
                    } else {
                        mIndicators.get(i).getmKemuIndicator().setBackgroundColor(getResources().getColor(R.color.base_green));
                        mIndicators.get(i).getmTitle().setTextColor(Color.WHITE);
                    }
                } else {
                    if (isWhite) {
                        GradientDrawable background = (GradientDrawable) mIndicators.get(i).getmKemuIndicator().getBackground();
                        background.setColor(getResources().getColor(R.color.base_green));
                        mIndicators.get(i).getmTitle().setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable background = (GradientDrawable) mIndicators.get(i).getmKemuIndicator().getBackground();
                        background.setColor(Color.WHITE);
                        mIndicators.get(i).getmTitle().setTextColor(getResources().getColor(R.color.green_00c356));
                    }
                }

            }
        } else {
            // The title's background is also cast to GradientDrawable, and its color switches with
            // isWhite.
            if (isWhite) {
                GradientDrawable background = (GradientDrawable) mTvTitle.getBackground();
                background.setColor(Color.parseColor("#FFE9E8EA"));
                mTvTitle.setTextColor(getResources().getColor(R.color.green_00c356));
            } else {
                GradientDrawable background = (GradientDrawable) mTvTitle.getBackground();
                background.setColor(getResources().getColor(R.color.base_green));
                mTvTitle.setTextColor(Color.WHITE);
            }
        }
    }


    /**
     * Fades the title bar out over 250 ms; fill-after keeps it at zero alpha while the view keeps
     * its layout and visibility.
     */
    public void hideStatus() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(250);
        rl_title.clearAnimation();
        rl_title.startAnimation(animation);
        // Tag 1 tells showStatus that a fade-out happened, so a fade-in runs only after one.
        rl_title.setTag(1);
    }

    public void showStatus() {

        // 只有在隐藏过之后才执行显示动画
        if (rl_title.getTag() == null || ((int) rl_title.getTag() != 1)) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(250);
        rl_title.clearAnimation();
        rl_title.startAnimation(animation);
        // Tag 0 makes further show events return early until the next hide.
        rl_title.setTag(0);
    }

    /**
     * Serves the pages from mExamFragments, so the page count always equals that list's size.
     */
    public class ExamPagerAdapter extends FragmentStatePagerAdapter {

        public ExamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instances rather than new ones, so each page keeps its fields
            // across adapter refreshes.
            return mExamFragments.get(position);
        }

        @Override
        public int getCount() {
            return mExamFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged remove and re-add all pages, which
            // the switch between the five-page and single-page lists needs.
            return POSITION_NONE;
        }

    }
}
