/*
 * Lets the user pick a city for self-exam. The list starts empty and is filled with city names
 * once selfexam/cities answers. A tap returns RESULT_OK with the chosen name and cityid, then
 * closes the screen.
 */
package com.quameto.mvp.activitys.selfexam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.bean.City;
import com.quameto.common.model.NetWorkModel;

import java.util.List;

public class SelfExamCityActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "选择城市";
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void afterOnCreate() {
        final ListView list = (ListView) findViewById(R.id.lv_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        new NetWorkModel<List<City>, Object>(this, "selfexam/cities", new TypeToken<List<City>>() {
        }.getType()).updateData(null, new NetWorkModel.UpdateListener<List<City>>() {
            @Override
            public void finishUpdate(final List<City> cities) {
                // A null answer leaves the list empty and without a click listener.
                if (cities == null) {
                    return;
                }
                for (City city : cities) {
                    adapter.add(city.getName());
                }
                // The listener is set only after loading, so no tap runs before cities exists.
                // Positions match because names were added in list order.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The extras are keyed name and cityid for the caller's result handler.
                        setResult(RESULT_OK, new Intent().putExtra("name", cities.get(position).getName())
                                .putExtra("cityid", cities.get(position).getId()));
                        finish();
                    }
                });
            }
        });
    }
}
