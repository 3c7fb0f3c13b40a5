/*
 * Represents one bank question whose fixed data has getters only, plus an ExtraInfo holding the
 * user's answer state. isDone, isRight and isWrong all read the selected mask from that ExtraInfo,
 * so setting it through getExtraInfo().setSelected is what changes their results. Apart from the
 * ExtraInfo fields, only collect has a setter.
 */
package com.quameto.bean;

import java.util.List;

/**
 * One question of the bundled bank. Options are "A".."D" in order; answer is a bit mask over them
 * (bit 0 = A). Judge questions have two options.
 */
public class Question {
    /** type: 0 judge, 1 single choice, 2 multiple choice. */
    public static final int TYPE_MULTI = 2;

    private int id;
    private int mid;
    private int carType;
    private int kemu;
    private int type;
    private boolean place;
    private String question;
    private List<String> options;
    private int answer;
    private String explain;
    private boolean collect;
    /**
     * Marked transient, so it is left out of any serialization that honours that modifier; it
     * starts null and getExtraInfo fills it on first use.
     */
    private transient ExtraInfo extraInfo;

    /** What the user did with this question: chosen options (0 = not answered) and the panels. */
    public static class ExtraInfo {
        /**
         * Uses the same bit layout as answer, so isRight can be a plain equality; for example,
         * picking A and C on a multiple choice question stores 5.
         */
        private int selected;
        private boolean explainshow;
        private int removed;

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public boolean isExplainshow() {
            return explainshow;
        }

        public void setExplainshow(boolean explainshow) {
            this.explainshow = explainshow;
        }

        public int getRemoved() {
            return removed;
        }

        public void setRemoved(int removed) {
            this.removed = removed;
        }
    }

    public int getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public int getCarType() {
        return carType;
    }

    public int getKemu() {
        return kemu;
    }

    public int getType() {
        return type;
    }

    public boolean isPlace() {
        return place;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }

    public String getExplain() {
        return explain;
    }

    public boolean iscollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Creates the ExtraInfo on the first call and returns that same instance afterwards, so
     * callers never get null and writes made through it persist.
     */
    public ExtraInfo getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = new ExtraInfo();
        }
        return extraInfo;
    }

    /**
     * A question counts as done once any option bit is set.
     */
    public boolean isDone() {
        return getExtraInfo().selected != 0;
    }

    /**
     * Right only on an exact mask match: with answer 5 (AC), a selection of 1 (A alone) is wrong,
     * not partly right.
     */
    public boolean isRight() {
        return isDone() && getExtraInfo().selected == answer;
    }

    /**
     * Both isRight and isWrong require isDone, so an unanswered question is neither, and for an
     * answered one exactly one of them holds.
     */
    public boolean isWrong() {
        return isDone() && getExtraInfo().selected != answer;
    }

    /** Letters of a mask, e.g. 5 gives "AC". */
    public static String letters(int mask) {
        StringBuilder sb = new StringBuilder();
        // Only bits 0 to 3 are read, so higher bits are ignored and 0 gives an empty string;
        // letters come out in A-to-D order whatever the choice order, e.g. 6 gives "BC".
        for (int i = 0; i < 4; i++) {
            if ((mask & (1 << i)) != 0) {
                sb.append((char) ('A' + i));
            }
        }
        return sb.toString();
    }
}
