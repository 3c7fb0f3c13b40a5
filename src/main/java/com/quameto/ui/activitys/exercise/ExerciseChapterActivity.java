/*
 * Practice over the questions of a single chapter, fetched from QuestionRepository for the saved
 * car type and kemu and the chapter passed in EXTRA_CID.
 */
package com.quameto.ui.activitys.exercise;

import com.quameto.bean.Question;
import com.quameto.repository.QuestionRepository;

import java.util.List;

import rx.Observable;

/** The questions of one chapter ("cid": the chapter's mid). */
public class ExerciseChapterActivity extends ExerciseActivity {
    public static final String EXTRA_CID = "cid";

    @Override
    protected Observable<List<Question>> getQuestionObservable() {
        // A missing "cid" extra asks for chapter 0.
        return QuestionRepository.getInstance().getChapterQuestions(carType, kemuType, getIntent().getIntExtra(EXTRA_CID, 0));
    }
}
