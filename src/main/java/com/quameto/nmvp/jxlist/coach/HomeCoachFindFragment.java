/*
 * Coach tab of the home list. It builds a presenter over the list, refresh layout and sort bar
 * found in its layout, and loads coaches for the city id held in preferences. When the inherited
 * city-change handling calls refreshByCity, it saves the id, clears the sort selection and reloads
 * with a city-only filter. The presenter is released in onDestroy.
 */
package com.quameto.nmvp.jxlist.coach;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.dao.database.AppPreferences;
import com.quameto.nmvp.jxlist.HomeJxBaseFragment;
import com.quameto.nmvp.jxlist.JxListBinder;
import com.quameto.nmvp.jxlist.view.JxSortView;
import com.quameto.nmvp.jxlist.view.JxTypeItemDAColumns;
import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;

import java.util.HashMap;

public class HomeCoachFindFragment extends HomeJxBaseFragment {

    private HomeCoachListPresenter mHomeCoachListPresenter;
    private JxSortView mSortView;

    @Override
    protected void refreshByCity(String cityId) {
        super.refreshByCity(cityId);
        // Clears the sort selection so the reload with only the city filter matches what the bar
        // shows.
        mSortView.clearChecked();
        mHomeCoachListPresenter.loadData("", getDefaultParams(cityId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_jx_list, container, false);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_jx_list);
        QuametoRefreshLayout refreshLayout = (QuametoRefreshLayout) rootView.findViewById(R.id.jrl_jx_list);
        mSortView = (JxSortView) rootView.findViewById(R.id.jx_sort);
        // mHomeCoachListPresenter and mSortView must be set before the refreshByCity call below,
        // which uses both.
        mHomeCoachListPresenter = new HomeCoachListPresenter(getContext(), recyclerView, refreshLayout, mSortView);
        recyclerView.addItemDecoration(new JxTypeItemDAColumns());
        // The first load goes through the same path as a city change, so the stored city id is
        // also written back to preferences.
        refreshByCity(AppPreferences.getCityId());

        return rootView;
    }

    private String getDefaultParams(String cityId) {
        HashMap<String, String> map = new HashMap<>();
        // The only parameter is filtercityid. For example, city id "12" gives a map holding
        // filtercityid=12 before JxListBinder builds the string.
        map.put("filtercityid", cityId);
        return JxListBinder.buildParams(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeCoachListPresenter.release();
    }
}
