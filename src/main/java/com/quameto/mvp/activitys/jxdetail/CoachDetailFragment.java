/*
 * Sets up the coach detail screen: a basic info page and then a comments page, both built from the
 * same params, with detail type "jl" and an apply button. When the detail data arrives, the title
 * comes from its title area and each page receives its part, found by a type check.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.os.Bundle;
import android.view.View;

import com.quameto.R;
import com.quameto.bean.detail.Detail;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;

import java.util.ArrayList;

/** Coach detail: the coach's basic info and comments, loaded for "school_id" as type "jl". */
public class CoachDetailFragment extends BaseJxDetailFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> list = new ArrayList<>();
        list.add(new CoachBasicInfoPage(getParams()));
        list.add(new CommentPage(getParams()));
        return list;
    }

    @Override
    public String getDetailType() {
        return "jl";
    }

    @Override
    public String getSubTitle() {
        return "教练详情";
    }

    @Override
    public void onReceiveSuccessData(Detail detail) {
        if (detail.getInfo().getTitlearea() != null) {
            setTitleText(detail.getInfo().getTitlearea().getName());
        }
        // Pages are matched by class, so a page of any other type is skipped and the list order
        // does not matter.
        for (BasePage page : getBaseItemPages()) {
            if (page instanceof CoachBasicInfoPage) {
                ((CoachBasicInfoPage) page).setData(detail);
            } else if (page instanceof CommentPage) {
                ((CommentPage) page).setData(detail.getInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first on every click; the apply button then opens the apply screen
        // with the params and apply source 4.
        super.onClick(v);
        if (v.getId() == R.id.btn_coach_apply) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extparam", getParams());
            bundle.putInt("apply_source", 4);
            BaseNMvpActivity.startMvpActivit(getContext(), ApplyFragment.class, "报名", bundle);
        }
    }
}
