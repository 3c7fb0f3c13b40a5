/*
 * Fills a one-row block from the detail's Q&A area and makes the whole block open the question
 * list for the same params.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Intent;
import android.view.View;

import com.quameto.bean.detail.DetailInfo;
import com.quameto.common.model.params.DetailParams;
import com.quameto.ui.activitys.DetailQuestionListActivity;

import java.util.Collections;

/** Q&A of the school: count and the latest question; a tap opens the school's Q&A list. */
public class QuestionPage extends RowsPage<DetailInfo> implements View.OnClickListener {
    private final DetailParams params;

    public QuestionPage(DetailParams params) {
        this.params = params;
    }

    @Override
    public void setData(DetailInfo info) {
        DetailInfo.QuestionArea area = info.getWdarea();
        // A missing area counts as 0, and the next line reads the question and answer only when
        // the count is not 0, so a null area is never dereferenced.
        int count = area == null ? 0 : area.count;
        show("驾校问答（" + count + "）", Collections.singletonList(count == 0 ? "暂无问答" : "问：" + area.question + "\n答：" + area.answer));
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), DetailQuestionListActivity.class);
        intent.putExtra("extparam", params);
        getContext().startActivity(intent);
    }
}
