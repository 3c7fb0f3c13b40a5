/*
 * Binds the welfare home layout, where a single seize-detail bean drives the goods text, the goods
 * image and whether the duobao block is shown. Three included layouts (sign, activity area and
 * paomadeng) keep their own bindings. invalidateAll, hasPendingBindings and executeBindings each
 * forward to all three so they refresh together with this one. Changes reported by the included
 * bindings set dirty bits 1, 2 and 4 through onFieldChange; no view here reads those bits, so they
 * only cause another pass.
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
import com.quameto.binding.DraweeImageBinder;
import com.quameto.bean.FuliCommodityBean;
import com.quameto.nmvp.banner.ComScrollAdBanner;
import com.quameto.ui.views.CustomTaskViewPager;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

public class FragmentHomeWelfareBinding extends ViewDataBinding {
   /**
    * Sized to the 16 view slots. The static block registers the three includes under slot 1, the
    * container, in slots 5, 6 and 7.
    */
   private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(16);
   private static final SparseIntArray VIEW_IDS;
   public final WelfareActivityAreaLayoutBinding activityAreaBinding;
   // dirty bits: 1 paomadeng, 2 sign area, 4 activity area, 8 duobao bean, 16 initial binding
   private long dirtyFlags = -1L;
   private FuliCommodityBean.SeizedetailBean duobaoBean;
   public final RelativeLayout duobaoLayout;
   public final TextView duobaoRecord;
   public final TextView duobaoTitle;
   public final LinearLayout container;
   public final LinearLayout coinLayout;
   public final TextView goodsInfo;
   public final QuametoDraweeView goodsImage;
   public final CustomTaskViewPager galleryPager;
   public final RecyclerView productList;
   public final ComScrollAdBanner scrollBanner;
   private final ScrollView scrollView;
   public final WelfareSignLayoutBinding signBinding;
   public final WelfarePaomadengLayoutBinding paomadengBinding;
   public final TextView taskList;
   public final RelativeLayout viewPageLayout;

   static {
      INCLUDES.setIncludes(1, new String[]{"welfare_sign_layout", "welfare_activity_area_layout", "welfare_paomadeng_layout"}, new int[]{5, 6, 7}, new int[]{R.layout.welfare_sign_layout, R.layout.welfare_activity_area_layout, R.layout.welfare_paomadeng_layout});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.rl_coin, 8);
      VIEW_IDS.put(R.id.task_list, 9);
      VIEW_IDS.put(R.id.rl_viewpage, 10);
      VIEW_IDS.put(R.id.gallery_img, 11);
      VIEW_IDS.put(R.id.scroll_banner, 12);
      VIEW_IDS.put(R.id.duobao_record, 13);
      VIEW_IDS.put(R.id.duobao_title, 14);
      VIEW_IDS.put(R.id.lv_product, 15);
   }

   public FragmentHomeWelfareBinding(DataBindingComponent bindingComponent, View root) {
      // The 3 local fields are the watched included bindings, with ids 0 paomadeng, 1 sign and 2
      // activity area, matching onFieldChange.
      super(bindingComponent, root, 3);
      Object[] views = mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS);
      this.goodsInfo = (TextView)views[3];
      this.goodsInfo.setTag(null);
      this.goodsImage = (QuametoDraweeView)views[4];
      this.goodsImage.setTag(null);
      this.duobaoRecord = (TextView)views[13];
      this.duobaoTitle = (TextView)views[14];
      this.galleryPager = (CustomTaskViewPager)views[11];
      this.duobaoLayout = (RelativeLayout)views[2];
      this.duobaoLayout.setTag(null);
      this.activityAreaBinding = (WelfareActivityAreaLayoutBinding)views[6];
      // Makes this binding the container of the included one, so its changes reach onFieldChange
      // here.
      this.setContainedBinding(this.activityAreaBinding);
      this.container = (LinearLayout)views[1];
      this.container.setTag(null);
      this.productList = (RecyclerView)views[15];
      this.scrollView = (ScrollView)views[0];
      this.scrollView.setTag(null);
      this.paomadengBinding = (WelfarePaomadengLayoutBinding)views[7];
      this.setContainedBinding(this.paomadengBinding);
      this.coinLayout = (LinearLayout)views[8];
      this.viewPageLayout = (RelativeLayout)views[10];
      this.scrollBanner = (ComScrollAdBanner)views[12];
      this.signBinding = (WelfareSignLayoutBinding)views[5];
      this.setContainedBinding(this.signBinding);
      this.taskList = (TextView)views[9];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 16 is the initial bit; the bean mask 24 is 16|8, so this one bit also refreshes the
         // bean views.
         this.dirtyFlags = 16L;
      }

      this.signBinding.invalidateAll();
      this.activityAreaBinding.invalidateAll();
      this.paomadengBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      // Returns true at once if this binding has its own bits; otherwise it is pending only if an
      // included binding is.
      boolean pending = true;
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return pending;
         }
      }

      if (!this.signBinding.hasPendingBindings() && !this.activityAreaBinding.hasPendingBindings() && !this.paomadengBinding.hasPendingBindings()) {
         pending = false;
      }

      return pending;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      if (BR.duobaoBean == variableId) {
         this.setDuobaoBean((FuliCommodityBean.SeizedetailBean)value);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setDuobaoBean(FuliCommodityBean.SeizedetailBean duobaoBean) {
      this.duobaoBean = duobaoBean;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(BR.duobaoBean);
      super.requestRebind();
   }

   public FuliCommodityBean.SeizedetailBean getDuobaoBean() {
      return this.duobaoBean;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The cases follow the local field ids passed when the included bindings are watched; any
      // other id is ignored.
      switch(localFieldId) {
      case 0:
         return this.onChangePaomadeng((WelfarePaomadengLayoutBinding)object, fieldId);
      case 1:
         return this.onChangeSignArea((WelfareSignLayoutBinding)object, fieldId);
      case 2:
         return this.onChangeHuodongArea((WelfareActivityAreaLayoutBinding)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangePaomadeng(WelfarePaomadengLayoutBinding binding, int fieldId) {
      // Only a whole-object change (BR._all) marks this binding; changes to a single field of the
      // include are left to it.
      if (fieldId == BR._all) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeSignArea(WelfareSignLayoutBinding binding, int fieldId) {
      if (fieldId == BR._all) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeHuodongArea(WelfareActivityAreaLayoutBinding binding, int fieldId) {
      if (fieldId == BR._all) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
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

      String headPic = null;
      String goodsText = null;
      int visibility = View.VISIBLE;
      FuliCommodityBean.SeizedetailBean bean = this.duobaoBean;
      // With a null bean, price stays 0 and name stays null, so goodsText becomes "null | 0金币",
      // headPic stays null and the block is set to GONE. The text is still set, but it is hidden.
      if ((24L & flags) != 0L) {
         String name;
         int price;
         if (bean != null) {
            name = bean.name;
            headPic = bean.headPic;
            price = bean.price;
         } else {
            price = 0;
            name = null;
         }

         boolean beanIsNull;
         if (bean == null) {
            beanIsNull = true;
         } else {
            beanIsNull = false;
         }

         // Bits 64 and 32 record whether the bean is null, but no later step in this pass reads
         // them.
         if ((24L & flags) != 0L) {
            if (beanIsNull) {
               flags |= 64L;
            } else {
               flags |= 32L;
            }
         }

         if (beanIsNull) {
            // A null bean hides the whole duobao block. Otherwise it stays VISIBLE.
            visibility = View.GONE;
         }

         goodsText = name + " | " + price + "金币";
      }

      // All three duobao views are updated together, only when the bean changed or on the initial
      // pass.
      if ((24L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.goodsInfo, goodsText);
         DraweeImageBinder.bindImage(this.goodsImage, headPic);
         this.duobaoLayout.setVisibility(visibility);
      }

      // The included bindings are executed on every pass, after this binding's own views.
      executeBindingsOn(this.signBinding);
      executeBindingsOn(this.activityAreaBinding);
      executeBindingsOn(this.paomadengBinding);
   }

   public static FragmentHomeWelfareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentHomeWelfareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
      return (FragmentHomeWelfareBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_home_welfare, root, attachToRoot, bindingComponent);
   }

   public static FragmentHomeWelfareBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentHomeWelfareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(R.layout.fragment_home_welfare, null, false), bindingComponent);
   }

   public static FragmentHomeWelfareBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The root must carry the tag "layout/fragment_home_welfare_0"; any other view gets a
    * RuntimeException naming the tag it had.
    */
   public static FragmentHomeWelfareBinding bind(View view, DataBindingComponent bindingComponent) {
      if (!"layout/fragment_home_welfare_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new FragmentHomeWelfareBinding(bindingComponent, view);
      }
   }
}
