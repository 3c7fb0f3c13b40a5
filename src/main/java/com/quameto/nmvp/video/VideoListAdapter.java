/*
 * Shows video beans as rows of an item binding with title, view count, duration, cover image and a
 * marker for videos already in the collection. setDatas swaps in a new list and rebinds
 * everything, and a listener set with setOnItemClickListener gets the clicked view and its adapter
 * position. onCreateViewHolder wraps each holder in an anonymous subclass whose onClick forwards
 * to that listener, because the holder's own onClick is empty. The collected marker is read from
 * the collection manager singleton at bind time, so it changes only when a row is rebound.
 */
package com.quameto.nmvp.video;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.bean.video.VideoInfoBean;
import com.quameto.dao.database.collect.CollectItem;
import com.quameto.dao.database.collect.CollectManager;
import com.quameto.databinding.VideoItemBinding;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {


    private LayoutInflater mLayoutInflater = null;

    /**
     * Kept by reference; while null, getItemCount returns 0 and no row is bound.
     */
    private List<VideoInfoBean> mDatas = null;

    private OnItemClickListener mListener;

    public VideoListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<VideoInfoBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Overrides the empty onClick of the holder; when mListener is null a click has no effect.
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
        // Concatenating with an empty string turns the duration into a string, so setText always
        // receives text whatever type getShowDuration returns.
        binding.tvDuration.setText(videoInfoBean.getShowDuration() + "");
        // A collect item is built from the bean only to ask the manager whether it is stored; GONE
        // hides the marker and also frees its space in the row.
        CollectItem item = new CollectItem(videoInfoBean);
        binding.ivCollected.setVisibility(CollectManager.getInstance().isCollected(item) ? View.VISIBLE : View.GONE);
        binding.ivCover.loadImage(Uri.parse(videoInfoBean.getImageTiny()), R.dimen.view_width_normal);
        holder.itemView.setTag(videoInfoBean);

        // Pushes the pending values to the views immediately rather than on the next frame.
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

            // The row stays clickable for every holder; what a click does depends on the
            // subclass's onClick.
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
