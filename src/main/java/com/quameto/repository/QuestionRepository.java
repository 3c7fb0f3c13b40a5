/*
 * Serves the question bank from an asset as RxJava Observables that do their work on the io
 * scheduler, filtering chapters and questions by car type and kemu. The asset text is read once
 * and cached as a string under the instance lock, but every load re-parses it with Gson. Each call
 * therefore yields new Chapter and Question objects that callers may change without affecting
 * other calls. Per-question answer and collect state is stored in the "question_record"
 * preferences under keys "a"+id and "c"+id. questions() copies that state into each result, and
 * saveRecords writes it back.
 */
package com.quameto.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quameto.AppLike;
import com.quameto.bean.Chapter;
import com.quameto.bean.Question;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The question bank shipped in assets/questions.json, with the user's answers and collects kept in
 * preferences. Each load hands out fresh Question objects carrying the saved records.
 */
public class QuestionRepository {
    private static final String ASSET = "questions.json";
    /**
     * Created lazily inside the class-locked getInstance using the application context.
     */
    private static QuestionRepository sInstance;

    private final Context mContext;
    private final SharedPreferences mRecords;
    /**
     * Null until the first readBank; afterwards it holds the whole asset text.
     */
    private String mBankJson;

    /**
     * Gson target; the fields are filled from the JSON keys "chapters" and "questions".
     */
    private static class Bank {
        List<Chapter> chapters;
        List<Question> questions;
    }

    QuestionRepository(Context context) {
        mContext = context;
        mRecords = context.getSharedPreferences("question_record", Context.MODE_PRIVATE);
    }

    public static synchronized QuestionRepository getInstance() {
        if (sInstance == null) {
            sInstance = new QuestionRepository(AppLike.getApp());
        }
        return sInstance;
    }

    /**
     * Each chapter matching the car type and kemu has its count raised once for every bank
     * question with the same mid. That count includes questions of any car type, kemu or place
     * flag. Because the bank is freshly parsed, counts do not build up across calls. For example,
     * a chapter whose JSON count is absent (Gson leaves 0) and which has two questions with its
     * mid reports 2.
     */
    public Observable<List<Chapter>> getChapters(final int carType, final int kemuType) {
        return load(new Callable<List<Chapter>>() {
            @Override
            public List<Chapter> call() throws Exception {
                Bank bank = readBank();
                List<Chapter> list = new ArrayList<>();
                // The nested scan costs chapters times questions on every call.
                for (Chapter c : bank.chapters) {
                    if (c.carType == carType && c.kemu == kemuType) {
                        for (Question q : bank.questions) {
                            if (q.getMid() == c.mid) {
                                c.count++;
                            }
                        }
                        list.add(c);
                    }
                }
                return list;
            }
        });
    }

    /** The non-place questions of the car type and kemu, in bank order. */
    public Observable<List<Question>> getExerciseQuestions(int carType, int kemuType) {
        // A mid of -1 turns off the chapter filter.
        return questions(carType, kemuType, false, -1);
    }

    public Observable<List<Question>> getPlaceQuestions(int carType, int kemuType) {
        return questions(carType, kemuType, true, -1);
    }

    /**
     * Limited to non-place questions of the given chapter.
     */
    public Observable<List<Question>> getChapterQuestions(int carType, int kemuType, int mid) {
        return questions(carType, kemuType, false, mid);
    }

    private Observable<List<Question>> questions(final int carType, final int kemuType, final boolean place, final int mid) {
        return load(new Callable<List<Question>>() {
            @Override
            public List<Question> call() throws Exception {
                List<Question> list = new ArrayList<>();
                for (Question q : readBank().questions) {
                    // The place flag must match exactly, and any negative mid skips the chapter
                    // test.
                    if (q.getCarType() == carType && q.getKemu() == kemuType && q.isPlace() == place
                            && (mid < 0 || q.getMid() == mid)) {
                        // A question with no saved record gets selection 0 and collect false.
                        q.getExtraInfo().setSelected(mRecords.getInt("a" + q.getId(), 0));
                        q.setCollect(mRecords.getBoolean("c" + q.getId(), false));
                        list.add(q);
                    }
                }
                return list;
            }
        });
    }

    /** Keeps the answers and collect flags of the questions. */
    public void saveRecords(List<Question> questions) {
        // One editor for the whole batch; apply writes asynchronously and reports no failure.
        SharedPreferences.Editor editor = mRecords.edit();
        for (Question q : questions) {
            editor.putInt("a" + q.getId(), q.getExtraInfo().getSelected());
            editor.putBoolean("c" + q.getId(), q.iscollect());
        }
        editor.apply();
    }

    private <T> Observable<T> load(Callable<T> callable) {
        // fromCallable defers the work until subscription, and subscribeOn runs it on an io
        // thread. Subscribers must observe on the main thread before touching views. An exception
        // from the callable reaches onError.
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }

    private Bank readBank() throws IOException {
        // The lock ensures that concurrent io threads read the asset at most once.
        synchronized (this) {
            if (mBankJson == null) {
                InputStream in = mContext.getAssets().open(ASSET);
                try {
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the whole stream as one token. An empty asset makes next() throw
                    // NoSuchElementException.
                    mBankJson = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } finally {
                    in.close();
                }
            }
        }
        // Parsed outside the lock on every call, which is what gives each caller its own objects.
        return new Gson().fromJson(mBankJson, Bank.class);
    }
}
