/*
 * Requests the current user's exam results from "home/saibo_progress" and lists one text row per
 * subject. Rows with a positive score open SaiboShareSorceActivity with that score and subject;
 * other rows are not clickable. A null or empty reply shows a single placeholder row.
 */
package com.quameto.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 赛伯考试进度：各科目成绩，点有成绩的科目进入考试荣誉页
 */
public class SaiboExamProgressActivity extends BaseActivity {

    /**
     * Filled by Gson from the reply; a score of 0 or below is shown as not taken.
     */
    static class ExamResult {
        String kemu;
        int score;
    }

    /**
     * Container for the result rows; showResults rebuilds its children.
     */
    private LinearLayout mList;

    @Override
    protected String getSubTitle() {
        return "考试进度";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_saibo_progress;
    }

    @Override
    protected void afterOnCreate() {
        mList = (LinearLayout) findViewById(R.id.ll_saibo_progress);
        // The user id is the only query parameter.
        Map<String, String> params = Collections.singletonMap("userid", AccountUtils.getUserId());
        new NetWorkModel<List<ExamResult>, Map<String, String>>(this, "home/saibo_progress", new TypeToken<List<ExamResult>>() {
        }.getType()).updateData(params, new NetWorkModel.UpdateListener<List<ExamResult>>() {
            @Override
            public void finishUpdate(List<ExamResult> results) {
                showResults(results);
            }
        });
    }

    private void showResults(List<ExamResult> results) {
        // Clears the old rows first, so a repeated call does not duplicate them.
        mList.removeAllViews();
        // Both failure (null) and no results show the same non-clickable placeholder.
        if (results == null || results.isEmpty()) {
            addRow("暂无考试成绩", null);
            return;
        }
        for (ExamResult result : results) {
            // For example, kemu "科目一" with score 92 gives "科目一  92分" and a clickable row; a score
            // of 0 gives "科目一  未考" with no click.
            addRow(result.kemu + "  " + (result.score > 0 ? result.score + "分" : "未考"), result.score > 0 ? result : null);
        }
    }

    private void addRow(String text, final ExamResult result) {
        // Reuses the title-only layout as a row. Passing mList gives correct layout params, and
        // false leaves adding to addView below.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.fragment_title_only, mList, false);
        row.setText(text);
        if (result != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The score travels as "sorce" and the subject as "kemuType".
                    startActivity(new Intent(mContext, SaiboShareSorceActivity.class)
                            .putExtra("sorce", result.score).putExtra("kemuType", result.kemu));
                }
            });
        }
        mList.addView(row);
    }
}
