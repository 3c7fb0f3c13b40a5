package com.quameto.nmvp.jxlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameto.R;

/** The last row of the jx lists: progress and a state text. */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public TextView stateTv;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_jx_loading);
        stateTv = (TextView) itemView.findViewById(R.id.tv_jx_loading);
    }
}
