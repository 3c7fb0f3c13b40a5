/*
 * Binds the home apply layout to three variables (a city string, an ApplyHandler and a school
 * info) and turns them into the city and search texts and the click listeners for the avatar, back
 * icon, city and search views. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and touches only the
 * views whose inputs changed. The avatar, back and city listeners are reusable inner objects
 * pointed at the current handler, while the search view uses one callback that reads the handler
 * and school when it is clicked.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.BR;
import com.quameto.R;
import com.quameto.nmvp.apply.ApplyHandler;
import com.quameto.nmvp.search.RecommendSchoolBean;
import com.quameto.ui.views.RingDraweeView;

public class FragmentHomeApplyBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   /**
    * Maps the layout ids of views that have no expressions to their slot in the array returned by
    * mapBindings: slots 0 to 4 are found by tag, and slots 5 to 10 come from this table.
    */
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   public final RingDraweeView avatar;
   // dirty bits: 1 city, 2 handler, 4 school, 8 initial binding
   private long dirtyFlags = -1L;
   public final FrameLayout fragmentContainer;
   private String city;
   private FragmentHomeApplyBinding.AvatarClickListener avatarClickListener;
   private FragmentHomeApplyBinding.BackClickListener backClickListener;
   private FragmentHomeApplyBinding.CityClickListener cityClickListener;
   /**
    * The single OnClickListener for the search view; it routes clicks to _internalCallbackOnClick
    * with source id 1 and is attached only on the initial pass.
    */
   private final View.OnClickListener callbackListener;
   public final ImageView backIcon;
   public final ImageView hotIcon;
   private ApplyHandler handler;
   private final RelativeLayout rootLayout;
   public final RelativeLayout headLayout;
   public final RelativeLayout titleLayout;
   public final TextView cityView;
   private RecommendSchoolBean.SchoolInfo school;
   public final TextView searchView;
   public final TextView statusBar;
   public final View divider;

   static {
      VIEW_IDS.put(R.id.tv_status_bar, 5);
      VIEW_IDS.put(R.id.rl_title, 6);
      VIEW_IDS.put(R.id.rl_head, 7);
      VIEW_IDS.put(R.id.iv_hot, 8);
      VIEW_IDS.put(R.id.v_divider, 9);
      VIEW_IDS.put(R.id.fragment_container, 10);
   }

   public FragmentHomeApplyBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // The 11 slots cover indices 0 to 10. Views found by tag have their tag cleared with
      // setTag(null) once they are read.
      Object[] views = mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS);
      this.avatar = (RingDraweeView)views[1];
      this.avatar.setTag(null);
      this.fragmentContainer = (FrameLayout)views[10];
      this.backIcon = (ImageView)views[4];
      this.backIcon.setTag(null);
      this.hotIcon = (ImageView)views[8];
      this.rootLayout = (RelativeLayout)views[0];
      this.rootLayout.setTag(null);
      this.headLayout = (RelativeLayout)views[7];
      this.titleLayout = (RelativeLayout)views[6];
      this.cityView = (TextView)views[2];
      this.cityView.setTag(null);
      this.searchView = (TextView)views[3];
      this.searchView.setTag(null);
      this.statusBar = (TextView)views[5];
      this.divider = (View)views[9];
      this.setRootTag(root);
      // Id 1 comes back as sourceId, but _internalCallbackOnClick ignores it because this is the
      // only callback.
      this.callbackListener = new android.databinding.generated.callback.OnClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Only bit 8 is set, yet it refreshes everything, because each mask in executeBindings
         // includes it: 9 is 8|1, 10 is 8|2 and 12 is 8|4.
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         boolean pending;
         // True while any bit is set, including the starting value of -1 before invalidateAll
         // first runs.
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Returns false for a variable id this layout does not declare. A value of the wrong type
      // fails at the cast.
      boolean handled = true;
      if (BR.city == variableId) {
         this.setCity((String)value);
      } else if (BR.handler == variableId) {
         this.setHandler((ApplyHandler)value);
      } else if (BR.school == variableId) {
         this.setSchool((RecommendSchoolBean.SchoolInfo)value);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setCity(String city) {
      // The field is written before the lock is taken; the lock guards only dirtyFlags, which
      // executeBindings reads and clears.
      this.city = city;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.city);
      super.requestRebind();
   }

   public String getCity() {
      return this.city;
   }

   public void setHandler(ApplyHandler handler) {
      this.handler = handler;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.handler);
      super.requestRebind();
   }

   public ApplyHandler getHandler() {
      return this.handler;
   }

   public void setSchool(RecommendSchoolBean.SchoolInfo school) {
      this.school = school;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(BR.school);
      super.requestRebind();
   }

   public RecommendSchoolBean.SchoolInfo getSchool() {
      return this.school;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked (the super constructor gets 0 local fields), so no change
      // is ever reported from here.
      return false;
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         // The bits are copied and cleared in one step under the lock, so a setter that runs
         // during this pass marks the next pass instead of being lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String city = this.city;
      boolean cityIsNull = false;
      ApplyHandler handler = this.handler;
      RecommendSchoolBean.SchoolInfo school = this.school;
      boolean schoolIsNull = false;
      // Bits 128 and 64 record whether the city is null. For example, setCity(null) sets bit 1, 9
      // & 1 is nonzero, 128 is added, and the city view shows the R.string.apply_beijing text
      // instead of nothing.
      if ((9L & flags) != 0L) {
         if (city == null) {
            cityIsNull = true;
         } else {
            cityIsNull = false;
         }

         if ((9L & flags) != 0L) {
            if (cityIsNull) {
               flags |= 128L;
            } else {
               flags |= 64L;
            }
         }
      }

      FragmentHomeApplyBinding.AvatarClickListener avatarListener;
      FragmentHomeApplyBinding.BackClickListener backListener;
      FragmentHomeApplyBinding.CityClickListener cityListener;
      // With a null handler all three listeners are null, and setOnClickListener(null) below then
      // removes any earlier listener. The listener objects are created once and reused;
      // bindHandler only swaps the handler they call.
      if ((10L & flags) != 0L && handler != null) {
         if (this.avatarClickListener == null) {
            this.avatarClickListener = new FragmentHomeApplyBinding.AvatarClickListener();
         }

         avatarListener = this.avatarClickListener.bindHandler(handler);
         if (this.backClickListener == null) {
            this.backClickListener = new FragmentHomeApplyBinding.BackClickListener();
         }

         backListener = this.backClickListener.bindHandler(handler);
         if (this.cityClickListener == null) {
            this.cityClickListener = new FragmentHomeApplyBinding.CityClickListener();
         }

         cityListener = this.cityClickListener.bindHandler(handler);
      } else {
         avatarListener = null;
         backListener = null;
         cityListener = null;
      }

      // Bits 32 and 16 record whether the school is null; keywords is read only when 16 is set, so
      // a null school is never dereferenced.
      if ((12L & flags) != 0L) {
         if (school == null) {
            schoolIsNull = true;
         } else {
            schoolIsNull = false;
         }

         if ((12L & flags) != 0L) {
            if (schoolIsNull) {
               flags |= 32L;
            } else {
               flags |= 16L;
            }
         }
      }

      String keywords = (16L & flags) != 0L && school != null ? school.keywords : null;
      String cityText = (9L & flags) != 0L ? (cityIsNull ? this.cityView.getResources().getString(R.string.apply_beijing) : city) : null;
      // For example, a non-null school whose keywords is "abc" gives "abc", while a null school
      // gives the R.string.apply_search_tips text.
      String searchText = (12L & flags) != 0L ? (schoolIsNull ? this.searchView.getResources().getString(R.string.apply_search_tips) : keywords) : null;
      if ((10L & flags) != 0L) {
         this.avatar.setOnClickListener(avatarListener);
         this.backIcon.setOnClickListener(backListener);
         this.cityView.setOnClickListener(cityListener);
      }

      if ((9L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.cityView, cityText);
      }

      // Attached only on the initial bit because the callback reads the handler and school when
      // clicked, so later changes to them need no new listener.
      if ((8L & flags) != 0L) {
         this.searchView.setOnClickListener(this.callbackListener);
      }

      if ((12L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.searchView, searchText);
      }

   }

   @Override
   public final void _internalCallbackOnClick(int sourceId, View view) {
      // Fields are read at click time. A null school is passed through as is, and a click with no
      // handler does nothing.
      ApplyHandler handler = this.handler;
      RecommendSchoolBean.SchoolInfo school = this.school;
      boolean hasHandler;
      if (handler != null) {
         hasHandler = true;
      } else {
         hasHandler = false;
      }

      if (hasHandler) {
         handler.onSchoolClick(view, school);
      }

   }

   /**
    * The inflate variants without a component use DataBindingUtil's default component; the
    * parent-less ones inflate detached and go through bind.
    */
   public static FragmentHomeApplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentHomeApplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
      return (FragmentHomeApplyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_home_apply, root, attachToRoot, bindingComponent);
   }

   public static FragmentHomeApplyBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static FragmentHomeApplyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(R.layout.fragment_home_apply, null, false), bindingComponent);
   }

   public static FragmentHomeApplyBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The root must carry the tag "layout/fragment_home_apply_0"; any other view gets a
    * RuntimeException naming the tag it had.
    */
   public static FragmentHomeApplyBinding bind(View view, DataBindingComponent bindingComponent) {
      if (!"layout/fragment_home_apply_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new FragmentHomeApplyBinding(bindingComponent, view);
      }
   }

   /**
    * Forwards city-view clicks to the handler. bindHandler returns null for a null handler, and
    * executeBindings only attaches what it returns, so onClick runs only after a non-null handler
    * was bound.
    */
   public static class CityClickListener implements View.OnClickListener {
      private ApplyHandler handler;

      public FragmentHomeApplyBinding.CityClickListener bindHandler(ApplyHandler handler) {
         this.handler = handler;
         FragmentHomeApplyBinding.CityClickListener listener;
         if (handler == null) {
            listener = null;
         } else {
            listener = this;
         }

         return listener;
      }

      @Override
      public void onClick(View view) {
         this.handler.onCityClick(view);
      }
   }

   /**
    * Same pattern as the city listener, forwarding back-icon clicks to onBackClick.
    */
   public static class BackClickListener implements View.OnClickListener {
      private ApplyHandler handler;

      public FragmentHomeApplyBinding.BackClickListener bindHandler(ApplyHandler handler) {
         this.handler = handler;
         FragmentHomeApplyBinding.BackClickListener listener;
         if (handler == null) {
            listener = null;
         } else {
            listener = this;
         }

         return listener;
      }

      @Override
      public void onClick(View view) {
         this.handler.onBackClick(view);
      }
   }

   /**
    * Same pattern, forwarding avatar clicks to onAvatarClick.
    */
   public static class AvatarClickListener implements View.OnClickListener {
      private ApplyHandler handler;

      public FragmentHomeApplyBinding.AvatarClickListener bindHandler(ApplyHandler handler) {
         this.handler = handler;
         FragmentHomeApplyBinding.AvatarClickListener listener;
         if (handler == null) {
            listener = null;
         } else {
            listener = this;
         }

         return listener;
      }

      @Override
      public void onClick(View view) {
         this.handler.onAvatarClick(view);
      }
   }
}
