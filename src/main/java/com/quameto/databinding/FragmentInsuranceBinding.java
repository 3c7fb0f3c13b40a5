/*
 * Binds the insurance layout, where an InsuranceBean result supplies the title and subtitle texts.
 * An included paomadeng layout keeps its own binding; this class invalidates it, checks it for
 * pending work and executes it along with itself. Dirty bit 2 marks a new result, 4 the initial
 * pass and 1 a whole-object change in the include.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.nmvp.insurance.InsuranceBean;
import com.quameto.ui.views.ScollBanner;

public class FragmentInsuranceBinding extends ViewDataBinding {
   /**
    * Sized to the 8 view slots; the include lies under slot 1, the container, in slot 4.
    */
   private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
   private static final SparseIntArray VIEW_IDS;
   // dirty bits: 1 paomadeng, 2 result, 4 initial binding
   private long dirtyFlags = -1L;
   public final ScollBanner commentBanner;
   private InsuranceBean result;
   public final ViewInsurancePaomadengBinding paomadengBinding;
   public final RecyclerView insuranceList;
   public final RelativeLayout queryLayout;
   private final LinearLayout container;
   private final ScrollView scrollView;
   private final TextView subtitleText;
   public final TextView titleText;

   static {
      INCLUDES.setIncludes(1, new String[]{"view_insurance_paomadeng"}, new int[]{4}, new int[]{R.layout.view_insurance_paomadeng});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.rl_query, 5);
      VIEW_IDS.put(R.id.rv_insurance, 6);
      VIEW_IDS.put(R.id.sb_comment, 7);
   }

   public FragmentInsuranceBinding(DataBindingComponent bindingComponent, View root) {
      // One local field, id 0, is the included paomadeng binding watched through onFieldChange.
      super(bindingComponent, root, 1);
      Object[] views = mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS);
      this.scrollView = (ScrollView)views[0];
      this.scrollView.setTag(null);
      this.container = (LinearLayout)views[1];
      this.container.setTag(null);
      this.subtitleText = (TextView)views[3];
      this.subtitleText.setTag(null);
      this.paomadengBinding = (ViewInsurancePaomadengBinding)views[4];
      this.setContainedBinding(this.paomadengBinding);
      this.queryLayout = (RelativeLayout)views[5];
      this.insuranceList = (RecyclerView)views[6];
      this.commentBanner = (ScollBanner)views[7];
      this.titleText = (TextView)views[2];
      this.titleText.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 4 alone refreshes the texts, because the result mask 6 is 4|2.
         this.dirtyFlags = 4L;
      }

      this.paomadengBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      // Pending if this binding has bits or the included one still has work.
      boolean pending = true;
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return pending;
         }
      }

      if (!this.paomadengBinding.hasPendingBindings()) {
         pending = false;
      }

      return pending;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      if (BR.result == variableId) {
         this.setResult((InsuranceBean)value);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setResult(InsuranceBean result) {
      this.result = result;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.result);
      super.requestRebind();
   }

   public InsuranceBean getResult() {
      return this.result;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         // Local field 0 is the paomadeng include; every other id reports no change.
         return this.onChangePaomadeng((ViewInsurancePaomadengBinding)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangePaomadeng(ViewInsurancePaomadengBinding binding, int fieldId) {
      // Only a whole-object change (BR._all) marks bit 1, which triggers a pass but is not read by
      // any view here.
      if (fieldId == BR._all) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String subtitle = null;
      String title;
      InsuranceBean result = this.result;
      // A null result leaves both strings null, so the title and subtitle are cleared rather than
      // keeping old text.
      if ((6L & flags) != 0L && result != null) {
         title = result.title;
         subtitle = result.subtitle;
      } else {
         title = null;
      }

      if ((6L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.subtitleText, subtitle);
         TextViewBindingAdapter.setText(this.titleText, title);
      }

      // The included binding runs on every pass, after the title and subtitle.
      executeBindingsOn(this.paomadengBinding);
   }

   public static FragmentInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
      return (FragmentInsuranceBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_insurance, root, attachToRoot, bindingComponent);
   }

   public static FragmentInsuranceBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentInsuranceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(R.layout.fragment_insurance, null, false), bindingComponent);
   }

   public static FragmentInsuranceBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The root must carry the tag "layout/fragment_insurance_0"; any other view gets a
    * RuntimeException naming the tag it had.
    */
   public static FragmentInsuranceBinding bind(View view, DataBindingComponent bindingComponent) {
      if (!"layout/fragment_insurance_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new FragmentInsuranceBinding(bindingComponent, view);
      }
   }
}
