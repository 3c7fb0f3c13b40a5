/*
 * Shows only a title. The kemuType argument, default 1, picks a prefix from KEMU: 3 gives 科三VIP专区,
 * while 0 or any value outside 1 to 4 gives plain VIP专区.
 */
package com.quameto.mvp.activitys.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;

public class VIPFragment extends Fragment {
    private static final String[] KEMU = {"", "科一", "科二", "科三", "科四"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int kemu = getArguments() == null ? 1 : getArguments().getInt("kemuType", 1);
        TextView title = (TextView) inflater.inflate(R.layout.fragment_title_only, container, false);
        title.setText((kemu > 0 && kemu < KEMU.length ? KEMU[kemu] : "") + "VIP专区");
        return title;
    }
}
