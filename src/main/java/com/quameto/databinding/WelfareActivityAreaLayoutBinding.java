/*
 * Shows a countdown as day, hour, minute and second texts taken from a TimeShow. setData makes the
 * object the observed field 0 and marks all texts dirty. Changes the object reports arrive in
 * onFieldChange as one dirty bit per text, and executeBindings takes and clears the bits and
 * rewrites only the matching texts. dirtyFlags is read and written only under the binding's lock.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.quameto.mvp.model.bean.TimeShow;

public class WelfareActivityAreaLayoutBinding extends ViewDataBinding {

    public final TextView dayText;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView secondText;
    private TimeShow data;
    /**
     * Starts with all bits set, so the binding counts as pending before the first update.
     */
    private long dirtyFlags = -1L;

    public WelfareActivityAreaLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed fields; setData registers the TimeShow as field 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        ((View) bindings[0]).setTag(null);
        this.dayText = (TextView) bindings[1];
        this.dayText.setTag(null);
        this.hourText = (TextView) bindings[2];
        this.hourText.setTag(null);
        this.minuteText = (TextView) bindings[3];
        this.minuteText.setTag(null);
        this.secondText = (TextView) bindings[4];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every text's mask, so one pass rewrites all four texts.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 9 is accepted, and it goes through setData so that observation and the
        // dirty bits are updated too.
        if (9 == variableId) {
            setData((TimeShow) variable);
            return true;
        }
        return false;
    }

    public void setData(TimeShow data) {
        // Moves the field-0 observer from the previous object to the new one, or only removes it
        // when data is null.
        updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            // Bit 0x1 is in all four masks, so a new object refreshes every text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public TimeShow getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long bit;
        // Each known property id sets one bit. For example id 18 sets 0x4, which only the hour
        // mask 0x25 contains, so only hourText is rewritten. Returning true lets the base class
        // schedule a rebind.
        switch (fieldId) {
            case 0: bit = 0x1L; break;
            case 10: bit = 0x2L; break;
            case 18: bit = 0x4L; break;
            case 31: bit = 0x8L; break;
            case 48: bit = 0x10L; break;
            default: return false;
        }
        synchronized (this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change that arrives during this pass sets
            // new bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimeShow data = this.data;
        if ((dirtyFlags & 0x23L) != 0) {
            // A null TimeShow clears the text.
            TextViewBindingAdapter.setText(dayText, data == null ? null : data.getDay());
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(hourText, data == null ? null : data.getHour());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(minuteText, data == null ? null : data.getMinute());
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(secondText, data == null ? null : data.getSecond());
        }
    }
}
