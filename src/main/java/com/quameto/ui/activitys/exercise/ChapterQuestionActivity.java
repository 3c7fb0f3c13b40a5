/*
 * Lists the chapters for the car type and subject type read from preferences, and opens a
 * chapter's exercise page when a row is tapped. afterOnCreate reads both types and stores the
 * subtitle. onResume queries the repository with them and passes the list to initView. initView
 * wires the ListView and adapter once and replaces the adapter's data on each later non-empty
 * load. A tap sends the row's mid as the "cid" extra to ExerciseChapterActivity.
 */
package com.quameto.ui.activitys.exercise;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.bean.Chapter;
import com.quameto.dao.database.AppPreferences;
import com.quameto.repository.QuestionRepository;
import com.quameto.ui.adatpers.chapter.ChapterAdapter;
import com.quameto.utils.UtilsToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChapterQuestionActivity extends BaseActivity {

    private List<Chapter> chapters = new ArrayList<>();
    private ListView listView;
    private AlertDialog alertDialog;
    private ChapterAdapter adapter;
    private int carType;
    private int kemuType;
    private Subscription mSubscription;

    @Override
    protected void afterOnCreate() {
        getType();
        AppPreferences.setSubTitle(mContext, getSubTitle());
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_exercise_chapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chapters reload on every resume, and results arrive on the main thread because initView
        // touches views. A pause drops a query that is still running.
        mSubscription = QuestionRepository.getInstance().getChapters(carType, kemuType).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Chapter>>() {
            @Override
            public void call(List<Chapter> chapters) {
                ChapterQuestionActivity.this.chapters = chapters;
                initView();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Assigned in onResume, which the lifecycle runs before each onPause, so it is not null
        // here.
        mSubscription.unsubscribe();
    }

    @Override
    protected String getSubTitle() {
        return "章节练习";
    }

    private void getType() {
        carType = AppPreferences.getCarType(mContext);
        kemuType = AppPreferences.getKemuType(mContext);
    }

    private void initView() {
        // An empty result only shows the no-data toast and skips all view setup.
        if (chapters.size() == 0) {
            UtilsToast.s(R.string.no_data);
        } else {
            // listView doubles as the first-load flag: the view lookup, adapter and click listener
            // are created once, and reloads from later resumes only reach setData.
            if (listView == null) {
                listView = (ListView) findViewById(R.id.listView1);
                adapter = new ChapterAdapter(this);
                listView.setAdapter(adapter);
                listView.setDividerHeight(1);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The rows on screen, which an empty result leaves in place.
                        startExercise(adapter.getItem(position).mid, position);
                    }

                });
            }
            adapter.setData(chapters);
        }
    }

    @SuppressLint("NewApi")
    private void startExercise(int cid, int position) {
        // The action title goes into preferences before the chapter page is started, and the
        // chapter id is the only extra.
        Intent intent = new Intent(this, ExerciseChapterActivity.class);
        intent.putExtra("cid", cid);
        AppPreferences.setActionTitle(this, getString(R.string.action_title_chapter));
        startActivity(intent);
    }
}
