/*
 * Binds a flat list of SetCarItem rows to a RecyclerView, where each item's view type picks its
 * layout: 1 is a selectable cell, 2 a section title, 3 the bottom row with the OK button, and any
 * other value an empty row. The host sets two click listeners. Item cells get the item listener
 * with the SetCarItem attached as the view's tag, and the bottom row gets the OK listener. For
 * each cell, the number of item cells before it decides whether its divider shows.
 */
package com.quameto.mvp.activitys.setcartype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.mvp.activitys.home.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SetCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SetCarItem> items = new ArrayList<>();
    //一行4个，头可能会空，加一个realPos 配置分割线
    private int realPos = 0;

    /**
     * A null list is ignored and the old rows stay. Otherwise the given list is kept by reference
     * and the whole view is redrawn.
     */
    public void setData(List<SetCarItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private View.OnClickListener onItemClickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    private View.OnClickListener onOkClickListener;

    public void setOnOkClickListener(View.OnClickListener listener) {
        this.onOkClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type values drive both onCreateViewHolder here and the grid span lookup in the
        // fragment, so they must stay in step.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_car_type, parent, false);
                viewHolder = new ViewItemHolder(itemView);
                break;

            case 2:
                View titleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_car_type_title, parent, false);
                viewHolder = new ViewItemTitleHolder(titleItemView);
                break;

            case 3:
                View bottomItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_car_type_bottom, parent, false);
                viewHolder = new ViewItemBottomHolder(bottomItemView);
                break;

            // Any view type other than 1, 2 or 3 falls through to the empty layout.
            default:
                View emptyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_car_type_empty, parent, false);
                viewHolder = new ViewItemEmptyHolder(emptyItemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // realPos counts the item cells from the last non-item row up to this position, and is 0
        // for any other row. It follows adapter position, not bind order.
        realPos = 0;
        // The backward walk costs up to position steps on each bind. Example: a title at 0 and
        // item cells at 1 to 5 give 5 at position 5, and 5 % 4 = 1 keeps the divider.
        for (int i = position; i >= 0 && getItemViewType(i) == 1; i--) {
            realPos++;
        }

        if (holder instanceof ViewItemHolder) {
            SetCarItem item = items.get(position);
            ViewItemHolder itemHolder = (ViewItemHolder) holder;
            // Every 4th counted cell hides its divider, as does any placeholder cell. Example:
            // after a title, cells 1, 2, 3, 4 show, show, show, hide.
            if (realPos % 4 == 0 || item.getIconRes() == 0) {
                itemHolder.driverView.setVisibility(View.GONE);
            } else {
                itemHolder.driverView.setVisibility(View.VISIBLE);
            }
            // An item with icon 0 is a placeholder: the press area is made INVISIBLE, so it keeps
            // its grid space but shows nothing and gets no listener.
            if (item.getIconRes() == 0) {

                itemHolder.pressView.setVisibility(View.INVISIBLE);

            } else {
                itemHolder.pressView.setVisibility(View.VISIBLE);

                // The tag is only set when a listener exists. The fragment's click handler reads
                // the SetCarItem back from this tag.
                if (onItemClickListener != null) {
                    itemHolder.pressView.setOnClickListener(onItemClickListener);
                    itemHolder.pressView.setTag(item);
                }

                itemHolder.textView.setText(item.getTitle());
                itemHolder.imageView.setImageResource(item.getIconRes());

                // Styles 1 to 3 get white and style 5 a light tint. Any other style leaves the
                // background as the inflated or reused view already had it.
                switch (item.getStyle()) {
                    case 1:
                    case 2:
                    case 3:
                        itemHolder.pressView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                        break;
                    case 5:
                        itemHolder.pressView.setBackgroundColor(ResourceUtils.getColor(R.color.color_f3fff1));
                        break;
                }
            }
        } else if (holder instanceof ViewItemTitleHolder) {
            ViewItemTitleHolder titleHolder = (ViewItemTitleHolder) holder;
            SetCarItem item = items.get(position);
            titleHolder.textView.setText(item.getTitle());
        } else if (holder instanceof ViewItemBottomHolder) {
            ViewItemBottomHolder bottomHolder = (ViewItemBottomHolder) holder;
            // The OK listener is attached on each bind of the bottom row, so it must be set before
            // that row is bound to take effect.
            if (onOkClickListener != null) {
                bottomHolder.button.setOnClickListener(onOkClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class ViewItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        View pressView;
        /**
         * Divider view whose visibility onBindViewHolder sets from realPos and the icon.
         */
        View driverView;

        public ViewItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.set_car_type_item_title_tv);
            imageView = (ImageView) itemView.findViewById(R.id.set_car_type_item_icon_iv);
            pressView = itemView.findViewById(R.id.set_car_type_item_press_rl);
            driverView = itemView.findViewById(R.id.set_car_type_item_driver_v);
        }
    }

    protected static final class ViewItemTitleHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewItemTitleHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.set_car_type_item_title_tv);
        }
    }

    protected static final class ViewItemBottomHolder extends RecyclerView.ViewHolder {
        View button;

        public ViewItemBottomHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.set_car_type_ok_btn);
        }
    }

    protected static final class ViewItemEmptyHolder extends RecyclerView.ViewHolder {
        public ViewItemEmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
