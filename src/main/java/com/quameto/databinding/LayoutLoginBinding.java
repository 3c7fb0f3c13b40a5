/*
 * Holds the login layout's views and the binding of the included title layout, which is its only
 * source of pending work. The binding has no variables of its own, so invalidateAll,
 * hasPendingBindings and executeBindings all delegate to titleLayout.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quameto.R;

public class LayoutLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LayoutLoginTitleBinding titleLayout;
    public final FrameLayout loginContainer;
    public final Button btnLoginQq;
    public final Button btnLoginWx;

    static {
        // Five slots; slot 0, the root, includes layout_login_title, whose binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_login_title"}, new int[]{1}, new int[]{R.layout.layout_login_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginContainer, 2);
        sViewsWithIds.put(R.id.btn_login_qq, 3);
        sViewsWithIds.put(R.id.btn_login_wx, 4);
    }

    public LayoutLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleLayout = (LayoutLoginTitleBinding) bindings[1];
        // Registers the included binding as a child of this one, so it is tracked as part of this
        // binding.
        setContainedBinding(this.titleLayout);
        this.loginContainer = (FrameLayout) bindings[2];
        this.btnLoginQq = (Button) bindings[3];
        this.btnLoginWx = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        titleLayout.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return titleLayout.hasPendingBindings();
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
        // Runs the title binding's pending bindings now instead of waiting for its own scheduled
        // pass.
        executeBindingsOn(titleLayout);
    }
}
