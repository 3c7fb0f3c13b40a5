/*
 * Exposes the five views of a video list item: a cover image, a collected marker, and title,
 * view-count and duration texts. There are no variables, so setVariable rejects every id and
 * executeBindings does nothing; callers fill the views themselves. inflate builds the view tree
 * and this binding together.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.ui.views.CommonDraweeView;

public class VideoItemBinding extends ViewDataBinding {

    /**
     * View id to array slot; slot 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CommonDraweeView ivCover;
    public final ImageView ivCollected;
    public final TextView tvTitle;
    public final TextView tvViewCount;
    public final TextView tvDuration;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_collected, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_view_count, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
    }

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 holds the root, and indexes 1 to 5 hold the mapped views in the order
        // of the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.ivCover = (CommonDraweeView) bindings[1];
        this.ivCollected = (ImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvViewCount = (TextView) bindings[4];
        this.tvDuration = (TextView) bindings[5];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Inflates video_item with no parent and without attaching, so the caller must add the root to
     * a container itself.
     */
    public static VideoItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.video_item, null, false, DataBindingUtil.getDefaultComponent());
    }
}
