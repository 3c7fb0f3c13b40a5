/*
 * Backs a list of a school's courses. setData stores the school name, copies the courses and
 * notifies the view. getView writes each row from the course at that position plus the shared
 * school name.
 */
package com.quameto.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.detail.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/** Course rows of a school: name with licence type, price and remarks. */
public class ClassTypeAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<DetailInfo.Course> mCourses = new ArrayList<>();
    private String mSchoolName;

    public ClassTypeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * courses must be non-null, since addAll rejects null; an empty list clears the rows.
     */
    public void setData(String schoolName, List<DetailInfo.Course> courses) {
        mSchoolName = schoolName;
        mCourses.clear();
        mCourses.addAll(courses);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCourses.size();
    }

    @Override
    public DetailInfo.Course getItem(int position) {
        return mCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and sets all three texts again.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_class_type, parent, false);
        // For example, a course C1班 with licensetype C1 reads C1班 (C1). The price gets a ￥ prefix,
        // and the remarks follow the school name.
        DetailInfo.Course course = mCourses.get(position);
        ((TextView) view.findViewById(R.id.tv_class_name)).setText(course.name + " (" + course.licensetype + ")");
        ((TextView) view.findViewById(R.id.tv_class_price)).setText("￥" + course.price);
        ((TextView) view.findViewById(R.id.tv_class_desc)).setText(mSchoolName + " · " + course.remarks);
        return view;
    }
}
