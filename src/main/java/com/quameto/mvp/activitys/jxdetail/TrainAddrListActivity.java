/*
 * Lists a school's training grounds and opens a map page for the one the user taps. Callers start
 * it through startMyself, which puts the school id under "school_id". afterOnCreate finishes
 * immediately when that id is empty. Otherwise it sets up the list and adapter, and creates a
 * presenter that loads the addresses and delivers them through showTrainAddr.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quameto.R;
import com.quameto.business.UrlJumper;
import com.quameto.http.ApiCallbacks;
import com.quameto.mvp.activitys.BaseNetActivity.BaseNetActivity;
import com.quameto.mvp.model.bean.TrainAddrBean;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainAddrListActivity extends BaseNetActivity implements AdapterView.OnItemClickListener, TrainAddrContract.View{

    private ListView mTrainAddrLv;
    private TrainAddrContract.Presenter mTrainAddrPresenter;
    private TrainAddrAdapter mTrainAddrAdapter;

    @Override
    protected String getSubTitle() {
        return "驾校训练场";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_train_addr_list;
    }

    @Override
    protected void afterOnCreate() {
        String jxid = getIntent().getStringExtra("school_id");
        // Without a school id there is nothing to load, so the activity closes before any view or
        // presenter is created.
        if (UtilsString.isEmpty(jxid)){
            finish();
        }else{
            mTrainAddrLv = (ListView) findViewById(R.id.lv_train_addr);
            mTrainAddrAdapter = new TrainAddrAdapter(this);
            mTrainAddrLv.setAdapter(mTrainAddrAdapter);
            mTrainAddrLv.setOnItemClickListener(this);

            // The presenter is given this activity as its view and the base class's state view,
            // and loading starts right away for the given school id.
            mTrainAddrPresenter = new TrainAddrPresenter(this, getStateView(), this);
            mTrainAddrPresenter.loadTrainAddr(jxid);
        }
    }

    @Override
    public void showTrainAddr(List<TrainAddrBean> addrs) {
        // Replaces the adapter's contents with the list delivered by the presenter.
        mTrainAddrAdapter.setData(addrs);
    }


    @Override
    public void setPresenter(TrainAddrContract.Presenter presenter) {

    }

    /**
     * Stores the id under the same extra key that afterOnCreate reads.
     */
    public static void startMyself(Context context, String jxId) {
        Intent intent = new Intent(context, TrainAddrListActivity.class);
        intent.putExtra("school_id", jxId);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrainAddrBean addrBean = null;
        // A failed cast or lookup leaves addrBean null, and the tap is then ignored.
        try {
            addrBean = (TrainAddrBean) parent.getAdapter().getItem(position);
        } catch (Exception e) {
        }

        if (addrBean != null) {
            UrlJumper.open(this, addrBean.getName(), getAddrUrl(addrBean));
        }
    }

    /**
     * Builds the map URL for one training ground from the "position/map" base, adding lat, lon,
     * area, address, name and distance as query parameters. Latitude and longitude are converted
     * with String.valueOf.
     */
    private String getAddrUrl(TrainAddrBean addrBean){
        String url = UtilsApi.getNewCommUrl("position/map");
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(addrBean.getLat()));
        params.put("lon",String.valueOf(addrBean.getLon()));
        params.put("area", addrBean.getArea());
        params.put("cdaddress", addrBean.getAddress());
        params.put("cdname", addrBean.getName());
        params.put("distance", addrBean.getDistance());

        return ApiCallbacks.appendParams(url, params);
    }
}
