/*
 * Backs a list of training grounds. setData copies the given beans into the adapter's own list and
 * notifies the view. getView then fills each row's three text fields from the bean at that
 * position.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.mvp.model.bean.TrainAddrBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of training grounds: name, address and distance. */
public class TrainAddrAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * The adapter's own copy of the rows; getCount, getItem and getView read only this list.
     */
    private final List<TrainAddrBean> mData = new ArrayList<>();

    public TrainAddrAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<TrainAddrBean> data) {
        // The old rows are cleared either way; null input leaves the list empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TrainAddrBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since TrainAddrBean has no id field.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; every field is set again, so no stale text
        // remains.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_train_addr, parent, false);
        TrainAddrBean bean = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_train_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_train_address)).setText(bean.getAddress());
        ((TextView) view.findViewById(R.id.tv_train_distance)).setText(bean.getDistance());
        return view;
    }
}
