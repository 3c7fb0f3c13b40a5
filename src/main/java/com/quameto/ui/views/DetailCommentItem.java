/*
 * Vertical pair of text views built in code: a header line and the comment body.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.bean.detail.DetailCommentarea;

/** One comment: author with stars and time, then the text (clipped to the max lines). */
public class DetailCommentItem extends LinearLayout {
    private final TextView mHeadTv;
    private final TextView mContentTv;
    /**
     * Comment source type; 'jl' labels the score as a coach score, and any other value as a
     * driving-school one.
     */
    private String mType;

    public DetailCommentItem(Context context) {
        this(context, null);
    }

    public DetailCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeadTv = new TextView(context);
        mContentTv = new TextView(context);
        addView(mHeadTv);
        addView(mContentTv);
    }

    public void setMaxLine(int lines) {
        mContentTv.setMaxLines(lines);
    }

    /**
     * Must be set before setCommentInfo, because the header reads it only when a comment is bound.
     */
    public void setType(String type) {
        mType = type;
    }

    public void setCommentInfo(DetailCommentarea.CommentInfo info) {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: nickname A, star 5 and type 'jl' give "A  教练评分5星  " followed by the time.
        mHeadTv.setText(info.nickname + "  " + ("jl".equals(mType) ? "教练" : "驾校") + "评分" + info.star + "星  " + info.time);
        mContentTv.setText(info.content);
    }
}
