/*
 * Lists a school's registration places. The view is built with an empty list, and a "jx/addrlist"
 * request then fills the header count and the adapter when the reply comes.
 */
package com.quameto.nmvp.jxdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.common.model.NetWorkModel;
import com.quameto.mvp.activitys.jxaddr.AddrListAdapter;
import com.quameto.mvp.model.bean.ApiAddrList;

import java.util.HashMap;
import java.util.Map;

/** School intro: the school's registration places for "jxid". */
public class SchoolProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_school_profile, container, false);
        final TextView stateTv = (TextView) root.findViewById(R.id.tv_profile_state);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_jx_addr);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final AddrListAdapter adapter = new AddrListAdapter(getContext());
        list.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // Without arguments, the request goes out with an empty jxid.
        params.put("jxid", getArguments() == null ? "" : getArguments().getString("jxid"));
        new NetWorkModel<ApiAddrList, Map<String, String>>(getContext(), "jx/addrlist", ApiAddrList.class)
                .updateData(params, new NetWorkModel.UpdateListener<ApiAddrList>() {
                    @Override
                    public void finishUpdate(ApiAddrList data) {
                        // The reply can arrive after the view is destroyed. The captured views
                        // then belong to a dead layout and are left alone.
                        if (getView() == null) {
                            return;
                        }
                        // For example, three places give "报名点（3）". A null reply shows "加载失败" and
                        // passes null to the adapter.
                        stateTv.setText(data == null ? "加载失败" : "报名点（" + data.places.size() + "）");
                        adapter.setDatas(data == null ? null : data.places);
                    }
                });
        return root;
    }
}
