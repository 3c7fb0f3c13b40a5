/*
 * Shows the comment summary on a detail screen and lets the user move on to the full list or to
 * writing a comment. setData hides the write link when users view their own profile. It then
 * either fills the counts, the more link and one sample comment, or shows the no-comment text with
 * a count of 0. The write link runs through tryComment, which checks membership for school
 * details, then login, and only then opens the submit screen. A successful login comes back
 * through onActivityResult to the same submit step.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.detail.DetailBaseInfoArea;
import com.quameto.bean.detail.DetailCommentarea;
import com.quameto.bean.detail.DetailInfo;
import com.quameto.statistics.EventTracker;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.params.DetailParams;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.ui.activitys.DetailCommentListActivity;
import com.quameto.ui.activitys.SubmitCommentActivity;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.views.DetailCommentItem;
import com.quameto.utils.UtilsToast;

/**
 * 评价
 */
public class CommentPage extends BasePage<DetailInfo> implements View.OnClickListener {

    /**
     * Used for tracking, the comment list and submit screens, and the membership check; its
     * detailType selects the jx or jl behaviour.
     */
    private DetailParams params;

    private LinearLayout commentLayout;
    private TextView gotoCommentTv;

    private TextView noCommentTv;

    private RelativeLayout moreCommentLayout;
    private TextView moreCommentTv;
    private TextView commentCountTv;

    private TextView niceTv;
    private TextView middleTv;
    private TextView badTv;

    private DetailCommentItem commentItem;

    public CommentPage(DetailParams params) {
        this.params = params;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basepage_jx_detail_comment, null);

        commentLayout = (LinearLayout) root.findViewById(R.id.ll_comment);
        moreCommentLayout = (RelativeLayout) root.findViewById(R.id.ll_more_comment);
        moreCommentTv = (TextView) root.findViewById(R.id.tv_more_comment);

        commentItem = (DetailCommentItem) root.findViewById(R.id.comment_item);

        badTv = (TextView) root.findViewById(R.id.tv_bad);
        middleTv = (TextView) root.findViewById(R.id.tv_middle);
        niceTv = (TextView) root.findViewById(R.id.tv_nice);

        noCommentTv = (TextView) root.findViewById(R.id.tv_no_comment);
        commentCountTv = (TextView) root.findViewById(R.id.tv_comment_count);
        gotoCommentTv = (TextView) root.findViewById(R.id.tv_goto_comment);
        gotoCommentTv.setOnClickListener(this);
        moreCommentLayout.setOnClickListener(this);
        return root;
    }

    @Override
    public void setData(DetailInfo detail) {
        DetailBaseInfoArea baseinfoarea = detail.getBaseinfoarea();

        if (baseinfoarea != null) {
            // The write link is hidden only when a positive stored user id equals the base info
            // id; nothing here shows it again.
            long userId = AppPreferences.getUserId();
            boolean selfTeacher = userId > 0 && baseinfoarea.getId() == userId;
            if (selfTeacher) {
                gotoCommentTv.setVisibility(View.GONE);
            }
        }

        DetailCommentarea commentarea = detail.getCommentarea();
        // The summary appears only when the comment area and its action both exist; otherwise the
        // count text is set to (0条).
        if (commentarea != null && commentarea.getAction() != null) {
            commentLayout.setVisibility(View.VISIBLE);
            noCommentTv.setVisibility(View.GONE);

            int dp3 = commentarea.getDp3();
            int dp2 = commentarea.getDp2();
            int dp1 = commentarea.getDp1();
            // Each count follows its label directly, so getDpcount 15 gives (15条) and getDp3 12
            // gives 好评12.
            commentCountTv.setText("(" + commentarea.getDpcount() + "条)");
            niceTv.setText("好评" + dp3);
            middleTv.setText("中评" + dp2);
            badTv.setText("差评" + dp1);

            if (commentarea.getAction() != null) {
                moreCommentTv.setText(commentarea.getMoretext());
                moreCommentLayout.setTag(commentarea.getAction());

                // The single sample comment is limited to two lines and given the detail type.
                commentItem.setMaxLine(2);
                commentItem.setType(params.detailType);
                commentItem.setCommentInfo(commentarea.getCommentinfo());
            }

        } else {
            commentLayout.setVisibility(View.GONE);
            noCommentTv.setVisibility(View.VISIBLE);
            commentCountTv.setText("(0条)");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_comment:
                if (params.detailType.equals("jx")) {
                    EventTracker.track("JiaXiaoDetail", "dianping");
                } else if (params.detailType.equals("jl")) {
                    EventTracker.track("JiaolianDetial", "dianping");
                }
                tryComment();
                break;

            case R.id.ll_more_comment:
                openCommentList();
                break;
        }
    }

    private void openCommentList() {
        Intent intent = new Intent(getContext(), DetailCommentListActivity.class);
        intent.putExtra("extparam", params);
        getContext().startActivity(intent);
    }

    private void tryComment() {
        // Order matters. For school details a non-member gets only a toast and never reaches
        // login. Otherwise a logged-out user goes to login first, and a logged-in user goes
        // straight to the submit screen.
        if (params.detailType.equals("jx") && !isSelfCoach()) {
            UtilsToast.s("本驾校学员才可评价");
        } else if (!AccountUtils.isLoggedIn()) {
            openLogin();
        } else {
            openSubmitComment();
        }
    }

    private boolean isSelfCoach() {
        // Compares the trimmed stored user id text with params.id as a decimal string, so the text
        // ' 42' and id 42 match.
        String id = AppPreferences.getUserIdText(getContext()).trim();
        return id.equals(String.valueOf(params.id));
    }

    private void openLogin() {
        // Requires the page's context to be an Activity, as the cast below shows.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // 1001: login request, answered in onActivityResult
        ((Activity) getContext()).startActivityForResult(intent, 1001);
    }

    private void openSubmitComment() {
        Intent intent = new Intent(getContext(), SubmitCommentActivity.class);
        intent.putExtra("detail_params", params);
        getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to request 1001 continues to the submit screen; cancelled logins
        // and other requests are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            openSubmitComment();
        }
    }
}
