/*
 * Binds one welfare product item layout to an ApiWelfareProduct.WelfareProduct. setData stores the
 * bean and marks it dirty, and executeBindings later pushes its small image, credits and title
 * into the views. The bean itself is not observed, so edits to its fields after setData show only
 * once setData or invalidateAll runs again. Pending work is tracked as bits in dirtyFlags, guarded
 * by the instance lock and cleared as a snapshot at the start of each bind pass.
 */
package com.quameto.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.binding.DraweeImageBinder;
import com.quameto.mvp.model.bean.ApiWelfareProduct;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

public class ItemWelfareProductBinding extends ViewDataBinding {
    
    /**
     * No included sub-layouts exist in this layout, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to binding-array slots for views that have an ID but no binding expression;
     * here only the exchange text lands there, in slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    public final TextView creditsText;
    public final TextView exchangeText;
    public final QuametoDraweeView productImage;
    public final TextView titleText;
    
    private ApiWelfareProduct.WelfareProduct data;
    
    /**
     * Bit 0x1 means the data bean was replaced and 0x2 means a full refresh. The starting value of
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_exchange, 4);
    }

    public ItemWelfareProductBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: 0 root, 1 image, 2 title, 3 credits and 4 exchange text. The views
        // found by tag have their tags cleared below, while slot 4 comes from the ID table and is
        // left as it is.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.creditsText = (TextView) bindings[3];
        this.creditsText.setTag(null);
        this.exchangeText = (TextView) bindings[4];
        this.productImage = (QuametoDraweeView) bindings[1];
        this.productImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces the first bind pass so the views show their defaults even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only the data variable is known; any other id returns false so the caller can tell
            // the value was not applied.
            if (BR.data == variableId) {
                setData((ApiWelfareProduct.WelfareProduct) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }

    public void setData(ApiWelfareProduct.WelfareProduct data) {
        this.data = data;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // requestRebind schedules executeBindings rather than updating the views here.
        super.requestRebind();
    }
    public ApiWelfareProduct.WelfareProduct getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so there is never
        // anything to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setData arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataSmallImage = null;
        int dataCredits = 0;
        java.lang.String dataTitle = null;
        com.quameto.mvp.model.bean.ApiWelfareProduct.WelfareProduct data = this.data;
        java.lang.String creditsTextViewAndroidStringWelfareCoinCreditsText = null;

        // Both bits share one mask because all three views depend on the same bean; either a new
        // bean (0x1) or a full refresh (0x2) rebinds all of them.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the defaults stay: no image URL, a null title and credits 0. The
                // credits text is then the welfare_coin string formatted with 0.
                if (data != null) {
                    // read data.small_image
                    dataSmallImage = data.small_image;
                    // read data.credits
                    dataCredits = data.credits;
                    // read data.title
                    dataTitle = data.title;
                }


                // read @string/welfare_coin, data.credits
                creditsTextViewAndroidStringWelfareCoinCreditsText = creditsText.getResources().getString(R.string.welfare_coin, dataCredits);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives the URL as read, which may be null.
            DraweeImageBinder.loadImage(this.productImage, dataSmallImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.creditsText, creditsTextViewAndroidStringWelfareCoinCreditsText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
    }
    public static ItemWelfareProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemWelfareProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemWelfareProductBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_welfare_product, root, attachToRoot, bindingComponent);
    }
    public static ItemWelfareProductBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemWelfareProductBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // still checked.
        return bind(inflater.inflate(R.layout.item_welfare_product, null, false), bindingComponent);
    }
    public static ItemWelfareProductBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemWelfareProductBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws a
        // RuntimeException naming the tag it found.
        if (!"layout/item_welfare_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWelfareProductBinding(bindingComponent, view);
    }
}
