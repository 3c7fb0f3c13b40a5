/*
 * Data-binding class for the bind-phone screen: it holds the layout's views and wires the bind
 * button's click to the owner activity. Setting the owner sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. executeBindings, run by the framework after requestRebind, clears the flags and
 * attaches or removes the click listener when either bit is set.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.ui.activitys.account.BindPhoneActivity;

public class ActivityBindphoneBinding extends ViewDataBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 1, the button, is not listed here and is
     * found through its binding tag, which is why its tag is cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnBind;
    public final TextView tvTitle;
    public final EditText etPhone;
    public final EditText etCode;
    public final TextView sendCodeView;
    public final TextView verifyTipView;
    private BindPhoneActivity owner;
    private OwnerOnBindClickedListener ownerOnBindClickedListener;
    /**
     * Starts at -1 and is replaced by 0x2 through the constructor's invalidateAll; bit 0x1 means
     * the owner changed.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.tv_send_code, 5);
        sViewsWithIds.put(R.id.tv_verify_tip, 6);
    }

    public ActivityBindphoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 the button, and 2 to 6 the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.btnBind = (Button) bindings[1];
        this.btnBind.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.etPhone = (EditText) bindings[3];
        this.etCode = (EditText) bindings[4];
        this.sendCodeView = (TextView) bindings[5];
        this.verifyTipView = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        if (BR.owner == variableId) {
            setOwner((BindPhoneActivity) variable);
            return true;
        }
        return false;
    }

    public void setOwner(BindPhoneActivity owner) {
        this.owner = owner;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    public BindPhoneActivity getOwner() {
        return owner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            OwnerOnBindClickedListener listener = null;
            if (owner != null) {
                // One listener object is created lazily and then reused, with only its target
                // changing; a null owner leaves listener null, which clears the button's click
                // handler.
                listener = (ownerOnBindClickedListener == null ? (ownerOnBindClickedListener = new OwnerOnBindClickedListener()) : ownerOnBindClickedListener).setValue(owner);
            }
            this.btnBind.setOnClickListener(listener);
        }
    }

    public static class OwnerOnBindClickedListener implements View.OnClickListener {
        private BindPhoneActivity value;

        public OwnerOnBindClickedListener setValue(BindPhoneActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on value being set; setValue hands out this listener only while it holds a
            // non-null owner.
            this.value.onBindClicked(arg0);
        }
    }
}
