/*
 * Keeps a city change from the event bus until the fragment can be seen, then calls refreshByCity
 * once. The event handler saves the new city id and name in preferences and raises a flag.
 * onResume while not hidden, or onHiddenChanged to shown, runs the refresh and clears the flag.
 * Subclasses override refreshByCity to reload their data, and the bus registration spans onCreate
 * to onDestroy.
 */
package com.quameto.nmvp.jxlist;

import android.os.Bundle;

import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeJxBaseFragment extends BaseFragment {

    private String mCityid;
    /**
     * Set by each city event and cleared after the refresh. Several changes before the fragment is
     * shown lead to one refresh with the latest city.
     */
    private boolean mIsCityChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden() && mIsCityChanged){
            refreshByCity(mCityid);
            mIsCityChanged = false;
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && mIsCityChanged){
            refreshByCity(mCityid);
            mIsCityChanged = false;
        }
    }

    protected  void refreshByCity(String cityId) {
        // Also called by subclasses for their first load, so preferences then hold the city being
        // shown.
        AppPreferences.setCityId(cityId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.CityChangeEvent event) {
        mIsCityChanged = true;
        mCityid = event.cityId;
        AppPreferences.setCityId(mCityid);
        AppPreferences.setCityName(event.cityName);
    }
}
