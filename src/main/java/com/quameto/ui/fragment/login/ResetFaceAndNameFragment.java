/*
 * Title-only page: inflates a layout whose root is a single TextView and fills it with the update
 * face-and-name title string, with no other behaviour.
 */
package com.quameto.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;

public class ResetFaceAndNameFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = (TextView) inflater.inflate(R.layout.fragment_title_only, container, false);
        title.setText(R.string.login_title_update_face_name);
        return title;
    }
}
