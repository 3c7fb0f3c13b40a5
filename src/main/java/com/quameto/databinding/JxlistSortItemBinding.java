/*
 * Binds a sort-bar item layout to a JxSortBean. It shows the bean's filterName, enables the name
 * text by checkd, and drives the sort icon's enabled state and visibility from sortBarType. The
 * bean is registered as observable slot 0, so its property notifications arrive in onFieldChange,
 * which sets one dirty bit per property and schedules a rebind. executeBindings snapshots the bits
 * and updates only the views whose inputs changed, using combined masks so that replacing the bean
 * or invalidating everything refreshes all three.
 */
package com.quameto.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.nmvp.jxlist.bean.JxSortBean;

public class JxlistSortItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    public final TextView nameText;
    public final ImageView sortIcon;
    
    private JxSortBean data;
    
    /**
     * Bits: 0x1 for bean replaced or all of its properties changed, 0x2 for checkd, 0x4 for
     * filterName, 0x8 for sortBarType and 0x10 for a full refresh. The initial -1 holds until
     * invalidateAll in the constructor sets 0x10.
     */
    private long dirtyFlags = -1L;

    static {
        // No views are bound by ID alone, so all three are found by their binding tags.
        sViewsWithIds = null;
    }

    public JxlistSortItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable-registration slot, which setData uses for the bean.
        super(bindingComponent, root, 1);
        // There are three slots: 0 root, 1 name text and 2 sort icon.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sortIcon = (ImageView) bindings[2];
        this.sortIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.data == variableId) {
                setData((JxSortBean) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }

    public void setData(JxSortBean data) {
        // Moves the change listener from the previous bean to the new one in slot 0, so only the
        // current bean's notifications reach onFieldChange. A null bean just drops the old
        // registration.
        updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public JxSortBean getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so every other local field id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeData((JxSortBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(JxSortBean Data, int fieldId) {
        // A whole-object notification is treated like replacing the bean, which refreshes every
        // view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checkd) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.filterName) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.sortBarType) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to any other property return false, so they set no bit and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // This is a local copy of the flags. The field is cleared under the lock so that changes
        // arriving during this pass schedule another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataFilterName = null;
        com.quameto.nmvp.jxlist.bean.JxSortBean data = this.data;
        boolean dataCheckd = false;
        boolean dataSortBarTypeDown = false;
        int dataSortBarType = 0;
        int sortIconVisibility = 0;
        boolean dataSortBarTypeNone = false;
        boolean sortIconEnabled = false;

        // 0x1f is the union of all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 covers bean, filterName or full refresh, so a checkd-only change (0x2) skips
            // reading the name.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (data != null) {
                        // read data.filterName
                        dataFilterName = data.getFilterName();
                    }
            }
            // 0x19 covers bean, sortBarType or full refresh. With null data sortBarType stays 0,
            // which counts as the none case.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (data != null) {
                        // read data.sortBarType
                        dataSortBarType = data.getSortBarType();
                    }


                    // read data.sortBarType == 1
                    dataSortBarTypeDown = (dataSortBarType) == (1);
                    // read data.sortBarType == 0
                    dataSortBarTypeNone = (dataSortBarType) == (0);
                if((dirtyFlags & 0x19L) != 0) {
                    if(dataSortBarTypeDown) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(dataSortBarTypeNone) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read data.sortBarType == 1 ? true : false
                    sortIconEnabled = dataSortBarTypeDown ? true : false;
                    // read data.sortBarType == 0 ? View.GONE : View.VISIBLE
                    sortIconVisibility = dataSortBarTypeNone ? View.GONE : View.VISIBLE;
            }
            // 0x13 covers bean, checkd or full refresh; with null data checkd stays false, so the
            // name text is disabled.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (data != null) {
                        // read data.checkd
                        dataCheckd = data.isCheckd();
                    }
            }
        }
        // Example: sortBarType 1 gives an enabled, visible icon; 0 hides it with GONE and disables
        // it; any other value, such as 2, shows it but disabled.
        if ((dirtyFlags & 0x19L) != 0) {

            this.sortIcon.setEnabled(sortIconEnabled);
            this.sortIcon.setVisibility(sortIconVisibility);
        }
        // Example: a checkd-only change sets 0x2. That bit matches only this mask, so the name
        // text's enabled state is the only view touched.
        if ((dirtyFlags & 0x13L) != 0) {

            this.nameText.setEnabled(dataCheckd);
        }
        // With null data the name text is set to null here.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataFilterName);
        }
    }
    public static JxlistSortItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JxlistSortItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (JxlistSortItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.jxlist_sort_item, root, attachToRoot, bindingComponent);
    }
    public static JxlistSortItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JxlistSortItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.jxlist_sort_item, null, false), bindingComponent);
    }
    public static JxlistSortItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JxlistSortItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's throws a RuntimeException that includes the
        // tag found.
        if (!"layout/jxlist_sort_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JxlistSortItemBinding(bindingComponent, view);
    }
}
