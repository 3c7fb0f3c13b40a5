/*
 * Feeds a RecyclerView with address places, inflating one data-bound item per row. Callers hand in
 * the list through setDatas, which redraws the whole list. Each bind takes the place at that
 * position, tints its area view by position, pushes the place into the binding and applies it at
 * once.
 */
package com.quameto.mvp.activitys.jxaddr;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.databinding.ItemJxAddrBinding;
import com.quameto.mvp.model.bean.ApiAddrList;

import java.util.List;

public class AddrListAdapter extends RecyclerView.Adapter<AddrListAdapter.ViewHolder> {

    LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, and null until setDatas runs; getItemCount reports 0 while it
     * is null.
     */
    private List<ApiAddrList.Place> addrs;

    public AddrListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setDatas(List<ApiAddrList.Place> places) {
        addrs = places;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemJxAddrBinding binding = ItemJxAddrBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ApiAddrList.Place place = addrs.get(position);
        ((ItemJxAddrBinding) (holder.getBinding())).areaView.setBackgroundResource(getBackground(position));
        holder.getBinding().setVariable(BR.place, place);
        // Applies the new variable now rather than on the next frame, so the row shows this
        // place's values before it is laid out.
        holder.getBinding().executePendingBindings();

    }

    @Override
    public int getItemCount() {
        return addrs == null ? 0 : addrs.size();
    }

    /**
     * Cycles four backgrounds by position % 4: remainder 0 gives blue, 1 breaks out of the switch
     * to green, 2 gives yellow and 3 gives orange. For example, position 6 gives 2 and yellow. Any
     * other remainder, such as one from a negative position, hits default and gets blue.
     */
    private int getBackground(int position) {
        switch (position % 4) {
            case 0:
            default:
                return R.drawable.area_blue;
            case 1:
                break;
            case 3:
                return R.drawable.area_orange;
            case 2:
                return R.drawable.area_yello;
        }
        return R.drawable.area_green;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemJxAddrBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (ItemJxAddrBinding) binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

    }

}
