/*
 * Practice over place questions: the question source and the saved position come from the
 * place-specific repository call and preference keys instead of the base defaults.
 */
package com.quameto.ui.activitys.exercise;

import com.quameto.bean.Question;
import com.quameto.dao.database.AppPreferences;
import com.quameto.repository.QuestionRepository;

import java.util.List;

import rx.Observable;

public class ExercisePlaceActivity extends ExerciseActivity {

    @Override
    protected Observable<List<Question>> getQuestionObservable() {
        // Intent extras override the type fields, each falling back to its current value when the
        // extra is absent.
        kemuType = getIntent().getIntExtra("kemuType", kemuType);
        carType = getIntent().getIntExtra("car_ype", carType);
        return QuestionRepository.getInstance().getPlaceQuestions(carType, kemuType);
    }

    @Override
    protected int getIndex() {
        return AppPreferences.getPlaceQuestionIndex();
    }

    @Override
    protected void saveQuestionIndexs(int currentItem) {
        // Called on each page change, and pairs with getIndex, which reads the same preference.
        AppPreferences.savePlaceQuestionIndex(currentItem);
    }

    @Override
    protected void saveIsShowExerciseTips() {
        AppPreferences.savePlaceExerciseTips(true);
    }

    @Override
    protected boolean isShowExerciseTips() {
        return AppPreferences.isShowPlaceExerciseTips();
    }
}
