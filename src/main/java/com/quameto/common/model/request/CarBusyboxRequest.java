/*
 * NetWorkModel for home/car_busybox whose query holds only the stored city id; the params passed
 * to execute are not used for the query.
 */
package com.quameto.common.model.request;

import android.content.Context;

import com.quameto.bean.buycar.CarBusyboxBean;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前城市的购车百宝箱
 */
public class CarBusyboxRequest extends NetWorkModel<CarBusyboxBean, Object> {

    public CarBusyboxRequest(Context context) {
        super(context, "home/car_busybox", CarBusyboxBean.class);
    }

    @Override
    protected Map<String, String> getParams(Object params) {
        Map<String, String> map = new HashMap<String, String>();
        String cityId = AppPreferences.getCityId(mContext);
        // A missing city id is sent as an empty cityid value instead of being left out.
        map.put("cityid", cityId == null ? "" : cityId);
        return map;
    }
}
