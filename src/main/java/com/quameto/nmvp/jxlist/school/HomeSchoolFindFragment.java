/*
 * Shows a list of schools for the stored city. onCreateView inflates the layout and hands the
 * recycler view, refresh layout and sort bar to a HomeSchoolListPresenter, which fills the list.
 * It then loads the first page. A city change clears the sort bar's checked state and asks the
 * presenter to refresh with "default" values. onDestroy releases the presenter.
 */
package com.quameto.nmvp.jxlist.school;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.dao.database.AppPreferences;
import com.quameto.nmvp.jxlist.HomeJxBaseFragment;
import com.quameto.nmvp.jxlist.view.JxSortView;
import com.quameto.nmvp.jxlist.view.JxTypeItemDAColumns;
import com.jxedtbaseuilib.view.widget.refreshlayout.QuametoRefreshLayout;

public class HomeSchoolFindFragment extends HomeJxBaseFragment {
    private HomeSchoolListPresenter mHomeSchoolListPresenter;
    private JxSortView mSortView;

    @Override
    protected void refreshByCity(String cityId) {
        super.refreshByCity(cityId);
        mSortView.clearChecked();
        mHomeSchoolListPresenter.refreshList("default", "default", cityId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_jx_list,container,false);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_jx_list);
        QuametoRefreshLayout refreshLayout = (QuametoRefreshLayout) view.findViewById(R.id.jrl_jx_list);
        mSortView = (JxSortView) view.findViewById(R.id.jx_sort);
        mHomeSchoolListPresenter = new HomeSchoolListPresenter(getContext(),rv_list,refreshLayout,mSortView);
        rv_list.addItemDecoration(new JxTypeItemDAColumns());
        // refreshByCity dereferences both mSortView and the presenter, so this first load has to
        // come after both are assigned above.
        refreshByCity(AppPreferences.getCityId());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeSchoolListPresenter.destroy();
    }
}
