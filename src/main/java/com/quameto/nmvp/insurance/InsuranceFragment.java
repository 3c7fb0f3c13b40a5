/*
 * Inflates the insurance screen's data-binding layout and returns it at once. It then asks the
 * server for the stored city's insurance data and sets the reply as the binding's result when it
 * arrives.
 */
package com.quameto.nmvp.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.databinding.FragmentInsuranceBinding;

import java.util.Collections;
import java.util.Map;

public class InsuranceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentInsuranceBinding binding = FragmentInsuranceBinding.inflate(inflater, container, false);
        Map<String, String> params = Collections.singletonMap("cityid", AppPreferences.getCityId());
        new NetWorkModel<InsuranceBean, Map<String, String>>(getContext(), "insurance", InsuranceBean.class)
                .updateData(params, new NetWorkModel.UpdateListener<InsuranceBean>() {
                    @Override
                    public void finishUpdate(InsuranceBean bean) {
                        // The binding updates its views from the result, so no view code is needed
                        // here. binding is final so that the callback can reach it.
                        binding.setResult(bean);
                    }
                });
        return binding.getRoot();
    }
}
