/*
 * Builds the car-buying screen: a three-page ViewPager of child fragments, kept in step with a
 * three-button radio header. onCreateView reads the shared statistics object and the back-button
 * flag from the arguments. On its first call it builds the child list, inflates the layout, and
 * wires the pager and the header. Each page change checks the matching radio button and records a
 * tab event. Each radio check moves the pager, so each of the two listeners calls into the other.
 * Every child gets the same statistics object and flag through createFragment, and this fragment
 * forwards filter selections and activity results to the children in mFragmentList.
 */
package com.quameto.mvp.activitys.buycar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.buycar.CarSelectBean;
import com.quameto.ui.fragment.BaseFragment;
import com.quameto.utils.UtilsStatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 买车
 */
public class HomeCarFragment extends BaseFragment {

    private ViewPager mCarViewPager;

    private CarPagerAdapter mCarAdapter;

    private View mCarView;

    /**
     * 是否显示返回按钮。
     */
    private boolean mIsBackShow;

    private RelativeLayout mBackBtn;
    private CarStatistics mCarStatistics;

    /**
     * Filled once by initTitleView in pager order, so position 0 to 2 indexes the matching button
     * in onPageSelected.
     */
    private List<RadioButton> mIndicators = new ArrayList<>();
    /**
     * The adapter returns these same instances, which lets onCarFilterSelected and
     * onActivityResult reach the live children directly.
     */
    private List<Fragment> mFragmentList;
    public TextView tvStatusBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments() is dereferenced, so arguments must be set before the view is created. A
        // missing statistics entry falls back to a new object, so tracking never receives null.
        mCarStatistics = (CarStatistics) getArguments().getSerializable("car_statistics");
        if (mCarStatistics == null) {
            mCarStatistics = new CarStatistics();
        }

