/*
 * Builds the school's basic-information section as a vertical stack of tappable rows for the
 * intro, address, training ground, phone and bus route, in that order. createView must run before
 * setData, because setData clears and refills the container it creates. Each row inflates the same
 * item layout and sets its own icon and title. Its click handler records a tracking event, then
 * either opens a screen keyed by the school id, opens a map URL, or shows a phone dialog. The
 * phone row is left out entirely when the school has no phone numbers.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.business.UrlJumper;
import com.quameto.bean.Location;
import com.quameto.bean.TextButton;
import com.quameto.bean.detail.DetailBaseInfoArea;
import com.quameto.http.ApiCallbacks;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.BusRouteFragment;
import com.quameto.nmvp.jxdetail.SchoolProfileFragment;
import com.quameto.ui.views.dialog.PhoneDialogHelper;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsString;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolBasicInfoPage extends BasePage<DetailBaseInfoArea>{

    /**
     * Root created in createView that holds the generated rows; it is null until createView has
     * run.
     */
    private LinearLayout container;

    /**
     * School id passed in by the hosting fragment and captured by the click handlers that open the
     * intro, bus-route and training-ground screens.
     */
    private String schoolId ;

    public SchoolBasicInfoPage(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        container = (LinearLayout) inflater.inflate(R.layout.basepage_school_basic_info,null);
        return container;
    }

    @Override
    public void setData(DetailBaseInfoArea baseInfoArea) {
        // Clearing first lets setData be called again without stacking a second set of rows; the
        // order of the add calls below sets the order of the rows.
        container.removeAllViews();
        addIntroItem(baseInfoArea.getJxdetail());
        addAddressItem(baseInfoArea.getJxaddress());
        addTrainingGroundItem();
        addPhoneItem(baseInfoArea.getTel());
        addBusRouteItem(baseInfoArea.getRountline());
    }

    private void addIntroItem(TextButton jxdetail) {
        // Inflating against the container with attachToRoot false gives the row the container's
        // layout params; the row is attached explicitly by addView at the end.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_basic_info, container,false);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_basic_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_basic_title);
        imgIcon.setImageResource(R.drawable.basic_school_info);
        tvTitle.setText("驾校简介");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("JiaXiaoDetail","jianjie");
                Bundle bundle = new Bundle();
                // The intro screen reads the school id under the key "jxid".
                bundle.putString("jxid", schoolId);
                BaseNMvpActivity.startMvpActivit(getContext(), SchoolProfileFragment.class, bundle);
            }
        });
        container.addView(itemView);
    }

    private void addBusRouteItem(TextButton busRoute){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_basic_info, container,false);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_basic_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_basic_title);
        imgIcon.setImageResource(R.drawable.basic_car_info);
        tvTitle.setText("班车信息");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("JiaXiaoDetail","banche");
                Bundle bundle = new Bundle();
                bundle.putString("jxid", schoolId);
                BaseNMvpActivity.startMvpActivit(getContext(),BusRouteFragment.class, bundle);
            }
        });
        container.addView(itemView);
    }

    /**
     * Declared final so the click listener can capture it; the row is always added, and a missing
     * address is reported only when it is tapped.
     */
    private void addAddressItem(final Location jxaddress){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_basic_info, container,false);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_basic_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_basic_title);
        imgIcon.setImageResource(R.drawable.school_location);
        tvTitle.setText("驾校地址");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address the tap shows a toast instead of opening the map.
                if (jxaddress == null){
                    UtilsToast.s("暂无驾校地址");
                }else {
                    EventTracker.track("SchoolDetial","address");
                    UrlJumper.open(getContext(), "驾校地址", buildMapUrl(jxaddress));
                }

            }
        });
        container.addView(itemView);
    }

    /**
     * Builds the map page URL from a base URL for the "position/jxmap" path plus lat, lon and
     * address query parameters. A latitude of 39.9 becomes the string "39.9" through
     * String.valueOf. The caller must pass a non-null location, which the click handler
     * guarantees.
     */
    private String buildMapUrl(Location jxaddress){
        String url = UtilsApi.getNewCommUrl("position/jxmap");
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(jxaddress.getLat()));
        params.put("lon",String.valueOf(jxaddress.getLon()));
        params.put("jxaddress", jxaddress.getAddress());
        return ApiCallbacks.appendParams(url,params);
    }

    private void addTrainingGroundItem(){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_basic_info, container,false);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_basic_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_basic_title);
        imgIcon.setImageResource(R.drawable.basic_execise_info);
        tvTitle.setText("训练场");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("JiaXiaoDetail","Train");
                // The training-ground list receives the school id through its own start helper,
                // under the extra that the activity reads back.
                TrainAddrListActivity.startMyself(getContext(), schoolId);
            }
        });
        container.addView(itemView);
    }

    /**
     * The phone list is captured by the click listener, which hands the whole list to the dialog
     * so the user can pick a number.
     */
    private void addPhoneItem(final List<String> phones){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_basic_info, container, false);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_basic_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_basic_title);
        imgIcon.setImageResource(R.drawable.basic_school_phone);
        tvTitle.setText("驾校电话");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsString.isEmpty(phones)) {
                    UtilsToast.s("该驾校未填写联系方式");
                } else {
                    EventTracker.track("SchoolDetial","telehone");
                    PhoneDialogHelper.show(getContext(), phones);
                }
            }
        });
        // The row is attached only when there is at least one phone number, so schools without one
        // show no phone row at all.
        if (!UtilsString.isEmpty(phones)){
            container.addView(itemView);
        }
    }
}
