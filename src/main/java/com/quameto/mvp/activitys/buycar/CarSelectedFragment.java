/*
 * Car list for tab "select" that also sends the chosen filter's price.
 */
package com.quameto.mvp.activitys.buycar;

import com.quameto.bean.buycar.CarSelectBean;

import java.util.Map;

public class CarSelectedFragment extends CarBuyingFragment {

    private CarSelectBean mFilter;

    @Override
    protected String getTab() {
        return "select";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        if (mFilter != null) {
            params.put("price", mFilter.price);
        }
        return params;
    }

    /**
     * Stores the filter and reloads; before the view exists load returns early, and the first load
     * then sends the stored filter.
     */
    public void onCarFilterSelected(CarSelectBean carSelected, int type) {
        mFilter = carSelected;
        load();
    }
}
