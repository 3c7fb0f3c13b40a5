/*
 * Drives the school detail screen by creating the section pages and handing each of them its part
 * of the loaded detail data. initBaseItemPage stores the request params in mParams, and
 * onReceiveSuccessData and gotoApply depend on that field. The same params object is passed to the
 * top, comment and question pages, so the school name written into it later is seen through their
 * references too. The fragment also handles sharing and the bottom apply button. When the last
 * stored car-request time is not today, it starts an ImitateCarReq, which it stops in onDestroy.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.os.Bundle;
import android.view.View;

import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.business.ImitateCarReq;
import com.quameto.bean.detail.Detail;
import com.quameto.bean.detail.DetailInfo;
import com.quameto.common.AppConfig;
import com.quameto.common.model.params.DetailParams;
import com.quameto.common.share.ShareHelper;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;
import com.quameto.utils.L;
import com.quameto.utils.UtilsDate;
import com.quameto.utils.UtilsString;

import java.util.ArrayList;
import java.util.Date;

public class SchoolDetailFragment extends BaseJxDetailFragment {
    /**
     * Set only when a car-request imitation was started, so onDestroy checks it for null before
     * stopping it.
     */
    private ImitateCarReq mCarReqImitation;
    private DetailParams mParams;

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> list = new ArrayList<>();
        DetailParams params = getParams();
        // Kept for later use, because the data callback and the apply flow need these params after
        // the pages are built.
        mParams = params;

        list.add(new SchoolTopPage(params));
        // The basic-info page takes the numeric id as a String, which it later passes to the
        // screens it opens.
        list.add(new SchoolBasicInfoPage(String.valueOf(params.id)));
        list.add(new SchoolPassRatePage());
        list.add(new SchoolPromotionPage());
        list.add(new SchoolClassTypePage());
        list.add(new CommentPage(params));
        list.add(new QuestionPage(params));
        list.add(new SchoolCirclePage());
        // The imitation check runs every time the pages are built, not only on the first screen
        // load.
        imitateCarReq();
        return list;
    }

    @Override
    protected void share(){
        // The title and content come from app config and are trimmed. The share URL comes from the
        // loaded detail, so this expects the detail to have been received.
        ShareHelper.share(getActivity(), AppConfig.jiaxiao.getShareTitle().trim(), null, AppConfig.jiaxiao.getShareContent().trim(), getDetail().getInfo().getShareurl());
    }

    @Override
    public String getDetailType() {
        // A page-view tracking event is sent each time the base class asks for the detail type.
        EventTracker.track("SchoolDetial","PV");
        return "jx";
    }

    @Override
    public String getSubTitle() {
        return "驾校详情";
    }

    @Override
    public void onReceiveSuccessData(Detail data) {
        DetailInfo info = data.getInfo();

        // The name from the response overwrites jxname only when both the title area and its name
        // are non-empty; otherwise the incoming value is kept.
        if (!UtilsString.isEmpty(info.getTitlearea()) && !UtilsString.isEmpty(info.getTitlearea().getName())) {
            mParams.jxname = info.getTitlearea().getName();
        }

        // Each page is matched by its type and receives only the slice of the detail it renders. A
        // page type not listed here receives no data.
        for (BasePage page : getBaseItemPages()){
            if (page instanceof SchoolTopPage){
                ((SchoolTopPage) page).setData(info);
            }else if(page instanceof SchoolBasicInfoPage){
                ((SchoolBasicInfoPage) page).setData(info.getBaseinfoarea());
            }else if (page instanceof SchoolPassRatePage){
                ((SchoolPassRatePage) page).setData(info.passratelist);
            }else if (page instanceof SchoolPromotionPage){
                ((SchoolPromotionPage) page).setData(info.getJxactivitylist());
            }else if (page instanceof SchoolClassTypePage){
                ((SchoolClassTypePage) page).setData(info);
            }else if (page instanceof CommentPage){
                ((CommentPage) page).setData(info);
            }else if (page instanceof QuestionPage){
                ((QuestionPage) page).setData(info);
            }else if (page instanceof SchoolCirclePage){
                ((SchoolCirclePage) page).setData(info.getBbsgrouparea());
            }
        }
    }

    private void imitateCarReq(){
        // The stored timestamp is turned into a Date and compared with today, so the imitation
        // starts at most once per calendar day, assuming ImitateCarReq updates that stored time.
        if (!UtilsDate.isToday(new Date(AppPreferences.getLastCarReqTime()))){ //如果上次模拟抢车和今天不在同一天，则模拟抢车
            mCarReqImitation = new ImitateCarReq(getContext());
            mCarReqImitation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; only the apply button is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_coach_apply:
                EventTracker.track("JiaXiaoDetail","BottomBaoMing");
                gotoApply();
                break;
        }
    }

    private void gotoApply(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("extparam", mParams);
        // When an id is present it is also copied into jxid as a string before the apply screen
        // opens.
        if (!UtilsString.isEmpty(mParams.id)) {
            mParams.jxid = String.valueOf(mParams.id);
            L.d("iann","school apply jxid=" + mParams.jxid);
        }
        L.d("iann", "school apply id=" + mParams.id);
        bundle.putInt("apply_source", 1);
        BaseNMvpActivity.startMvpActivit(getContext(), ApplyFragment.class, "报名",bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the imitation started in imitateCarReq so that it does not outlive the fragment.
        if (mCarReqImitation != null) {
            mCarReqImitation.stop();
        }
    }
}
