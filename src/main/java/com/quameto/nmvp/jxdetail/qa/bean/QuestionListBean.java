/*
 * Reply type of the qa/list request; infolist holds this page's entries and lastpage marks the
 * final page.
 */
package com.quameto.nmvp.jxdetail.qa.bean;

import java.util.List;

/** A page of questions or answers. */
public class QuestionListBean {
    public String timestamp;
    public boolean lastpage;
    public int pageindex;
    public List<QuestionItem> infolist;

    public static class QuestionItem {
        public String id;
        public String title;
        public String content;
        public String time;
    }
}
