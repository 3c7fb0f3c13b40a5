/*
 * Lists the videos recorded in a JSON file under the app's private files directory, and opens the
 * detail screen for the video the user taps. loadDownloaded parses the file into beans and returns
 * an empty list on any failure, so the screen never sees null. onCreateView uses that one list in
 * three places: to choose the empty-state text, as the adapter's data, and to look up the tapped
 * item. Adapter positions therefore index the same list the click handler reads.
 */
package com.quameto.nmvp.myvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameto.R;
import com.quameto.bean.video.VideoInfoBean;
import com.quameto.nmvp.base.BaseOrientationNMvpActivity;
import com.quameto.nmvp.videodetail.VideoDetailFragment;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class MyVideoFragment extends Fragment {

    /**
     * Resolved against Context.getFilesDir(), so the file sits in a "video" subfolder of the app's
     * private storage.
     */
    static final String STORE = "video/downloaded.json";

    /**
     * Never returns null. A missing file, a read error, malformed JSON, or an exception thrown by
     * close all land in the catch and yield a fresh empty list.
     */
    static List<VideoInfoBean> loadDownloaded(Context context) {
        File file = new File(context.getFilesDir(), STORE);
        try {
            Reader reader = new FileReader(file);
            try {
                // The anonymous TypeToken subclass captures the generic List<VideoInfoBean> type,
                // so Gson builds beans rather than generic maps.
                List<VideoInfoBean> list = new Gson().fromJson(reader, new TypeToken<List<VideoInfoBean>>() {
                }.getType());
                // Gson returns null for an empty document or a JSON null literal; both become an
                // empty list.
                return list == null ? new ArrayList<VideoInfoBean>() : list;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return new ArrayList<VideoInfoBean>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("我的视频");
        View view = inflater.inflate(R.layout.fragment_my_video, container, false);
        // Declared final because the click listener captures it. It is the same instance handed to
        // the adapter, so a clicked position maps straight to its bean.
        final List<VideoInfoBean> videos = loadDownloaded(getContext());
        view.findViewById(R.id.tv_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_video);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        MyVideoListAdapter adapter = new MyVideoListAdapter(getContext());
        adapter.setOnItemClickListener(new MyVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Bundle bundle = new Bundle();
                // The whole bean travels to the detail screen under the key "videoinfo".
                bundle.putSerializable("videoinfo", videos.get(position));
                BaseOrientationNMvpActivity.startMvpActivitWithFlag(getContext(), VideoDetailFragment.class, bundle,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
        adapter.setDatas(videos);
        list.setAdapter(adapter);
        return view;
    }
}
