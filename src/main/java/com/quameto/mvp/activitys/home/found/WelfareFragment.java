/*
 * Shows a countdown bound to a TimeShow object and a product list, filled by two separate
 * requests. The "welfare" response sets the activity detail and end time and starts a
 * once-a-second tick that rewrites the countdown fields. The "welfare/products" response replaces
 * the adapter's list. onDestroyView stops the tick and drops the binding, which both callbacks
 * check.
 */
package com.quameto.mvp.activitys.home.found;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.bean.FuliCommodityBean;
import com.quameto.common.model.NetWorkModel;
import com.quameto.databinding.FragmentHomeWelfareBinding;
import com.quameto.databinding.ItemWelfareProductBinding;
import com.quameto.mvp.model.bean.ApiWelfareProduct;
import com.quameto.mvp.model.bean.TimeShow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WelfareFragment extends Fragment {

    private FragmentHomeWelfareBinding mBinding;
    /**
     * Bound once to the activity area; the tick changes this same object instead of binding again.
     */
    private final TimeShow mTime = new TimeShow();
    private final List<ApiWelfareProduct.WelfareProduct> mProducts = new ArrayList<ApiWelfareProduct.WelfareProduct>();
    private final Handler mHandler = new Handler();
    /**
     * Subtracted directly from System.currentTimeMillis, so it is taken as epoch milliseconds.
     */
    private long mEnd;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showRemaining(mTime, mEnd - System.currentTimeMillis());
            // The runnable posts itself again, so it runs every second until it is removed, even
            // after the time has run out.
            mHandler.postDelayed(this, 1000);
        }
    };

    private static void showRemaining(TimeShow time, long left) {
        // A deadline in the past shows all zeros. Example: 90061000 ms left is 90061 s, which
        // shows as 01 day, 01 hour, 01 minute, 01 second.
        long s = Math.max(0, left) / 1000;
        time.setDay(String.format(Locale.US, "%02d", s / 86400));
        time.setHour(String.format(Locale.US, "%02d", s / 3600 % 24));
        time.setMinute(String.format(Locale.US, "%02d", s / 60 % 60));
        time.setSecond(String.format(Locale.US, "%02d", s % 60));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentHomeWelfareBinding.inflate(inflater, container, false);
        mBinding.activityAreaBinding.setData(mTime);
        mBinding.productList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.productList.setAdapter(new ProductAdapter());
        new NetWorkModel<FuliCommodityBean, Object>(getContext(), "welfare", FuliCommodityBean.class)
                .updateData(null, new NetWorkModel.UpdateListener<FuliCommodityBean>() {
                    @Override
                    public void finishUpdate(FuliCommodityBean bean) {
                        if (bean != null && mBinding != null) {
                            mBinding.setDuobaoBean(bean.seizedetail);
                            mEnd = bean.activityend;
                            // Removing any queued tick first means only one loop runs, even if
                            // this callback fires more than once.
                            mHandler.removeCallbacks(mTick);
                            // Calling it directly shows the countdown at once rather than a second
                            // later.
                            mTick.run();
                        }
                    }
                });
        new NetWorkModel<ApiWelfareProduct, Object>(getContext(), "welfare/products", ApiWelfareProduct.class)
                .updateData(null, new NetWorkModel.UpdateListener<ApiWelfareProduct>() {
                    @Override
                    public void finishUpdate(ApiWelfareProduct data) {
                        if (data != null && data.list != null && mBinding != null) {
                            // The list is replaced rather than appended to, and the adapter reads
                            // it by position.
                            mProducts.clear();
                            mProducts.addAll(data.list);
                            mBinding.productList.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mTick);
        // Setting this to null is what makes the two network callbacks drop responses that arrive
        // after the view is gone.
        mBinding = null;
    }

    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous holder is enough, because onBindViewHolder gets the binding back
            // from itemView.
            return new RecyclerView.ViewHolder(ItemWelfareProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemWelfareProductBinding binding = DataBindingUtil.getBinding(holder.itemView);
            binding.setData(mProducts.get(position));
            binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }
    }
}
