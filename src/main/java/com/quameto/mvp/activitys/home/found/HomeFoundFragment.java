/*
 * Home discovery screen: a pull-to-refresh news list whose header holds a scrolling ad banner and
 * two tool grids. onCreateView builds the list and header, then starts a presenter that drives the
 * screen through the View2 callbacks. Those callbacks replace or append news items, fill or hide
 * each tool grid and toggle the divider. Pulling from the end of the list asks the presenter to
 * refresh, and onRefreshComplete stops the spinner when called. The fragment stays subscribed to
 * the default EventBus from onCreate to onDestroy so that category updates reach the presenter,
 * and the banner is stopped while the fragment is hidden.
 */
package com.quameto.mvp.activitys.home.found;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.bean.AdDownloadItem;
import com.quameto.bean.Tips;
import com.quameto.common.ActionLauncher;
import com.quameto.mvp.listener.NewFlagListener;
import com.quameto.mvp.model.EventMessages;
import com.quameto.mvp.model.bean.CarNewsBean;
import com.quameto.nmvp.banner.ComScrollAdBanner;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.fragment.BaseFragment;
import com.quameto.ui.views.pullrefesh.PullRefreshLayout;
import com.quameto.ui.views.pullrefesh.PullToRefreshListView;
import com.quameto.utils.UtilsString;
import com.jxedtbaseuilib.view.CustomToast;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现模块：首页
 */
public class HomeFoundFragment extends BaseFragment implements FoundContract.View2, PullRefreshLayout.OnRefreshListener {

