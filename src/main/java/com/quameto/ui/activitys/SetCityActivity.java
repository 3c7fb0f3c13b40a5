/*
 * Shows the server's cities in a single-choice list and pre-checks the stored city. OK writes the
 * checked city's id, name and province id to AppPreferences, then returns the city as the result.
 * mCities is kept in the same order as the adapter's names, so a checked position indexes it
 * directly.
 */
package com.quameto.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.bean.City;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.utils.UtilsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * City picker: the cities from the server; OK stores the checked one and returns it as
 * "INTENT_ENTITY".
 */
public class SetCityActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Mirrors the adapter rows; empty until the city list loads.
     */
    private final List<City> mCities = new ArrayList<>();

    @Override
    protected String getSubTitle() {
        return "选择城市";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_set_city;
    }

    @Override
    protected void afterOnCreate() {
        mListView = (ListView) findViewById(R.id.set_city_lv);
        // Single-choice mode is what makes getCheckedItemPosition report the user's pick.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.set_city_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mListView.getCheckedItemPosition();
                // Catches ListView.INVALID_POSITION (-1) when nothing is checked, and any tap on
                // OK before the list has loaded.
                if (position < 0 || position >= mCities.size()) {
                    UtilsToast.s("请选择城市");
                    return;
                }
                City city = mCities.get(position);
                // The preferences are written before the result is set, so the choice persists
                // even if the caller ignores the result.
                AppPreferences.setCityId(city.getId());
                AppPreferences.setCityName(city.getName());
                AppPreferences.put("province_id", city.getProvinceId());
                setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_ENTITY", city));
                finish();
            }
        });
        NetWorkModel<List<City>, HashMap<String, String>> model = new NetWorkModel<>(this, "start/cities", new TypeToken<List<City>>() {
        }.getType());
        model.updateData(new HashMap<String, String>(), new NetWorkModel.UpdateListener<List<City>>() {
            @Override
            public void finishUpdate(List<City> cities) {
                // Null is treated as a failed load; any list already shown stays.
                if (cities == null) {
                    UtilsToast.s("城市加载失败");
                    return;
                }
                showCities(cities);
            }
        });
    }

    private void showCities(List<City> cities) {
        mCities.clear();
        mCities.addAll(cities);
        List<String> names = new ArrayList<>();
        // The stored id is compared by equals with each city's id to find the row to pre-check.
        String current = AppPreferences.getCityId(this);
        int checked = -1;
        for (int i = 0; i < cities.size(); i++) {
            names.add(cities.get(i).getName());
            // If several cities share the id, the last one is checked.
            if (cities.get(i).getId().equals(current)) {
                checked = i;
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // With no match nothing is checked, and OK asks the user to choose.
        if (checked >= 0) {
            mListView.setItemChecked(checked, true);
        }
    }
}
