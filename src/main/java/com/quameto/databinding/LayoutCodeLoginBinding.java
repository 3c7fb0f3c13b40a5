/*
 * Binds the code login form layout to two variables. A LoginActivity's mMobile ObservableField is
 * tied two ways to the mobile EditText, and a CodeLoginFragment owner has its click handlers wired
 * to the login button, coach register text and user guide text. Setting either variable marks a
 * dirty bit and schedules executeBindings, which re-registers mMobile as observable slot 0 when
 * the activity changes and rebuilds the listeners when the owner changes. Typed text flows back
 * into mMobile through an inverse listener, while changes made to mMobile elsewhere arrive via
 * onFieldChange and reach the EditText on the next bind pass.
 */
package com.quameto.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.fragment.login.CodeLoginFragment;

public class LayoutCodeLoginBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have an ID but no binding expression: the get-code button in slot 5, code edit
     * in 6, voice code text in 7 and agree layout in 8. executeBindings never touches them.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final LinearLayout agreeLayout;
    public final EditText codeEdit;
    public final Button getCodeButton;
    public final Button loginButton;
    public final EditText mobileEdit;
    /**
     * Supplies mMobile for the two-way mobile binding; it is read on each bind pass that covers
     * the mobile text and by the inverse listener.
     */
    private LoginActivity loginActivity;
    /**
     * Listener instances are created on first need and reused on later passes, with only their
     * target updated.
     */
    private CoachRegisterClickListener coachRegisterListener;
    private LoginClickListener loginClickListener;
    private UserGuideClickListener userGuideClickListener;
    public final TextView coachRegisterText;
    public final TextView userGuideText;
    public final TextView voiceCodeText;
    
    private CodeLoginFragment owner;
    
    /**
     * Bits: 0x1 for mMobile content changed, 0x2 for loginActivity replaced, 0x4 for owner
     * replaced and 0x8 for a full refresh. The constructor's invalidateAll replaces the initial -1
     * with 0x8.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_get_code, 5);
        sViewsWithIds.put(R.id.et_code, 6);
        sViewsWithIds.put(R.id.tv_voice_code, 7);
        sViewsWithIds.put(R.id.ll_agree, 8);
    }

    public LayoutCodeLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The one observable-registration slot is used for loginActivity.mMobile rather than for
        // either variable.
        super(bindingComponent, root, 1);
        // There are nine slots: 0 root, 1 mobile edit, 2 login button, 3 coach register text, 4
        // user guide text, and 5 to 8 from the ID table.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.agreeLayout = (LinearLayout) bindings[8];
        this.codeEdit = (EditText) bindings[6];
        this.coachRegisterText = (TextView) bindings[3];
        this.coachRegisterText.setTag(null);
        this.getCodeButton = (Button) bindings[5];
        this.loginButton = (Button) bindings[2];
        this.loginButton.setTag(null);
        this.mobileEdit = (EditText) bindings[1];
        this.mobileEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userGuideText = (TextView) bindings[4];
        this.userGuideText.setTag(null);
        this.voiceCodeText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
            // Both known variable ids are handled; any other returns false.
            if (BR.loginActivity == variableId) {
                setLoginActivity((LoginActivity) variable);
            }
            else if (BR.owner == variableId) {
                setOwner((CodeLoginFragment) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        // The activity itself is not registered. Its mMobile is picked up and registered in the
        // next executeBindings, not here.
        this.loginActivity = loginActivity;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loginActivity);
        super.requestRebind();
    }
    public LoginActivity getLoginActivity() {
        return loginActivity;
    }

    public void setOwner(CodeLoginFragment owner) {
        // The owner is not observed, so later changes inside it reach the views only through
        // another setOwner or invalidateAll.
        this.owner = owner;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }
    public CodeLoginFragment getOwner() {
        return owner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds mMobile, which matches what executeBindings registers
                // there.
                return onChangeLoginActivityMMobile((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginActivityMMobile(ObservableField<String> LoginActivityMMobile, int fieldId) {
        // Only whole-object notifications are handled, which is what a set on the field raises.
        // They mark 0x1 and trigger a rebind of the mobile text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so updates landing during this pass,
        // including those from the inverse listener, schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String loginActivityMMobileGet = null;
        com.quameto.ui.activitys.account.LoginActivity loginActivity = this.loginActivity;
        com.quameto.ui.fragment.login.CodeLoginFragment owner = this.owner;
        com.quameto.databinding.LayoutCodeLoginBinding.CoachRegisterClickListener ownerOnCoachRegisterClicked = null;
        com.quameto.databinding.LayoutCodeLoginBinding.UserGuideClickListener ownerOnUserGuideClicked = null;
        com.quameto.databinding.LayoutCodeLoginBinding.LoginClickListener ownerOnLoginClicked = null;
        android.databinding.ObservableField<java.lang.String> loginActivityMMobile = null;

        // 0xb covers mMobile content, loginActivity or full refresh; the owner bit 0x4 on its own
        // skips this block.
        if ((dirtyFlags & 0xbL) != 0) {



                if (loginActivity != null) {
                    // read loginActivity.mMobile
                    loginActivityMMobile = loginActivity.mMobile;
                }
                // This runs even when mMobile is null, which drops the listener on any previous
                // field so a replaced activity's field no longer triggers rebinds.
                updateRegistration(0, loginActivityMMobile);


                // With a null activity or a null field, the edit text is set to null.
                if (loginActivityMMobile != null) {
                    // read loginActivity.mMobile.get()
                    loginActivityMMobileGet = loginActivityMMobile.get();
                }
        }
        // 0xc covers owner or full refresh. With a null owner all three locals stay null, so the
        // views' click listeners are cleared.
        if ((dirtyFlags & 0xcL) != 0) {

                // Reusing one listener object per handler means a new owner just retargets it.
                // setValue returns the listener itself for the non-null owner passed here.
                if (owner != null) {
                    // read (owner::onCoachRegisterClicked)
                    ownerOnCoachRegisterClicked = (((coachRegisterListener == null) ? (coachRegisterListener = new CoachRegisterClickListener()) : coachRegisterListener).setValue(owner));
                    // read (owner::onLoginClicked)
                    ownerOnLoginClicked = (((loginClickListener == null) ? (loginClickListener = new LoginClickListener()) : loginClickListener).setValue(owner));
                    // read (owner::onUserGuideClicked)
                    ownerOnUserGuideClicked = (((userGuideClickListener == null) ? (userGuideClickListener = new UserGuideClickListener()) : userGuideClickListener).setValue(owner));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.coachRegisterText.setOnClickListener(ownerOnCoachRegisterClicked);
            this.loginButton.setOnClickListener(ownerOnLoginClicked);
            this.userGuideText.setOnClickListener(ownerOnUserGuideClicked);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEdit, loginActivityMMobileGet);
        }
        // Only the full-refresh bit installs the watcher, so it is attached on the first pass
        // after construction or invalidateAll, not on every variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change callback is supplied: the inverse listener, which copies typed
            // text back into mMobile.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileEditandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class UserGuideClickListener implements View.OnClickListener{
        private CodeLoginFragment value;
        /**
         * Returns null for a null target, so the result can go straight to setOnClickListener and
         * clear the click. The stored target is replaced either way.
         */
        public UserGuideClickListener setValue(CodeLoginFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the owner's handler, using whatever target setValue last
            // stored.
            this.value.onUserGuideClicked(arg0); 
        }
    }
    /**
     * Same shape as UserGuideClickListener, but forwards to onCoachRegisterClicked.
     */
    public static class CoachRegisterClickListener implements View.OnClickListener{
        private CodeLoginFragment value;
        public CoachRegisterClickListener setValue(CodeLoginFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCoachRegisterClicked(arg0); 
        }
    }
    /**
     * Same shape again, forwarding clicks from the login button to onLoginClicked.
     */
    public static class LoginClickListener implements View.OnClickListener{
        private CodeLoginFragment value;
        public LoginClickListener setValue(CodeLoginFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClicked(arg0); 
        }
    }
    /**
     * This is the inverse of the mobile text binding. Called after the edit's text changes, it
     * reads the current text and writes it into loginActivity.mMobile.
     */
    private android.databinding.InverseBindingListener mobileEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginActivity.mMobile.get()
            // is loginActivity.mMobile.set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEdit);
            // loginActivity
            com.quameto.ui.activitys.account.LoginActivity loginActivity = LayoutCodeLoginBinding.this.loginActivity;
            // loginActivity != null
            boolean loginActivityJavaLangObjectNull = false;
            // loginActivity.mMobile
            android.databinding.ObservableField<java.lang.String> loginActivityMMobile = null;
            // loginActivity.mMobile != null
            boolean loginActivityMMobileJavaLangObjectNull = false;



            // With no activity, or an activity without a field, the typed text is not stored
            // anywhere.
            loginActivityJavaLangObjectNull = (loginActivity) != (null);
            if (loginActivityJavaLangObjectNull) {


                loginActivityMMobile = loginActivity.mMobile;

                loginActivityMMobileJavaLangObjectNull = (loginActivityMMobile) != (null);
                if (loginActivityMMobileJavaLangObjectNull) {




                    // Setting the field notifies slot 0, which sets bit 0x1 and schedules a bind
                    // pass that writes the same text back to the edit.
                    loginActivityMMobile.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    public static LayoutCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutCodeLoginBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_code_login, root, attachToRoot, bindingComponent);
    }
    public static LayoutCodeLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_code_login, null, false), bindingComponent);
    }
    public static LayoutCodeLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutCodeLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise the view came from another layout, and
        // a RuntimeException is thrown with the tag it found.
        if (!"layout/layout_code_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCodeLoginBinding(bindingComponent, view);
    }
}
