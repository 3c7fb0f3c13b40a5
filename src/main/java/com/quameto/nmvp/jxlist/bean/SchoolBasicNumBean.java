/*
 * Header row holding a reply's total and today's counts, fixed at construction; the school list
 * builds one from every page-1 reply.
 */
package com.quameto.nmvp.jxlist.bean;

/** Header row: students applied in total and today. */
public class SchoolBasicNumBean extends BaseJxBean {
    private int sumcount;
    private int todaycount;

    public SchoolBasicNumBean(int sumcount, int todaycount) {
        super(TYPE_HEADER);
        this.sumcount = sumcount;
        this.todaycount = todaycount;
    }

    public int getSumcount() {
        return sumcount;
    }

    public int getTodaycount() {
        return todaycount;
    }
}