    /**
     * Cells per row in the first and second tool grids, and the row widths that createToolsView
     * pads the last row up to.
     */
    private static final int COLUMN_4 = 4;
    private static final int COLUMN_2 = 2;
    /**
     * The host activity, cast in onAttach, which receives new-flag changes.
     */
    private NewFlagListener mINewFlagListener;
    private PullToRefreshListView mListView;
    private FoundAdapter mAdapter;
    private FoundContract.Presenter mHomeFoundPresenter;
    private ComScrollAdBanner mComScrollAdBanner;
    private LinearLayout mFirstToolsLayout;
    private LinearLayout mSecondToolsLayout;
    private View mDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_found, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_car_info);
        // Only a pull from the end of the list triggers onRefresh.
        mListView.setMode(PullRefreshLayout.RefreshMode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);

        View headerView = inflater.inflate(R.layout.header_car_news, null);
        mFirstToolsLayout = (LinearLayout) headerView.findViewById(R.id.ll_first_tools);
        mSecondToolsLayout = (LinearLayout) headerView.findViewById(R.id.ll_second_tools);
        mDivider = headerView.findViewById(R.id.tools_divider);
        mComScrollAdBanner = (ComScrollAdBanner) headerView.findViewById(R.id.csb_found_banner);
        mComScrollAdBanner.setScrollInterval(11);
        mComScrollAdBanner.startBanner();

        mAdapter = new FoundAdapter(getContext());
        mListView.setAdapter(mAdapter);
        // The banner and both tool grids live in this header, so they scroll together with the
        // news items.
        mListView.getRefreshableView().addHeaderView(headerView);
        mHomeFoundPresenter = new FoundPresenter(this);
        // The presenter is built here, because setPresenter ignores its argument.
        mHomeFoundPresenter.start();
        return view;
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshView) {
        mHomeFoundPresenter.refresh();
    }

    @Override
    public void showCarInfoList(List<CarNewsBean.CarNews> carNewsList) {
        // setData replaces the list contents, while showMoreCarInfoList appends through addData.
        mAdapter.setData(carNewsList);
    }

    @Override
    public void showMoreCarInfoList(List<CarNewsBean.CarNews> carNewsList) {
        mAdapter.addData(carNewsList);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void showToast(String msg) {
        CustomToast.show(AppLike.getApp(), msg);
    }

    @Override
    public void showToastWithPic(String msg) {
        CustomToast.showWithIcon(AppLike.getApp(), msg, R.drawable.toast_icon_net_fail);
    }

    @Override
    public void showFirstTool(List<AdDownloadItem> toolBeanList) {
        mFirstToolsLayout.setVisibility(View.VISIBLE);
        // Old cells are removed first, so repeated calls rebuild the grid rather than stacking a
        // second table.
        mFirstToolsLayout.removeAllViews();
        mFirstToolsLayout.addView(createToolsView(toolBeanList, R.layout.item_first_tool, COLUMN_4, "tools_first"));
    }

    @Override
    public void showSecTool(List<AdDownloadItem> toolBeanList) {
        mSecondToolsLayout.setVisibility(View.VISIBLE);
        mSecondToolsLayout.removeAllViews();
        mSecondToolsLayout.addView(createToolsView(toolBeanList, R.layout.item_second_tool, COLUMN_2, "tools_second"));
    }

    @Override
    public void hideFirstToolView() {
        mFirstToolsLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSecToolView() {
        mSecondToolsLayout.setVisibility(View.GONE);
    }

    @Override
    public void extToolDividerView() {
        // Reads the grids' current visibility, so it is only correct when called after the show or
        // hide calls for both grids. The divider appears only when both grids are GONE.
        if (mFirstToolsLayout.getVisibility() == View.GONE && mSecondToolsLayout.getVisibility() == View.GONE) {
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFlagChanged(boolean needClear) {
        // Passes the opposite of needClear to the host, so true becomes false.
        mINewFlagListener.onNewFlagChange(!needClear);
    }

    @Override
    public void setPresenter(FoundContract.Presenter presenter) {
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Still null if onCreateView has not run, in which case there is no banner to stop or
        // start.
        if (mComScrollAdBanner != null) {
            if (hide) {
                mComScrollAdBanner.stopBanner();
            } else {
                mComScrollAdBanner.startBanner();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement NewFlagListener, or this cast throws
        // ClassCastException.
        mINewFlagListener = (NewFlagListener) activity;
    }

    /**
     * Builds a TableLayout with column cells per row, one inflated resource view for each non-null
     * item, then pads the last row with invisible cells. Example: 5 items in the first grid with
     * column 4 start rows at i=0 and i=4. The last row then holds 1 cell, so 4-1=3 placeholders
     * are added.
     */
    private View createToolsView(List<AdDownloadItem> toolBeanList, int resource, int column, String toolsType) {
        TableLayout toolsTableLayout = (TableLayout) LayoutInflater.from(getContext()).inflate(R.layout.car_buying_table, null);
        TableRow tableRow = null;
        // Counts the cells in the row being filled; after the loop it is the size of the last row,
        // which sets the padding.
        int mToolItemViewCount = 0;
        int itemViewCount = toolBeanList.size();
        final String mToolsType = toolsType;
        for (int i = 0; i < itemViewCount; i++) {
            AdDownloadItem item = toolBeanList.get(i);
            if (item == null) {
                continue;
            }
            // Row breaks follow the list index i, and skipped null positions count too, so new
            // rows start at i = 0, column, 2*column and so on.
            if (i % column == 0) {
                tableRow = new TableRow(getContext());
                mToolItemViewCount = 1;
            } else {
                mToolItemViewCount++;
            }
            View toolItemView = LayoutInflater.from(getContext()).inflate(resource, tableRow, false);
            QuametoDraweeView iconView = (QuametoDraweeView) toolItemView.findViewById(R.id.sdv_tool_icon);
            TextView toolName = (TextView) toolItemView.findViewById(R.id.tv_tool_name);
            TextView toolNewFlag = (TextView) toolItemView.findViewById(R.id.tv_new_flag);
            ImageView redDotFlag = (ImageView) toolItemView.findViewById(R.id.iv_red_flag);
            TextView adFlag = (TextView) toolItemView.findViewById(R.id.tv_ad_flag);
            TextView toolDesc = (TextView) toolItemView.findViewById(R.id.tv_tool_desc);
            RelativeLayout mToolLayout = (RelativeLayout) toolItemView.findViewById(R.id.ll_tool);
            if (mToolLayout != null) {
                mToolLayout.setVisibility(View.VISIBLE);
            }

            toolName.setText(item.getTitle());

            if (!TextUtils.isEmpty(item.getIconurl())) {
                iconView.setImageURI(Uri.parse(item.getIconurl()));
            }

            if (toolDesc != null) {
                if (item.getDesc() == null || item.getDesc().isEmpty()) {
                    toolDesc.setVisibility(View.INVISIBLE);
                } else {
                    toolDesc.setText(item.getDesc());
                    toolDesc.setVisibility(View.VISIBLE);
                }
            }

            // Copied into a final local so that the click listener keeps this item's index.
            final int position = i;
            Tips tips = item.getTips();
            if (tips != null) {
                String newFlagStatus = tips.getNewflag1();
                // A flag shows only for the exact string true. Null or any other value leaves it
                // INVISIBLE, so it still takes its space in the cell.
                if (newFlagStatus != null && newFlagStatus.equals("true")) {
                    toolNewFlag.setVisibility(View.VISIBLE);
                } else {
                    toolNewFlag.setVisibility(View.INVISIBLE);
                }

                String redFlagStatus = tips.getRedpoint1();
                if (redFlagStatus != null && redFlagStatus.equals("true")) {
                    redDotFlag.setVisibility(View.VISIBLE);
                } else {
                    redDotFlag.setVisibility(View.INVISIBLE);
                }

                String adFlagStatus = tips.getAd();
                if (adFlagStatus != null && adFlagStatus.equals("true")) {
                    adFlag.setVisibility(View.VISIBLE);
                } else {
                    adFlag.setVisibility(View.INVISIBLE);
                }
            } else {
                toolNewFlag.setVisibility(View.INVISIBLE);
                redDotFlag.setVisibility(View.INVISIBLE);
                adFlag.setVisibility(View.INVISIBLE);
            }

            toolItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callers pass tools_first or tools_second, so the click is forwarded
                    // under the same name; any other value would make the click do nothing.
                    if (!UtilsString.isEmpty(mToolsType)) {
                        if ("tools_first".equals(mToolsType)) {
                            onToolItemClick("tools_first", position, item);
                        } else if ("tools_second".equals(mToolsType)) {
                            onToolItemClick("tools_second", position, item);
                        }
                    }
                }
            });

            tableRow.addView(toolItemView);
            // A new row is added to the table right after its first cell, so later cells added to
            // the same row object appear in it too.
            if (i % column == 0 && tableRow.getChildCount() > 0) {
                toolsTableLayout.addView(tableRow);
            }
        }
        //当现有的tool的个数小于所需要的固定格式；
        //比如：工具箱第一行是4个，第二行是2个。若size是5，需要补齐3个为4个
        //若size是3，需要补齐1个为2个
        int fixCount = 0;
        // The padding is chosen by toolsType, not by the column argument. Example: 3 items in the
        // second grid start rows at i=0 and i=2, the last row holds 1 cell, so 2-1=1 placeholder
        // is added.
        if ("tools_first".equals(toolsType)) {
            //判断是否是第一行，是需要计算保持在4个
            fixCount = COLUMN_4 - mToolItemViewCount;
        } else if ("tools_second".equals(toolsType)) {
            fixCount = COLUMN_2 - mToolItemViewCount;
        }
        if (fixCount > 0) {//如果够4个，不需要增加隐藏view
            //补充隐藏空view，保持对齐
            for (int i = 0; i < fixCount; i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_busybox, tableRow, false);
                view.setVisibility(View.INVISIBLE);
                // Zero width with weight 1 lets each placeholder take an equal weighted share of
                // the row width.
                view.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
                tableRow.addView(view);
            }
        }
        return toolsTableLayout;
    }

    /**
     * @param toolsType 哪个工具
     * @param position  工具位置
     * @param item      工具对象
     */
    private void onToolItemClick(String toolsType, int position, AdDownloadItem item) {
        if (item != null) {
            // Logging happens only when the item carries client log data. The presenter is told of
            // the click and the item's action is launched either way.
            if (item.getClientlog() != null) {
                EventTracker.track(item.getClientlog().getPagetype(), item.getClientlog().getActiontype());
            }
            mHomeFoundPresenter.onToolClick(toolsType, position);
            ActionLauncher.launch(getActivity(), item.getAction());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.CategoryUpdateEvent eventMessages) {
        // Category updates posted to the default EventBus reach the presenter here, on the main
        // thread.
        mHomeFoundPresenter.onCategoryUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, then unregisters from EventBus to match the register call in
        // onCreate.
        mHomeFoundPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

}
