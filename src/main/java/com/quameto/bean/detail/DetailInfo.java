/*
 * Gathers the parts of a school or coach detail reply: title, base info, description and comment
 * areas, plus lists of pass rates, promotions and courses, a bbs group, a question area and a
 * share url. Only isgray and passratelist are public fields; the rest are read through getters.
 * Small nested classes with public fields hold the list entries and keep rates, prices and times
 * as text.
 */
package com.quameto.bean.detail;

import java.util.List;

/** All slices of a detail; each page of the detail screen shows one. */
public class DetailInfo {
    public int isgray;
    public List<PassRate> passratelist;
    private DetailTitleArea titlearea;
    private DetailBaseInfoArea baseinfoarea;
    private DetailDescArea descarea;
    private DetailCommentarea commentarea;
    private List<Promotion> jxactivitylist;
    private List<Course> courselist;
    private BbsGroup bbsgrouparea;
    private QuestionArea wdarea;
    private String shareurl;

    public DetailTitleArea getTitlearea() {
        return titlearea;
    }

    public DetailBaseInfoArea getBaseinfoarea() {
        return baseinfoarea;
    }

    public DetailDescArea getDescarea() {
        return descarea;
    }

    public DetailCommentarea getCommentarea() {
        return commentarea;
    }

    public List<Promotion> getJxactivitylist() {
        return jxactivitylist;
    }

    public List<Course> getCourselist() {
        return courselist;
    }

    public BbsGroup getBbsgrouparea() {
        return bbsgrouparea;
    }

    public QuestionArea getWdarea() {
        return wdarea;
    }

    public String getShareurl() {
        return shareurl;
    }

    /**
     * Both kemu and rate are text, so no arithmetic is done on the pass rate here.
     */
    public static class PassRate {
        public String kemu;
        public String rate;
    }

    public static class Promotion {
        public String title;
        public String time;
    }

    public static class Course {
        public String name;
        public String licensetype;
        public String price;
        public String remarks;
    }

    public static class BbsGroup {
        public long id;
        public String name;
        public int count;
    }

    public static class QuestionArea {
        public int count;
        public String question;
        public String answer;
    }
}
