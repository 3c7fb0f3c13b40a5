/*
 * Home fragment for applying: it sizes a status-bar spacer, shows the user avatar with an optional
 * hot dot, the current city and a recommended school, and hosts two child lists (school find and
 * coach find) switched by hide and show. SchoolSearchPresenter loads the recommendation for cityid
 * and answers through onSuccess or onFail, which bind the result. cityid is the shared state: read
 * from AppPreferences when the view is created, replaced by a city picked in onActivityResult or
 * re-read on CategoryUpdateEvent, and reloaded when the fragment is shown or resumed again.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.quameto.nmvp.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.City;
import com.quameto.common.model.UserFaceRefresher;
import com.quameto.dao.database.AppPreferences;
import com.quameto.databinding.FragmentHomeApplyBinding;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.jxlist.coach.HomeCoachFindFragment;
import com.quameto.nmvp.jxlist.school.HomeSchoolFindFragment;
import com.quameto.nmvp.search.RecommendSchoolBean;
import com.quameto.nmvp.search.SchoolSearchContract;
import com.quameto.nmvp.search.SchoolSearchPresenter;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.business.UserFaceLoader;
import com.quameto.ui.fragment.BaseFragment;
import com.quameto.ui.views.RingDraweeView;
import com.quameto.ui.views.dialog.ApplyDialog;
import com.quameto.utils.UtilsStatusBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeApplyFragment extends BaseFragment implements SchoolSearchContract.View {
    private FragmentHomeApplyBinding mBinding;
    private ApplyDialog mDialog;
    private SchoolSearchContract.Presenter mPresenter;
    public TextView tvStatusBar;
    /**
     * Both child fragments are created once with this fragment and reused; showFragment adds each
     * on its first use and afterwards only hides or shows it.
     */
    private HomeSchoolFindFragment mHomeSchoolFindFragment = new HomeSchoolFindFragment();
    private HomeCoachFindFragment mHomeCoachFindFragment = new HomeCoachFindFragment();
    /**
     * The child now on screen; null until the first showFragment and compared by identity to
     * decide whether a switch is needed.
     */
    private Fragment mCurrentFragment;
    private String cityid;
    /**
     * Set in onPause and cleared in onResume, so a reload happens only on a resume that follows a
     * pause, not on the first resume after creation.
     */
    private boolean mHasPause = false;

    private boolean mIsHidden = false;
    /**
     * Set by a city change in onActivityResult so the next onResume skips its own reload, because
     * the load for the new city was already started there.
     */
    private boolean mIsChangeCity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers stay active for the
        // whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            // The presenter is created only in onCreateView, hence the null check when no view was
            // ever created.
            mPresenter.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentHomeApplyBinding.inflate(inflater, container, false);
        View view = mBinding.getRoot();
        tvStatusBar = (TextView) view.findViewById(R.id.tv_status_bar);
        // The spacer's height is set to the status bar height so content below it is pushed down
        // by that amount; it is shown only on API 21 and later and removed from layout before
        // that.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UtilsStatusBar.getStatusBarHeight());
        tvStatusBar.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvStatusBar.setVisibility(View.VISIBLE);
        } else {
            tvStatusBar.setVisibility(View.GONE);
        }

        refreshUserFace();
        mBinding.setHandler(new ApplyHandler(new ApplyHandler.ClickCallback() {
            @Override
            public void onClick() {
                // A click hides the activity's left hot marker only while the preference still
                // asks to show it, then opens the user center; getActivity is cast to
                // NewHomeActivity, so this fragment must be hosted by that activity.
                if (AppPreferences.isShowUserCenterHot(getActivity())) {
                    ((NewHomeActivity) getActivity()).hideLeftHot();
                }
                ((NewHomeActivity) getActivity()).openUserCenter();
            }
        }));
        mBinding.avatar.setVipIconType(RingDraweeView.VIP_ICON_TYPE_NORMAL);
        if (AppPreferences.isShowUserCenterHot(getActivity())) {
            mBinding.hotIcon.setVisibility(View.VISIBLE);
        } else {
            mBinding.hotIcon.setVisibility(View.GONE);
        }
        // cityid read here is the id the presenter loads and the value onActivityResult compares a
        // newly picked city against.
        mBinding.setCity(AppPreferences.getCityName(null));
        mPresenter = new SchoolSearchPresenter(getContext(), this);
        cityid = AppPreferences.getCityId(null);
        // The first load passes false as the second argument; onActivityResult passes true after a
        // city change.
        mPresenter.loadRecommendSchool(cityid, false);
        // The school list is the first child shown, which also makes the back icon visible.
        showFragment(mHomeSchoolFindFragment);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created once and kept if the view is created again; showIfNeeded is called
        // on every view creation.
        if (mDialog == null) {
            mDialog = new ApplyDialog(getActivity());
        }
        mDialog.showIfNeeded();
    }

    private void showFragment(Fragment fragment) {
        // Asking for the fragment already shown does nothing, so no transaction is built.
        if (fragment == mCurrentFragment) {
            //如果相同
        } else {
            if (fragment instanceof HomeSchoolFindFragment) {
                // The back icon is visible only while the school list is shown.
                mBinding.backIcon.setVisibility(View.VISIBLE);
            } else {
                mBinding.backIcon.setVisibility(View.GONE);
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            // The first display adds the child to fragment_container and later ones only show it,
            // so a hidden child keeps its state; commitAllowingStateLoss lets the switch commit
            // even after state has been saved, at the cost of losing it on restore.
            if (!fragment.isAdded()) {
                //如果未被加入过
                transaction.add(R.id.fragment_container, fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            // Running the pending transaction at once makes the change take effect before
            // mCurrentFragment is updated and before any next switch.
            getChildFragmentManager().executePendingTransactions();
            mCurrentFragment = fragment;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 is handled; the chosen City is read from the
        // INTENT_ENTITY extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            final City city = (City) data.getSerializableExtra("INTENT_ENTITY");
            //点击城市没改变,不处理.
            if (!cityid.equals(city.getId())) {
                // Tells the following onResume not to load again, since the load below already
                // uses the new id.
                mIsChangeCity = true;
                cityid = city.getId();
                //加载推荐驾校和教练
                mPresenter.loadRecommendSchool(cityid, true);

                //通知教练列表页去刷新
                mBinding.setCity(city.getName());
                // The event carries the new id and name; it is posted only when the id differs, so
                // listeners are not refreshed for the same city.
                EventBus.getDefault().post(new EventMessages.CityChangeEvent(cityid, city.getName()));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so onResume can skip reloading while this fragment is hidden.
        mIsHidden = hidden;
        if (!hidden) {
            // Becoming visible again reloads the recommendation for the current cityid and
            // refreshes the avatar.
            mPresenter.loadRecommendSchool(cityid, false);
            refreshUserFace();
        }
        if (mDialog != null) {
            mDialog.setHidden(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on resume only when no city change just happened, the fragment is visible and a
        // pause came first. Example: returning from the picker with a new city, onActivityResult
        // sets mIsChangeCity and loads; onResume sees the flag, skips, then clears it.
        if (!mIsChangeCity && !mIsHidden) {
            if (mHasPause) {
                mHasPause = false;
                mPresenter.loadRecommendSchool(cityid, false);
                refreshUserFace();
            }
        }
        // Cleared every time, so a city change suppresses only one resume.
        mIsChangeCity = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mHasPause = true;
    }

    /**
     * 刷新用户头像
     */
    public void refreshUserFace() {
        // The null check covers calls made before onCreateView has created the binding.
        if (mBinding != null) {
            UserFaceLoader.loadFace(getActivity(), mBinding.avatar);
            UserFaceRefresher.refresh(mBinding.avatar);
        }
    }

    /**
     * 设置头像的热点
     */
    public void setCircleVisibility(int visibility) {
        if (mBinding != null) {
            mBinding.hotIcon.setVisibility(visibility);
        }
    }

    public void hideHot() {
        if (mBinding != null) {
            mBinding.hotIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.CategoryUpdateEvent event) {
        String city = AppPreferences.getCityName(null);
        mBinding.setCity(city);
        cityid = AppPreferences.getCityId(null);
        EventBus.getDefault().post(new EventMessages.CityChangeEvent(cityid, city));
    }

    /**
     * 在驾校和教练列表之间切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.CoachTabClickEvent event) {
        // Toggles the children: any current child other than the coach list, including none,
        // switches to coaches, and the coach list switches back to schools.
        if (mCurrentFragment != mHomeCoachFindFragment) {
            showFragment(mHomeCoachFindFragment);
        } else {
            showFragment(mHomeSchoolFindFragment);
        }
    }

    @Override
    public void onSuccess(RecommendSchoolBean.SchoolInfo data) {
        mBinding.setSchool(data);
    }

    @Override
    public void onFail() {
        // Binding null on failure keeps no school from an earlier load on screen.
        mBinding.setSchool(null);
    }
}
