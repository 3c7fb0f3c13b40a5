/*
 * Serializable description of a feedback scene: a title, a scene id, a question id, a question
 * version and the list of feedback types offered, each reachable through a plain getter and
 * setter.
 */
package com.quameto.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedBackScene implements Serializable {

    /**
     * Value meaning that no question version was given; questionversion starts at it, so an object
     * never given one reads -1 rather than 0.
     */
    public static final int DEFAULT_QUESTION_VERSION = -1;

    private String title;
    private int sid;
    private int questionversion = DEFAULT_QUESTION_VERSION; //意见版本ID，默认为-1
    /**
     * With Gson the JSON key is feedtype while the Java field is feedBackTypes; renaming the field
     * keeps the mapping, and changing the annotation value changes it.
     */
    @SerializedName("feedtype")
    private List<FeedBackType> feedBackTypes;
    private long questionid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public List<FeedBackType> getFeedBackTypes() {
        return feedBackTypes;
    }

    public void setFeedBackTypes(List<FeedBackType> feedBackTypes) {
        this.feedBackTypes = feedBackTypes;
    }

    public int getQuestionversion() {
        return questionversion;
    }

    public void setQuestionversion(int questionversion) {
        this.questionversion = questionversion;
    }

    public long getQuestionid() {
        return questionid;
    }

    public void setQuestionid(long questionid) {
        this.questionid = questionid;
    }
}
