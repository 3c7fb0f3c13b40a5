/*
 * Lists community tip titles fetched from "community/tips" and drives the host's tab badge through
 * TabTipsListener. Each view creation asks for tips since the stored seen marker. When the
 * fragment is hidden after a result, that result's latest value is stored as the new marker and
 * the badge is hidden.
 */
package com.quameto.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quameto.R;
import com.quameto.common.model.NetWorkModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeSheQuFragment extends Fragment {

    public interface TabTipsListener {
        void showCommunityTabTips();

        void hideCommunityTabTips();
    }

    /**
     * Shape of the server reply: count decides the badge, latest becomes the seen marker, and
     * titles fill the list.
     */
    static class CommunityTips {
        int count;
        int latest;
        List<String> titles;
    }

    /**
     * Preference key of the seen marker sent as "since".
     */
    private static final String SEEN = "community_seen";
    private TabTipsListener mListener;
    private SharedPreferences mPrefs;
    /**
     * Latest value from the last reply; it stays 0 until a reply arrives, which keeps
     * onHiddenChanged from writing.
     */
    private int mLatest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPrefs = context.getSharedPreferences("community", 0);
        // The host must implement TabTipsListener; any other host fails this cast on attach.
        mListener = (TabTipsListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.layout_list, container, false);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Sends since=0 when nothing has been marked seen yet.
        Map<String, String> params = Collections.singletonMap("since", String.valueOf(mPrefs.getInt(SEEN, 0)));
        new NetWorkModel<CommunityTips, Map<String, String>>(getContext(), "community/tips", CommunityTips.class)
                .updateData(params, new NetWorkModel.UpdateListener<CommunityTips>() {
                    @Override
                    public void finishUpdate(CommunityTips tips) {
                        // A null reply leaves the list and the badge as they were.
                        if (tips == null) {
                            return;
                        }
                        // The list is replaced, not appended.
                        adapter.clear();
                        adapter.addAll(tips.titles);
                        mLatest = tips.latest;
                        // The badge shows only when the reply counts at least one tip.
                        if (tips.count > 0) {
                            mListener.showCommunityTabTips();
                        } else {
                            mListener.hideCommunityTabTips();
                        }
                    }
                });
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding counts as seen. A reply with latest 57 stores 57, so the next request sends
        // since=57.
        if (hidden && mLatest > 0) {
            mPrefs.edit().putInt(SEEN, mLatest).apply();
            mListener.hideCommunityTabTips();
        }
    }
}
