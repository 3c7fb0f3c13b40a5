/*
 * Static tallies over a question list: how many questions are done and how many are right, each
 * counted in a single pass with no other state.
 */
package com.quameto.ui.fragment.exerices;

import com.quameto.bean.Question;

import java.util.List;

/** Counts over a question list. */
public class QuestionCounter {

    public static int countDone(List<Question> questions) {
        int n = 0;
        for (Question q : questions) {
            if (q.isDone()) {
                n++;
            }
        }
        return n;
    }

    public static int countRight(List<Question> questions) {
        int n = 0;
        for (Question q : questions) {
            if (q.isRight()) {
                n++;
            }
        }
        return n;
    }
}
