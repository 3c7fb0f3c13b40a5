/*
 * Gives direct references to the question list screen's tips text, pull-to-refresh list and
 * loading view, located by id through mapBindings. With nothing to bind, every binding hook here
 * does nothing: nothing is ever pending, setVariable rejects every id, and executeBindings is
 * empty.
 */
package com.quameto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.jxedtbaseuilib.view.LoadingView;
import com.quameto.R;
import com.quameto.ui.views.pullrefesh.PullToRefreshListView;

/** The question list screen: tips, the pull-to-refresh list and the loading view. No variables. */
public class FragmentQuestionListBinding extends ViewDataBinding {
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   public final TextView tipsView;
   public final PullToRefreshListView refreshLayout;
   public final LoadingView loadingView;

   static {
      VIEW_IDS.put(R.id.tv_question_tips, 1);
      VIEW_IDS.put(R.id.ptrlv_question_list, 2);
      VIEW_IDS.put(R.id.lv_question_loading, 3);
   }

   public FragmentQuestionListBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Four slots: the root at 0 and the three id-mapped views at 1 to 3; only the root's tag is
      // cleared.
      Object[] views = mapBindings(bindingComponent, root, 4, null, VIEW_IDS);
      ((View) views[0]).setTag(null);
      this.tipsView = (TextView) views[1];
      this.refreshLayout = (PullToRefreshListView) views[2];
      this.loadingView = (LoadingView) views[3];
      this.setRootTag(root);
   }

   @Override
   public void invalidateAll() {
   }

   @Override
   public boolean hasPendingBindings() {
      return false;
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
   }
}
