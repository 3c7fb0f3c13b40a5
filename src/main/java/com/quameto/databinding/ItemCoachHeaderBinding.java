/*
 * Binds the coach list header's apply text to an ApplyHandler2, so a tap calls
 * handler.onApplyClick. setHandler and invalidateAll mark the binding dirty and request a rebind.
 * executeBindings then clears the flags and reattaches the listener every time, whatever bits were
 * set.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.nmvp.apply.ApplyHandler2;

/** Coach list header with its apply entry. Bits: 1 handler, 2 initial. */
public class ItemCoachHeaderBinding extends ViewDataBinding {
   public final TextView applyView;
   private ApplyHandler2 handler;
   private long dirtyFlags = -1L;

   public ItemCoachHeaderBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // No id map is passed, so the apply view in slot 1 is found through its binding tag.
      Object[] views = mapBindings(bindingComponent, root, 2, null, null);
      ((View) views[0]).setTag(null);
      this.applyView = (TextView) views[1];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public synchronized boolean hasPendingBindings() {
      return this.dirtyFlags != 0L;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // 17 is the one variable id this binding accepts, the same id that setHandler passes to
      // notifyPropertyChanged.
      if (17 == variableId) {
         this.setHandler((ApplyHandler2) value);
         return true;
      }
      return false;
   }

   public void setHandler(ApplyHandler2 handler) {
      this.handler = handler;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(17);
      super.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
      final ApplyHandler2 handler = this.handler;
      // A new listener is created on each run and captures the handler current at that moment; a
      // null handler removes the click listener.
      this.applyView.setOnClickListener(handler == null ? null : new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            handler.onApplyClick(v);
         }
      });
   }

   public static ItemCoachHeaderBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the returned root view is detached.
      return DataBindingUtil.inflate(inflater, R.layout.item_coach_header, (ViewGroup) null, false);
   }
}
