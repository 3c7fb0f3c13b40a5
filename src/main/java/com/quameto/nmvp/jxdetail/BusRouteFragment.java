/*
 * Placeholder screen whose whole view is one TextView set to a fixed title.
 */
package com.quameto.nmvp.jxdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;

/** Bus route screen (navigation target). */
public class BusRouteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the root of fragment_title_only to be a TextView; any other root throws
        // ClassCastException.
        TextView title = (TextView) inflater.inflate(R.layout.fragment_title_only, container, false);
        title.setText("班车信息");
        return title;
    }
}
