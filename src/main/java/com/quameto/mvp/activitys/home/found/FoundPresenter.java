/*
 * Drives the found tab through two requests: "found/carnews" by page number and "found/tools" by
 * car type. A page 1 result replaces the news list and later pages append to it, with mPage kept
 * as the last page that returned items. Tool results fill both groups, then the view is told
 * whether any tool still carries an unseen mark; seen titles persist in the "found" preferences.
 * After detach, each network callback returns without touching the view.
 */
package com.quameto.mvp.activitys.home.found;

import android.content.SharedPreferences;

import com.quameto.AppLike;
import com.quameto.bean.AdDownloadItem;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.model.bean.CarNewsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FoundPresenter implements FoundContract.Presenter {

    static class ToolGroups {
        List<AdDownloadItem> first;
        List<AdDownloadItem> second;
    }

    private static final String SEEN_TOOLS = "found_seen_tools";
    private final FoundContract.View2 mView;
    private final SharedPreferences mPrefs = AppLike.getApp().getSharedPreferences("found", 0);
    private ToolGroups mTools;
    private int mPage = 1;
    /**
     * Only detach ever sets this, and nothing resets it, so a detached presenter ignores all later
     * responses.
     */
    private boolean mDetached;

    public FoundPresenter(FoundContract.View2 view) {
        mView = view;
    }

    @Override
    public void start() {
        loadTools();
        loadNews(1);
    }

    @Override
    public void refresh() {
        // Asks for the page after the last one that returned items: once pages 1 and 2 have
        // loaded, this requests page 3.
        loadNews(mPage + 1);
    }

    private void loadNews(final int page) {
        Map<String, String> params = Collections.singletonMap("page", String.valueOf(page));
        new NetWorkModel<CarNewsBean, Map<String, String>>(AppLike.getApp(), "found/carnews", CarNewsBean.class)
                .execute(params, new NetWorkModel.Callback<CarNewsBean>() {
                    @Override
                    public void finishUpdate(CarNewsBean bean) {
                        if (mDetached) {
                            return;
                        }
                        mView.onRefreshComplete();
                        if (page == 1) {
                            mView.showCarInfoList(bean.list);
                        } else if (bean.list.isEmpty()) {
                            mView.showToast("没有更多资讯了");
                            return;
                        } else {
                            mView.showMoreCarInfoList(bean.list);
                        }
                        mPage = page;
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error) {
                        onError("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onError(String error) {
                        if (!mDetached) {
                            mView.onRefreshComplete();
                            mView.showToastWithPic(error);
                        }
                    }
                });
    }

    private void loadTools() {
        Map<String, String> params = Collections.singletonMap("cartype", String.valueOf(AppPreferences.getCarType()));
        new NetWorkModel<ToolGroups, Map<String, String>>(AppLike.getApp(), "found/tools", ToolGroups.class)
                .updateData(params, new NetWorkModel.UpdateListener<ToolGroups>() {
                    @Override
                    public void finishUpdate(ToolGroups tools) {
                        if (mDetached) {
                            return;
                        }
                        mTools = tools;
                        // A null response hides both groups; otherwise each group is shown or
                        // hidden on its own.
                        if (tools == null || tools.first.isEmpty()) {
                            mView.hideFirstToolView();
                        } else {
                            mView.showFirstTool(tools.first);
                        }
                        if (tools == null || tools.second.isEmpty()) {
                            mView.hideSecToolView();
                        } else {
                            mView.showSecTool(tools.second);
                        }
                        mView.extToolDividerView();
                        // Passes true when no tool still has an unseen mark; the view receives
                        // this as needClear.
                        mView.onFlagChanged(newTools().isEmpty());
                    }
                });
    }

    private List<String> newTools() {
        List<String> titles = new ArrayList<String>();
        Set<String> seen = mPrefs.getStringSet(SEEN_TOOLS, new HashSet<String>());
        if (mTools != null) {
            List<AdDownloadItem> all = new ArrayList<AdDownloadItem>(mTools.first);
            all.addAll(mTools.second);
            for (AdDownloadItem item : all) {
                // A tool counts as new when it has tips, its title is not yet in the seen set, and
                // its new flag or red-point flag equals "true". Titles serve as identity, so tools
                // that share a title are marked seen together.
                if (item.getTips() != null && !seen.contains(item.getTitle())
                        && ("true".equals(item.getTips().getNewflag1()) || "true".equals(item.getTips().getRedpoint1()))) {
                    titles.add(item.getTitle());
                }
            }
        }
        return titles;
    }

    @Override
    public void onToolClick(String toolsType, int position) {
        // "tools_first" selects the first group and any other value selects the second; position
        // indexes into that group.
        String title = ("tools_first".equals(toolsType) ? mTools.first : mTools.second).get(position).getTitle();
        List<String> before = newTools();
        // Only a title that was still marked and unseen is saved, so repeat clicks on the same
        // tool write nothing.
        if (before.remove(title)) {
            // A new set is written because the set SharedPreferences returns must not be changed
            // in place.
            Set<String> seen = new HashSet<String>(mPrefs.getStringSet(SEEN_TOOLS, new HashSet<String>()));
            seen.add(title);
            mPrefs.edit().putStringSet(SEEN_TOOLS, seen).apply();
            // Example: with two new tools, clicking one leaves one, so false is passed; clicking
            // the last one passes true.
            mView.onFlagChanged(before.isEmpty());
        }
    }

    @Override
    public void onCategoryUpdate() {
        loadTools();
    }

    @Override
    public void detach() {
        mDetached = true;
    }
}
