/*
 * Shows a list of video beans as rows of an inflated item binding, each with a title, a view count
 * and a cover image. The owner hands over a list through setDatas, which redraws every row, and
 * registers a listener that gets the clicked view and its adapter position. A click travels from
 * the holder's own click registration to the anonymous onClick override built in
 * onCreateViewHolder, which passes it to the listener.
 */
package com.quameto.nmvp.myvideo;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.bean.video.VideoInfoBean;
import com.quameto.databinding.VideoItemBinding;

import java.util.List;

public class MyVideoListAdapter extends RecyclerView.Adapter<MyVideoListAdapter.ViewHolder> {


    private LayoutInflater mLayoutInflater = null;

    /**
     * Held by reference, not copied; while null, getItemCount reports zero rows, so
     * onBindViewHolder is never asked to read it.
     */
    private List<VideoInfoBean> mDatas = null;

    private OnItemClickListener mListener;

    public MyVideoListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<VideoInfoBean> datas) {
        mDatas = datas;
        // Full refresh: every visible row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The anonymous subclass replaces the holder's empty onClick, so clicks on holders built
        // here reach mListener; with no listener set the click is dropped.
        ViewHolder viewHolder = new ViewHolder(VideoItemBinding.inflate(mLayoutInflater)) {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onItemClick(v, getPosition());
                }
            }
        };

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfoBean videoInfoBean = mDatas.get(position);
        VideoItemBinding binding = (VideoItemBinding) holder.getBinding();
        binding.tvTitle.setText(videoInfoBean.getTitle());
        binding.tvViewCount.setText(videoInfoBean.getView());
        binding.ivCover.loadImage(Uri.parse(videoInfoBean.getImageTiny()), R.dimen.view_width_normal);
        // Storing the bean on the row view lets code that only has the view get its data back.
        holder.itemView.setTag(videoInfoBean);

        // Applies the new values to the views right away instead of on the next frame.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Each holder registers itself, so the row is clickable even though this class's
            // onClick does nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        public ViewDataBinding getBinding() {
            return binding;
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
