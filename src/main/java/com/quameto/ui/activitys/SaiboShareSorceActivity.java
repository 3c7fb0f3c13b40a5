/*
 * Shows the user's exam score as an honor card and lets them share it. afterOnCreate binds the
 * views first. initData then reads the score and subject from the launching intent's extras, and
 * the city, school and car type from AppPreferences. From these it derives a percent figure, fills
 * the text views and builds the share title and content. onResume reloads the avatar each time the
 * screen comes back, and onClick passes the prebuilt title and content to ShareHelper, so initData
 * must run before any share button can act.
 */
package com.quameto.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.share.ShareHelper;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.business.UserFaceLoader;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

public class SaiboShareSorceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in initData; loadUserFace and every share call use it, so they depend
     * on initData having run.
     */
    private Context mContext;

    private QuametoDraweeView mImageViewFace;

    private TextView mTextViewName;
    private TextView mTextViewCitySchool;
    private TextView mTextViewKemuInfo;
    private TextView mTextViewSorce;

    private TextView mTextViewH;

    private String mKemu;
    private int mScore;

    private String mShareContent;
    private String mShareTitle;
    private static final String SHARE_URL = "https://api.share.example/d/show/239/";
    private int mCarType;
    private String mCityName;
    private String mSchoolName;
    /**
     * Filled on first use by getCarTypeTitle from the car_type_title array resource, then reused.
     */
    private String[] mCarTypeTitle;

    @Override
    protected int getContentResId() {
        return R.layout.layout_saibo_share;
    }

    @Override
    protected void onResume() {
        loadUserFace();
        super.onResume();
    }

    @Override
    protected void afterOnCreate() {
        initView();
        initData();
        writeToStatistical("Saibo_centrekaozheng_rongyu", false);
    }

    private void initData() {
        mContext = this;

        // Without extras, mScore stays 0 and mKemu stays null; a score of 0 then gives a percent
        // of (0 - 90) * 6 / 10 + 92 = 38.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mScore = extras.getInt("sorce");
            mKemu = extras.getString("kemuType");
        }

        mCityName = AppPreferences.getCityName(mContext);
        mSchoolName = AppPreferences.getSchoolName(mContext);
        mCarType = AppPreferences.getCarType(mContext);

        // Maps the score to a percent near 92 using integer division, which truncates toward zero:
        // 95 gives 5 * 6 / 10 + 92 = 95, 100 gives 98, and both 91 and 89 give 92 because 6 / 10
        // and -6 / 10 are both 0.
        int percent = (mScore - 90) * 6 / 10 + 92;

        mTextViewCitySchool.setText(getString(R.string.learn_info_ucenter, mCityName, mSchoolName, getCarTypeTitle(this, mCarType)));
        setScoreTitle(mTextViewH, percent);
        mTextViewName.setText(AppPreferences.getUserName());
        mTextViewKemuInfo.setText(mKemu + "考试成绩");
        mTextViewSorce.setText(mScore + "分");

        // Built once here and reused by every share click in onClick.
        mShareContent = getString(R.string.saibo_share_content, AppPreferences.getUserName(), mKemu, mScore, percent + getString(R.string.percent));
        mShareTitle = getString(R.string.saibo_share_title, mKemu);

    }

    /**
     * The car type from AppPreferences is used directly as the array index, so it must lie within
     * the array's bounds or the lookup throws.
     */
    private String getCarTypeTitle(Context context, int type) {
        if (mCarTypeTitle == null) {
            mCarTypeTitle = context.getResources().getStringArray(R.array.car_type_title);
        }

        return mCarTypeTitle[type];
    }

    private void setScoreTitle(TextView view, int percent) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String percentText = percent + getString(R.string.percent);
        spannableStringBuilder.append(getString(R.string.saibo_share_info_h, mKemu, percentText));
        // The 18dp span starts at the fixed offset 12 and runs for the length of percentText. It
        // enlarges the percent only when the formatted string places it at that offset, and
        // setSpan throws if the text is shorter than 12 plus that length.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(18, true), 12, 12 + percentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);
    }

    private void initView() {
        mImageViewFace = (QuametoDraweeView) findViewById(R.id.iv_face);
        mTextViewH = (TextView) findViewById(R.id.saibo_h);
        mTextViewName = (TextView) findViewById(R.id.tv_name);
        mTextViewCitySchool = (TextView) findViewById(R.id.tv_exam_city_school);
        mTextViewKemuInfo = (TextView) findViewById(R.id.kemu_info);
        mTextViewSorce = (TextView) findViewById(R.id.kemu_info_sorce);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qqzone).setOnClickListener(this);
    }

    /**
     * Called from onResume, so the avatar is refreshed every time the screen returns to the front.
     */
    private void loadUserFace() {
        UserFaceLoader.loadFace(mContext, mImageViewFace);
    }

    @Override
    public void onClick(View view) {
        // Each share target logs its own event, then hands the same content, SHARE_URL, title and
        // drawable to its ShareHelper method; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.rl_btn_back:
                finish();
                break;
            case R.id.tv_share_qqzone:
                writeToStatistical("Saibo_rongyu_qzone", false);
                ShareHelper.shareToQzone(mContext, mShareContent, SHARE_URL, mShareTitle, R.drawable.baoguo_share);
                break;
            case R.id.tv_share_qq:
                writeToStatistical("Saibo_rongyu_qq", false);
                ShareHelper.shareToQq(mContext, mShareContent, SHARE_URL, mShareTitle, R.drawable.baoguo_share);
                break;
            case R.id.tv_share_weixin:
                writeToStatistical("Saibo_rongyu_wechat", false);
                ShareHelper.shareToWechat(mContext, mShareContent, SHARE_URL, mShareTitle, R.drawable.baoguo_share);
                break;
            default:
                break;
        }

    }

    @Override
    protected String getSubTitle() {
        return "驾考荣誉";
    }

}
