/*
 * Shows the VIP area, choosing between a single VIPFragment and a two-page pager of VIPFragments
 * from the car, license and kemu types stored in AppPreferences when the activity is created. The
 * single layout gives one fragment the stored kemuType and puts it in fragment_container. The
 * two-page layout builds fragments for kemuType 1 and 4, holds them in mFragmentContainer for
 * MyPagerAdapter, and keeps the pager and a RadioGroup in step in both directions. Both layouts
 * wire a back button and a feedback text that logs an event and opens FeedBackActivity.
 */
package com.quameto.ui.activitys.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.SuperBaseActivity;
import com.quameto.statistics.EventTracker;
import com.quameto.common.FragmentUtils;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.feedback.FeedBackActivity;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.activitys.vip.VIPFragment;
import com.quameto.ui.views.ExamViewPager;

import java.util.ArrayList;
import java.util.List;

public class VIPActivity extends SuperBaseActivity {

    /**
     * Built only by initTwoTab; it stays null in the single-fragment layout.
     */
    private FragmentStatePagerAdapter mPagerAdapter;
    private ExamViewPager mViewPager;
    private TextView tvRight;
    /**
     * mFragment1 (kemuType 1) and mFragment2 (kemuType 4) are also held in mFragmentContainer,
     * whose order sets their page index.
     */
    private Fragment mFragment1;
    private Fragment mFragment2;

    /**
     * Page index passed to setCurrentItem once the adapter is attached; 0 opens the kemuType 1
     * page.
     */
    private int mDefaultPosition = 0;//默认显示的科目位置
    /**
     * These indices must match the order fragments are added to mFragmentContainer: kemuType 1
     * first, kemuType 4 second.
     */
    public static final int INDICATOR_POSITION_1 = 0;//科一
    public static final int INDICATOR_POSITION_2 = 1;//科四

    /**
     * 选项卡指示器
     */
    private List<RadioButton> mIndicators = new ArrayList<>();

    /**
     * 装载Fragment的容器
     */
    private List<Fragment> mFragmentContainer = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int carType = AppPreferences.getCarType();
        int gType = AppPreferences.getLicenseType();
        // Read once, so the layout only changes when the activity is recreated. With the condition
        // below, carType 5 or gType 0 or 3 gives the single layout, while carType 2 with gType 1
        // gives the two-tab layout.
        int kemuType = AppPreferences.getKemuType();

        //根据类型，展现不同的布局。
        if (carType > 3 || gType == 0 || gType == 3) {
            //不能同时显示科目一和四
            setContentView(R.layout.layout_vip);
            // Must follow setContentView, because initNoTab looks up views in that layout.
            initNoTab(kemuType);
        } else {
            //可以同时显示科目一和四
            setContentView(R.layout.layout_drawer_vip);
            initTwoTab();
        }
    }

    /**
     * Passes the stored kemuType to the only fragment and wires the title bar of layout_vip.
     */
    private void initNoTab(int kemuType) {
        Bundle bundle = new Bundle();
        bundle.putInt("kemuType", kemuType);
        Fragment mFragment = new VIPFragment();
        mFragment.setArguments(bundle);
        //加载Fragment
        FragmentUtils.replaceFragment(getSupportFragmentManager(), mFragment, R.id.fragment_container);
        //初始化ActionBar
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_of_vip);
        // The view with the share id is reused as the feedback button: its text is replaced and it
        // is made visible.
        TextView view = (TextView) findViewById(R.id.iv_btn_share);
        view.setText(ResourceUtils.getString(R.string.feedback_vip));
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVipFeedback();
            }
        });
        findViewById(R.id.rl_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds both fragments, fills the container, attaches the adapter, then wires the indicators,
     * back button and feedback text of layout_drawer_vip.
     */
    private void initTwoTab() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("kemuType", 1);
        mFragment1 = new VIPFragment();
        mFragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("kemuType", 4);
        mFragment2 = new VIPFragment();
        mFragment2.setArguments(bundle2);

        //放入容器
        mFragmentContainer.add(mFragment1);
        mFragmentContainer.add(mFragment2);
        mViewPager = (ExamViewPager) findViewById(R.id.content_viewpager);
        // The adapter reads mFragmentContainer through getItem and getCount, so both fragments
        // must be added before setAdapter.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicators are added only after setCurrentItem below, so a selection event
                // before then returns here instead of indexing an empty list.
                if (mIndicators == null || mIndicators.size() == 0) {
                    return;
                }
                //设置指示选项卡选中状态
                mIndicators.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mDefaultPosition);

        RadioButton one = (RadioButton) findViewById(R.id.rbOne);
        // Checked before the RadioGroup listener is attached, so this initial check does not move
        // the pager.
        one.setChecked(true);
       RadioButton two= (RadioButton) findViewById(R.id.rbTwo);
        mIndicators.add(one);
        mIndicators.add(two);
        one.setText("科一专区");
        two.setText("科四专区");

        findViewById(R.id.rl_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((RadioGroup) findViewById(R.id.rgSwitch)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbOne selects page 1, with smooth scrolling. Checking
                // an already checked button does not fire this listener, so pager and radio
                // updates settle instead of bouncing.
                mViewPager.setCurrentItem(checkedId == R.id.rbOne ? INDICATOR_POSITION_1 : INDICATOR_POSITION_2, true);
            }
        });

        tvRight = (TextView) findViewById(R.id.txvDoInfo);
        tvRight.setText(ResourceUtils.getString(R.string.feedback_vip));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVipFeedback();
            }
        });

    }


    /**
     * Logs the suggestion event before opening the feedback screen; both feedback buttons share
     * this method.
     */
    private void goVipFeedback() {
        EventTracker.onEvent("VIP", "Suggest", new String[0]);
        startActivity(new Intent(this, FeedBackActivity.class));
    }


    /**
     * Fragement适配器
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the container rather than creating a new
            // fragment.
            return mFragmentContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-fetch every page through getItem whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Always 2 here, because only initTwoTab fills the container and builds this adapter.
            return mFragmentContainer.size();
        }
    }
}
