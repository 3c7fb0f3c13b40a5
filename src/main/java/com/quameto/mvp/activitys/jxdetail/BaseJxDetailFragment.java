/*
 * Base for detail screens that load one Detail over the network and show it inside a scrolling
 * container. onCreateView wires the back, share and apply controls, and onActivityCreated then
 * starts the load through updateData, using parameters that getParams builds lazily. onReceiveData
 * checks the result: it either moves to load status 3 or stores the detail and hands it to the
 * subclass through onReceiveSuccessData. setLoadStatus keeps the container visible only for status
 * 2. Subclasses supply the detail type and title, and can override share.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.bean.detail.Detail;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.params.DetailParams;
import com.quameto.common.model.params.DetailParamsFactory;
import com.quameto.mvp.activitys.home.exam.BaseNetPageFragment;

/**
 * 驾校详情、教练详情Fragment基类
 */
public abstract class BaseJxDetailFragment extends BaseNetPageFragment<Detail, DetailParams> {
    /**
     * Built from the arguments on the first getParams call and reused afterwards.
     */
    private DetailParams mDetailParams;
    protected  Button mApplyBtn;
    private Detail mDetail;
    private ViewGroup mContainer;
    private TextView mTitleTv;
    private TextView mShareTv;

    @Override
    protected int getBasePageParentId() {
        return R.id.ll_basepage_jx_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mContainer = (ViewGroup) root.findViewById(R.id.sv_container);
        root.findViewById(R.id.rl_btn_back).setOnClickListener(this);
        mTitleTv = (TextView) root.findViewById(R.id.tvTitle);
        mTitleTv.setText(getSubTitle());

        mShareTv = (TextView) root.findViewById(R.id.iv_btn_share);
        mShareTv.setOnClickListener(this);
        // The label is cleared so the share control shows only the selector drawable placed on its
        // right side.
        mShareTv.setText("");
        mShareTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.selector_car_model_share),null);

        mApplyBtn = (Button) root.findViewById(R.id.btn_coach_apply);
        mApplyBtn.setOnClickListener(this);
        return root;
    }


    protected void share() {

    }

    protected void setTitleText(String name) {
        mTitleTv.setText(name);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Back then closes the whole host activity, and
        // share goes to the overridable share method.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_btn_back:
                getActivity().finish();
                break;
            case R.id.iv_btn_share:
                share();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateData();

    }


    @Override
    protected NetWorkModel<Detail, DetailParams> getNetWorkModel(Context context) {
        return AppLike.getInstance().getModelFactory().create();
    }

    @Override
    protected DetailParams getParams() {

        if (mDetailParams == null) {
            // Requires arguments holding a long under school_id; a missing key yields 0 from
            // getLong.
            long id = getArguments().getLong("school_id");
            mDetailParams = DetailParamsFactory.create(id, getDetailType());
        }

        return mDetailParams;
    }

    public abstract String getDetailType();

    public abstract String getSubTitle();

    @Override
    public void onReceiveData(Detail detail) {
        // A null detail and a detail without info both end in status 3, so onReceiveSuccessData,
        // when called from here, only gets a detail whose getInfo is non-null. The share control
        // is made visible only on this success path.
        if (detail == null) {
            setLoadStatus(3);
        } else if(detail.getInfo() == null){
            setLoadStatus(3);
        } else {
            mShareTv.setVisibility(View.VISIBLE);
            mDetail = detail;
            onReceiveSuccessData(detail);
        }
    }

    public abstract void onReceiveSuccessData(Detail detail);

    protected Detail getDetail(){
        return mDetail;
    }

    @Override
    protected void setLoadStatus(int loadStatus) {
        super.setLoadStatus(loadStatus);
        // Status 2 is the only value that shows the container; 0, 1, 3 and 4 hide it, and any
        // other value leaves its visibility unchanged.
        switch (loadStatus){
            case 0:
            case 1:
                mContainer.setVisibility(View.GONE);
                break;
            case 2:
                mContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                mContainer.setVisibility(View.GONE);
                break;
        }
    }

}
