/*
 * Binds the school list header: two count strings fill their TextViews, and the apply text
 * forwards taps to an ApplyHeaderHandler. Each setter stores its value and calls changed, which
 * sets its dirty bit, notifies observers and requests a rebind. executeBindings then reads and
 * clears the bits and redoes only the parts whose bits are set.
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
import com.quameto.nmvp.apply.ApplyHeaderHandler;

/** School list header: applied in total and today, apply entry. Bits: 1 handler, 2 counts, 4 initial. */
public class ItemSchoolHeaderBinding extends ViewDataBinding {
   public final TextView stuCountView;
   public final TextView todayCountView;
   public final TextView applyView;
   private ApplyHeaderHandler handler;
   private String stuCount;
   private String todayStuCount;
   /**
    * Starts at -1 and is set to 4 by the constructor's invalidateAll, so the first pass redoes
    * both the listener and the texts.
    */
   private long dirtyFlags = -1L;

   public ItemSchoolHeaderBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] views = mapBindings(bindingComponent, root, 4, null, null);
      ((View) views[0]).setTag(null);
      this.stuCountView = (TextView) views[1];
      this.todayCountView = (TextView) views[2];
      this.applyView = (TextView) views[3];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public synchronized boolean hasPendingBindings() {
      return this.dirtyFlags != 0L;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // 17, 51 and 52 are the variable ids this binding accepts; any other id returns false and
      // changes nothing.
      if (17 == variableId) {
         this.setHandler((ApplyHeaderHandler) value);
      } else if (51 == variableId) {
         this.setStuCount((String) value);
      } else if (52 == variableId) {
         this.setTodayStuCount((String) value);
      } else {
         return false;
      }
      return true;
   }

   private void changed(long bit, int id) {
      // The bit is set under the lock before the rebind is requested, so the pending pass is sure
      // to see it.
      synchronized(this) {
         this.dirtyFlags |= bit;
      }
      this.notifyPropertyChanged(id);
      super.requestRebind();
   }

   public void setHandler(ApplyHeaderHandler handler) {
      this.handler = handler;
      changed(1L, 17);
   }

   public void setStuCount(String stuCount) {
      this.stuCount = stuCount;
      changed(2L, 51);
   }

   public void setTodayStuCount(String todayStuCount) {
      this.todayStuCount = todayStuCount;
      // Shares bit 2 with setStuCount, so changing either count rewrites both texts.
      changed(2L, 52);
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      final ApplyHeaderHandler handler = this.handler;
      // Mask 5 is handler bit 1 plus initial bit 4: after only setStuCount the flags are 2, 5 & 2
      // is 0, and the listener is left as it was.
      if ((5L & flags) != 0L) {
         this.applyView.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               handler.onApplyClick(v);
            }
         });
      }
      // Mask 6 is counts bit 2 plus initial bit 4: with flags 2 this is nonzero, so both texts are
      // set, and a null count clears its view.
      if ((6L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.stuCountView, this.stuCount);
         TextViewBindingAdapter.setText(this.todayCountView, this.todayStuCount);
      }
   }

   public static ItemSchoolHeaderBinding inflate(LayoutInflater inflater) {
      return DataBindingUtil.inflate(inflater, R.layout.item_school_header, (ViewGroup) null, false);
   }
}
