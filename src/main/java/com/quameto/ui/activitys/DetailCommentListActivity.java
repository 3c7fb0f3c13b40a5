/*
 * Reads DetailParams from the "extparam" extra and requests "comment/list" with its id and
 * detailType. It then appends one DetailCommentItem per comment to a LinearLayout and shows
 * failure, empty or count text above the list. Rows are plain children of the LinearLayout, not
 * recycled, so every comment's view is created at once.
 */
package com.quameto.ui.activitys;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.bean.detail.DetailCommentarea;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.params.DetailParams;
import com.quameto.ui.views.DetailCommentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** All comments of the school or coach in "extparam". */
public class DetailCommentListActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "全部评价";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_detail_comment_list;
    }

    @Override
    protected void afterOnCreate() {
        // The launching intent must carry a DetailParams under "extparam"; params is dereferenced
        // for id and detailType right below.
        final DetailParams params = (DetailParams) getIntent().getSerializableExtra("extparam");
        final LinearLayout list = (LinearLayout) findViewById(R.id.ll_comment_list);
        final TextView stateTv = (TextView) findViewById(R.id.tv_comment_state);
        Map<String, String> query = new HashMap<>();
        query.put("id", String.valueOf(params.id));
        query.put("type", params.detailType);
        // The TypeToken supplies the generic List type so Gson builds CommentInfo objects.
        new NetWorkModel<List<DetailCommentarea.CommentInfo>, Map<String, String>>(this, "comment/list",
                new TypeToken<List<DetailCommentarea.CommentInfo>>() {
                }.getType()).updateData(query, new NetWorkModel.UpdateListener<List<DetailCommentarea.CommentInfo>>() {
            @Override
            public void finishUpdate(List<DetailCommentarea.CommentInfo> comments) {
                // Null is treated as a failed load; the list is left untouched.
                if (comments == null) {
                    stateTv.setText("加载失败");
                    return;
                }
                // For example, three comments show "共3条评价".
                stateTv.setText(comments.isEmpty() ? "暂无评价" : "共" + comments.size() + "条评价");
                for (DetailCommentarea.CommentInfo comment : comments) {
                    DetailCommentItem item = new DetailCommentItem(DetailCommentListActivity.this);
                    // Each row gets the detail type from the intent along with its comment.
                    item.setType(params.detailType);
                    item.setCommentInfo(comment);
                    list.addView(item);
                }
            }
        });
    }
}
