/*
 * Shows one page-by-page list of questions, answers or asks, chosen by the subclass through
 * getType(), and lets the user delete items of the first two kinds. The presenter does the loading
 * and deleting, and answers through onSuccess, onFail, onDeleteSuccess and onToast. The first load
 * starts at view creation for logged-in question lists, or when the tab first becomes visible to a
 * logged-in user. Pulling from the end asks for the next page. The timestamp and page index
 * returned by each successful load are kept and sent back with the following request.
 */
package com.quameto.nmvp.jxdetail.qa;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.common.account.AccountUtils;
import com.quameto.databinding.FragmentQuestionListBinding;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.jxdetail.qa.bean.QuestionListBean;
import com.quameto.ui.fragment.BaseFragment;
import com.quameto.ui.views.pullrefesh.PullRefreshLayout;
import com.quameto.utils.UtilsToast;
import com.jxedtbaseuilib.view.CommonDialog;
import com.jxedtbaseuilib.view.LoadingDialog;
import com.jxedtbaseuilib.view.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QuestionListFragment extends BaseFragment implements AccountUtils.LoginStateListener, QuestionListContract.QuestionListView, PullRefreshLayout.OnRefreshListener {
    /**
     * Page size sent with every load request, whether first load, retry, reload or next page.
     */
    private static final int PAGESIZE = 10;
    /**
     * Value returned by getType(). It picks the adapter layout and the delete call. TYPE_ASK lists
     * get no delete action at all.
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_ASK = 3;
    private FragmentQuestionListBinding mBinding;
    /**
     * Last-page flag from the latest response. While it is true, pulling shows a toast instead of
     * requesting more.
     */
    private boolean mIsLastpage;
    /**
     * Page index from the latest successful response, starting at 1. The next-page request sends
     * this value plus one.
     */
    private int mPageIndex = 1;
    /**
     * Starts as "0" and is replaced by each response's timestamp, which is sent back with every
     * later request.
     */
    private String mTimeStamp = "0";

    private QuestionListAdapter mAdapter;
    private QuestionListContract.QuestionListPresenter mPresenter;
    private LoadingDialog loading;//删除时每加载的Loading

    private boolean isLoaded;//数据是否已经加载过，避免多次加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView runs, so initView and the retry listener can
        // already use it. It is detached in onDestroy.
        mPresenter = new QuestionListPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_list, container, false);
        mBinding = DataBindingUtil.bind(rootView);

        initView();
        return rootView;
    }

    /**
     * Subclass-supplied list kind, one of the TYPE_ constants.
     */
    public abstract int getType();

    /**
     * Passed to setText(int), so it must be a string resource id for the empty-list tips.
     */
    public abstract int getTips();

    private void initView() {
        mAdapter = new QuestionListAdapter(getType(), getContext());
        //删除权限去掉
        if (getType() != QuestionListFragment.TYPE_ASK) {
            mAdapter.setItemActionListener(new QuestionListAdapter.ItemActionListener() {
                @Override
                public void onItemAction(int position, String qIdOrAId) {
                    showDialog(position, qIdOrAId);
                }
            });
        }
        mBinding.tipsView.setText(getTips());
        mBinding.refreshLayout.setAdapter(mAdapter);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.refreshLayout.setMode(PullRefreshLayout.RefreshMode.PULL_FROM_END);
        mBinding.loadingView.setRetryListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always asks for page 1 with the stored timestamp, whatever page failed.
                mPresenter.loadQuestions(getType(), mTimeStamp, 1, PAGESIZE);
            }
        });

        // Only question lists load at once. Other types wait for setUserVisibleHint, which also
        // covers a visibility hint that arrived before the view existed.
        if (getType() == QuestionListFragment.TYPE_QUESTION && AccountUtils.isLogin()) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request goes out, so a later visibility change does not start a second
        // first load, even if this one fails.
        isLoaded = true;
        mBinding.loadingView.showLoading();
        mPresenter.loadQuestions(getType(), mTimeStamp, mPageIndex, PAGESIZE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The binding and presenter checks matter because this hint can arrive before onCreate or
        // onCreateView. In that case nothing loads here.
        if ((!isLoaded) && isVisibleToUser && AccountUtils.isLogin() && mBinding != null && mPresenter != null) {
            loadData();
        }
    }

    private void showDialog(final int position, final String qIdOrAId) {
        new CommonDialog.DialogBuilder(getContext())
                .setTitle(R.string.tips_delete_question)
                .setButton(R.string.dialog_delete_cancel)
                .setButton(R.string.dialog_delete_ok)
                .setButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, int pos) {
                        dialog.dismiss();
                        // Only button position 1 starts a deletion. Any other position just closes
                        // the dialog.
                        if (pos == 1) {
                            loading = new LoadingDialog(getContext());
                            loading.showLoading();
                            // Question lists delete by question id. Every other type reaching here
                            // deletes by answer id.
                            if (getType() == QuestionListFragment.TYPE_QUESTION) {
                                mPresenter.deleteQuestion(position, qIdOrAId);
                            } else {
                                mPresenter.deleteAnswer(position, qIdOrAId);
                            }
                        }
                    }
                }).setListener(CommonDialog.DialogStyle.normal).build().show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.ImeiBindEvent event) {
        // Reloads from page 1 with the full-screen loading view shown, like a first load.
        mBinding.loadingView.showLoading();
        mPresenter.loadQuestions(getType(), mTimeStamp, 1, PAGESIZE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.LoadMoreEvent event) {

    }

    @Override
    public void onSuccess(QuestionListBean data) {
        // Posted on every successful load, including next-page loads.
        EventBus.getDefault().post(new EventMessages.LoginStateEvent(false));
        mTimeStamp = data.timestamp;
        mIsLastpage = data.lastpage;
        mPageIndex = data.pageindex;
        // A response with page index 1 replaces the adapter data and hides the loading view. For
        // example, a response with page index 3 is appended and ends the pull indicator.
        if (mPageIndex == 1) { //initial or refresh
            mBinding.loadingView.hideLoading();
            mAdapter.setData(data.infolist);
        } else { //loadmore
            mBinding.refreshLayout.onRefreshComplete();
            mAdapter.addData(data.infolist);
        }
        // Tips are hidden only when this page has items. An empty page leaves the tips as they
        // were.
        if (data.infolist != null && data.infolist.size() > 0) {
            mBinding.tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail() {
        mBinding.refreshLayout.onRefreshComplete();
        // A visible loading view means a first load, retry or reload failed, so the error is shown
        // in place. Otherwise the list already on screen stays and only a toast appears.
        if (mBinding.loadingView.getVisibility() == View.VISIBLE) {
            mBinding.loadingView.showError(ResourceUtils.getString(R.string.refresh_load_error));
        } else { //loadmore: the loaded list stays
            UtilsToast.showToast(ResourceUtils.getString(R.string.refresh_load_error));
        }
    }

    @Override
    public void onDeleteSuccess(int position) {
        // Null until a deletion has been confirmed in the dialog.
        if (loading != null) {
            loading.hideLoading();
        }
        mAdapter.removeItem(position);
        //删除完后无数据需要显示提示
        if (mAdapter.getData() != null && mAdapter.getData().size() == 0) {
            mBinding.tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullToRefreshBase) {
        // For example, after page 2 has loaded this requests page 3 with the stored timestamp.
        if (!mIsLastpage) { //loadmore
            mPresenter.loadQuestions(getType(), mTimeStamp, mPageIndex + 1, PAGESIZE);
        } else {
            //already last page
            mBinding.refreshLayout.onRefreshComplete();
            UtilsToast.showToast("已经是最后一页了");
        }
    }

    @Override
    public void onToast(String info) {
        // Ends the deletion loading dialog, if one was ever created, before showing the message.
        if (loading != null) {
            loading.hideLoading();
        }
        UtilsToast.showToast(info);
    }
}
