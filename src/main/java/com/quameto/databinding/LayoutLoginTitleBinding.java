/*
 * Holds direct references to the four views of the login title layout: a close text view and a
 * radio group with two radio buttons. It has no variables or observed fields, so every binding
 * hook is a no-op and the class only finds and exposes these views.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quameto.R;

public class LayoutLoginTitleBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView closeButton;
    public final RadioGroup rgSwitch;
    public final RadioButton rbOne;
    public final RadioButton rbTwo;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.rgSwitch, 2);
        sViewsWithIds.put(R.id.rbOne, 3);
        sViewsWithIds.put(R.id.rbTwo, 4);
    }

    public LayoutLoginTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped views. The casts below need the layout to
        // keep these view types.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.closeButton = (TextView) bindings[1];
        this.rgSwitch = (RadioGroup) bindings[2];
        this.rbOne = (RadioButton) bindings[3];
        this.rbTwo = (RadioButton) bindings[4];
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
}
