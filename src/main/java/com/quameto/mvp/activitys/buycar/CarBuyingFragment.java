/*
 * Shows a plain list of strings fetched from car/list; subclasses choose the tab value and add
 * parameters. onCreateView builds the list and adapter and starts the first load. Each later load
 * sends getParams and replaces the adapter's rows with the result.
 */
package com.quameto.mvp.activitys.buycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quameto.R;
import com.quameto.common.model.NetWorkModel;
import com.quameto.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarBuyingFragment extends BaseFragment {

    private ArrayAdapter<String> mAdapter;

    protected String getTab() {
        return "type";
    }

    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tab", getTab());
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of layout_list must be a ListView for this cast to hold.
        ListView list = (ListView) inflater.inflate(R.layout.layout_list, container, false);
        mAdapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        load();
        return list;
    }

    protected void load() {
        // Before onCreateView there is no adapter to fill, so the request is skipped; creating the
        // view loads anyway.
        if (mAdapter == null) {
            return;
        }
        new NetWorkModel<List<String>, Map<String, String>>(getContext(), "car/list", new TypeToken<List<String>>() {
        }.getType()).updateData(getParams(), new NetWorkModel.UpdateListener<List<String>>() {
            @Override
            public void finishUpdate(List<String> data) {
                // Old rows are cleared first, so a null result leaves the list empty.
                mAdapter.clear();
                if (data != null) {
                    mAdapter.addAll(data);
                }
            }
        });
    }
}
