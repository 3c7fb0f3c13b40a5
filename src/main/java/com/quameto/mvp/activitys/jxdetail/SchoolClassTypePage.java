/*
 * Shows a school's course types in a non-scrolling list and hides the whole section when the
 * detail or its course list is empty. createView must run first, because it creates the root view
 * and the adapter that setData uses. The adapter receives the school name together with the course
 * list.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.bean.detail.DetailInfo;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.adapter.ClassTypeAdapter;
import com.quameto.ui.views.NoScrollListView;
import com.quameto.utils.UtilsString;

public class SchoolClassTypePage extends BasePage<DetailInfo>{

    private NoScrollListView classTypeList;
    private ClassTypeAdapter adapter;
    private View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.basepage_school_class_type,null);
        classTypeList = (NoScrollListView) rootView.findViewById(R.id.nslv_class_type);
        adapter = new ClassTypeAdapter(getContext());
        classTypeList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void setData(DetailInfo detailInfo) {
        if (detailInfo == null || UtilsString.isEmpty(detailInfo.getCourselist())){
            rootView.setVisibility(View.GONE);
        }else {
            rootView.setVisibility(View.VISIBLE);
            // The name defaults to an empty string. Any exception while reading the title area,
            // such as a null title area, is swallowed so that the course list is still shown.
            String carTypeName = "";
            try {
                carTypeName = detailInfo.getTitlearea().getName();
            }catch (Exception e){
            }

            adapter.setData(carTypeName, detailInfo.getCourselist());
        }
    }
}