        // Read on every call, but showBackViewUI runs only when the root view is first built, so a
        // changed flag later does not update the button.
        mIsBackShow = getArguments().getBoolean("buy_car_is_show_back", false);
        // The root view is built once and kept across onCreateView calls. Later calls only detach
        // it from an old parent that still holds it, because a view can have only one parent.
        if (mCarView == null) {
            // Must run before the adapter is created, because getCount and getItem read
            // mFragmentList. It also needs mCarStatistics and mIsBackShow set above, since
            // createFragment copies them into each child.
            initFragment();
            mCarView = inflater.inflate(R.layout.fragment_home_school, container, false);
            initTitleView(mCarView);
            mCarViewPager = (ViewPager) mCarView.findViewById(R.id.vp_school);
            mCarAdapter = new CarPagerAdapter(getChildFragmentManager());
            // With three pages, a limit of 2 keeps every page alive from any position.
            mCarViewPager.setOffscreenPageLimit(2);
            mCarViewPager.setAdapter(mCarAdapter);
            mCarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            StatisticsTracker.track("Tab", "CarType", mCarStatistics);
                            break;
                        case 1:
                            // Passes no filter with type 7. This also calls setCurrentItem(1) on
                            // the page that is already showing.
                            onCarFilterSelected(null, 7);
                            StatisticsTracker.track("Tab", "CarSelect", mCarStatistics);
                            break;
                        case 2:
                            StatisticsTracker.track("Tab", "CarHot", mCarStatistics);
                            break;
                        default:
                            break;
                    }
                    // Checking the button fires the radio listener, which asks for the page that
                    // is already current.
                    RadioButton radioButton = mIndicators.get(position);
                    radioButton.setChecked(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The first page is shown without an onPageSelected callback, so its tab event is
            // recorded here once.
            StatisticsTracker.track("Tab", "CarType", mCarStatistics);
        } else if (mCarView.getParent() != null) {
            ((ViewGroup) mCarView.getParent()).removeView(mCarView);
        }
        //状态栏占位
        tvStatusBar = (TextView) mCarView.findViewById(R.id.tv_status_bar);
        // Sizes the placeholder to the status bar height. It is only shown on API 21 and above,
        // and is removed from layout below that.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsStatusBar.getStatusBarHeight());
        tvStatusBar.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvStatusBar.setVisibility(View.VISIBLE);
        } else {
            tvStatusBar.setVisibility(View.GONE);
        }
        return mCarView;
    }

    private void initTitleView(View parent) {
        mBackBtn = (RelativeLayout) parent.findViewById(R.id.rl_btn_back);
        // Hidden by default; showBackViewUI at the end sets the final visibility.
        mBackBtn.setVisibility(View.GONE);
        RadioButton rb1 = (RadioButton) parent.findViewById(R.id.rbOne);
        rb1.setText("车型");
        RadioButton rb2 = (RadioButton) parent.findViewById(R.id.rbTwo);
        rb2.setText("选车");
        RadioButton rb3 = (RadioButton) parent.findViewById(R.id.rbThree);
        rb3.setText("热销");
        TextView ershouche = (TextView) parent.findViewById(R.id.btn_ershouche);
        ershouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click, then opens the used-car page from a relative path through
                // UrlJumper.
                com.quameto.statistics.EventTracker.onEvent("Car", "ershou", new String[0]);
                String url = com.quameto.utils.UtilsApi.getUrl("jump/vATAVgwJ");
                com.quameto.business.UrlJumper.jump(getContext(), "二手车", url, false);
            }
        });
        ershouche.setText("二手车");
        ershouche.setVisibility(View.VISIBLE);
        mIndicators.add(rb1);
        mIndicators.add(rb2);
        mIndicators.add(rb3);
        RadioGroup radioGroup = (RadioGroup) parent.findViewById(R.id.rgSwitch);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbOne:
                        mCarViewPager.setCurrentItem(0);
                        break;
                    case R.id.rbTwo:
                        mCarViewPager.setCurrentItem(1);
                        break;
                    case R.id.rbThree:
                        mCarViewPager.setCurrentItem(2);
                        break;
                    default:
                        // Any unknown id falls back to the first page.
                        mCarViewPager.setCurrentItem(0);
                        break;
                }
            }
        });
        // When mIsBackShow is true, showBackViewUI replaces this listener with one that finishes
        // the host activity.
        parent.findViewById(R.id.rl_btn_back).setOnClickListener(this);
        showBackViewUI();
    }

    private void showBackViewUI() {
        if (mIsBackShow) {
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        CarBuyingFragment carBuyingFragment = new CarBuyingFragment();
        mFragmentList.add(createFragment(carBuyingFragment));

        CarSelectedFragment carSelectedFragment = new CarSelectedFragment();
        mFragmentList.add(createFragment(carSelectedFragment));
        CarHotSaleFragment carHotSaleFragment = new CarHotSaleFragment();
        mFragmentList.add(createFragment(carHotSaleFragment));
    }

    /**
     * Every child receives a reference to the same statistics object and the current back flag, so
     * the values must be final before initFragment runs.
     */
    private BaseFragment createFragment(BaseFragment targetFragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_statistics", mCarStatistics);
        bundle.putBoolean("buy_car_is_show_back", mIsBackShow);
        targetFragment.setArguments(bundle);
        return targetFragment;
    }

    /**
     * Needs onCreateView to have run first, since mCarViewPager and mFragmentList are only set
     * there. It shows the selection page, then hands the filter to each CarSelectedFragment in the
     * list.
     */
    public void onCarFilterSelected(CarSelectBean carSelected, int type) {
        mCarViewPager.setCurrentItem(1);
        for (Fragment fragment : mFragmentList) {
            if (fragment instanceof CarSelectedFragment) {
                ((CarSelectedFragment) fragment).onCarFilterSelected(carSelected, type);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child receives every result, whatever the request code, including codes it did not
        // start.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves children straight from mFragmentList, so the page count and order follow
     * initFragment: three pages.
     */
    public class CarPagerAdapter extends FragmentPagerAdapter {
        public CarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
