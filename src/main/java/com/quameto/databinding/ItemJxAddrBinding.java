/*
 * Shows one address row from an ApiAddrList.Place, putting the area, name and address each in its
 * own TextView. A single dirty flag stands in for bit masks. Setting the place marks the flag,
 * notifies observers and requests a rebind through invalidateAll, and executeBindings rewrites all
 * three texts every time.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.mvp.model.bean.ApiAddrList;

/** A school address row: area badge, place name and address. Variable 38: place. */
public class ItemJxAddrBinding extends ViewDataBinding {
   public final TextView areaView;
   public final TextView nameView;
   public final TextView addressView;
   private ApiAddrList.Place place;
   /**
    * Starts true, so the first pending pass fills the row even before a place is set.
    */
   private boolean dirty = true;

   public ItemJxAddrBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] views = mapBindings(bindingComponent, root, 4, null, null);
      ((View) views[0]).setTag(null);
      this.areaView = (TextView) views[1];
      this.nameView = (TextView) views[2];
      this.addressView = (TextView) views[3];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirty = true;
      }
      this.requestRebind();
   }

   @Override
   public synchronized boolean hasPendingBindings() {
      return this.dirty;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      if (38 != variableId) {
         return false;
      }
      // The value is cast without a check, so an object of another type fails here with
      // ClassCastException; null is allowed.
      this.place = (ApiAddrList.Place) value;
      this.notifyPropertyChanged(38);
      this.invalidateAll();
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirty = false;
      }
      ApiAddrList.Place place = this.place;
      // A null place sets null on all three views, which clears any earlier text.
      TextViewBindingAdapter.setText(this.areaView, place == null ? null : place.area);
      TextViewBindingAdapter.setText(this.nameView, place == null ? null : place.name);
      TextViewBindingAdapter.setText(this.addressView, place == null ? null : place.address);
   }

   public static ItemJxAddrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // Passes the parent and attach flag through, so when a parent is given the root view gets
      // layout params from it even if it is not attached.
      return DataBindingUtil.inflate(inflater, R.layout.item_jx_addr, root, attachToRoot);
   }
}
