/*
 * Screen that inflates the shared title-only layout and shows the video-detail title in it.
 */
package com.quameto.nmvp.videodetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;

/** Video detail screen (navigation target). */
public class VideoDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a TextView; the fragment manager attaches it,
        // hence attachToRoot is false.
        TextView title = (TextView) inflater.inflate(R.layout.fragment_title_only, container, false);
        title.setText("视频详情");
        return title;
    }
}
