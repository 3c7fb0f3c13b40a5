/*
 * Holds the comment slice of a detail: dpscore as text, dpcount, the dp1 to dp3 counts, a more
 * link with its Action, and one CommentInfo sample.
 */
package com.quameto.bean.detail;

import com.quameto.bean.Action;

/** Comment slice: score, counts by rating and one sample comment. */
public class DetailCommentarea {
    /**
     * A String, so it is shown as sent, with no number formatting applied here.
     */
    private String dpscore;
    private int dpcount;
    private int dp1;
    private int dp2;
    private int dp3;
    private String moretext;
    private Action action;
    private CommentInfo commentinfo;

    public String getDpscore() {
        return dpscore;
    }

    public int getDpcount() {
        return dpcount;
    }

    public int getDp1() {
        return dp1;
    }

    public int getDp2() {
        return dp2;
    }

    public int getDp3() {
        return dp3;
    }

    public String getMoretext() {
        return moretext;
    }

    public Action getAction() {
        return action;
    }

    public CommentInfo getCommentinfo() {
        return commentinfo;
    }

    public static class CommentInfo {
        public String nickname;
        public String content;
        public String time;
        /**
         * An int star value, unlike the float star of DetailTitleArea.
         */
        public int star;
    }
}
