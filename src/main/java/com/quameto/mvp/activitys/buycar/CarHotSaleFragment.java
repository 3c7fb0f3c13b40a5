/*
 * Same car list, requested with tab value "hot" instead of "type".
 */
package com.quameto.mvp.activitys.buycar;

public class CarHotSaleFragment extends CarBuyingFragment {

    @Override
    protected String getTab() {
        return "hot";
    }
}
