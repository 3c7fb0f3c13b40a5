/*
 * Hosts a pager of questions loaded once in onCreate from the subclass's getQuestionObservable().
 * The pager adapter, the board grid and the answer counts all share the loaded list mQuestions.
 * Each page shown runs selectPage, which refreshes the panels and board, passes the question's
 * explain flag to onShowExplain, reads the question aloud when set, and tells the subclass.
 * Fragments report answers through onCheckQuestion, which opens the explanation, moves one page
 * on, or hands the end of the list to onCheckLastQuestion. Records are saved and synced on every
 * onPause, and the load subscription is dropped in onDestroy.
 */
package com.quameto.ui.activitys.exercise;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.SuperBaseActivity;
import com.quameto.R;
import com.quameto.bean.Question;
import com.quameto.common.TtsPlayer;
import com.quameto.dao.database.AppPreferences;
import com.quameto.repository.QuestionRepository;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.fragment.exerices.QuestionBaseFragment;
import com.quameto.ui.fragment.exerices.QuestionCounter;
import com.quameto.utils.UtilsToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The question screen: a pager of questions with the top panel ("n/total" and the board of all
 * questions), a bottom panel the subclass fills, the settings (recite mode, read aloud), collect,
 * remove options and the answer check flow. Questions come from getQuestionObservable().
 */
public abstract class QuestionBaseActivity extends SuperBaseActivity implements View.OnClickListener {
    /** Extras the opening screens may pass. */
    public static final String EXTRA_KEMU_TYPE = "kemuType";
    public static final String EXTRA_CAR_TYPE = "car_ype";
    public static final String EXTRA_ENTER_FROM_BUTTON = "enterFromButton";

    /**
     * The activity itself, set first in onCreate so later setup steps can use it.
     */
    protected Context mContext;
    /**
     * Read from AppPreferences in onCreate, not from the intent extras; the tips check in
     * initFeature keys on both values.
     */
    protected int carType;
    protected int kemuType;
    /**
     * Created in onCreate before any page is shown; selectPage and goToSet read it.
     */
    protected SettingModel mSettingModel;

    /**
     * The loaded questions, cleared and refilled by onLoadDataFinish. The board adapter wraps this
     * same list, and the pager's page count is its size.
     */
    private final List<Question> mQuestions = new ArrayList<>();
    /**
     * Live page fragments by position, kept in step by instantiateItem and destroyItem; a position
     * with no instantiated page gives null.
     */
    private final SparseArray<QuestionBaseFragment> mFragments = new SparseArray<>();
    /**
     * Labels already sent with once set, so writeToStatistical can skip repeats.
     */
    private final Set<String> mOnceLabels = new HashSet<>();
    private ViewPager mViewPager;
    private QuestionPagerAdapter mAdapter;
    private TextView mBtnRight;
    private ImageView mIvBack;
    private View mBoard;
    private TextView mBoardCount;
    private ArrayAdapter<Question> mBoardAdapter;
    private Subscription mSubscription;
    /**
     * Set when a drag starts and cleared when a page is selected; if it is still set when the
     * pager goes idle, the drag ended on the page where it began.
     */
    private boolean mDragging;

    /** Recite mode and read aloud, kept for all exercise screens. */
    public static class SettingModel {
        /**
         * Both settings live in the "exercise_setting" preferences, so every SettingModel sees the
         * same values; both default to false.
         */
        private final SharedPreferences mPrefs;

        public SettingModel(Context context) {
            mPrefs = context.getSharedPreferences("exercise_setting", Context.MODE_PRIVATE);
        }

        public boolean isReciteMode() {
            return mPrefs.getBoolean("recite", false);
        }

        public void setReciteMode(boolean recite) {
            mPrefs.edit().putBoolean("recite", recite).apply();
        }

        public boolean isReadAloud() {
            return mPrefs.getBoolean("read_aloud", false);
        }

        public void setReadAloud(boolean readAloud) {
            mPrefs.edit().putBoolean("read_aloud", readAloud).apply();
        }
    }

    private class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages come from getQuestionFragment(), each given only its page index as ARG_POSITION.
         */
        QuestionPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            QuestionBaseFragment fragment = getQuestionFragment();
            Bundle args = new Bundle();
            args.putInt(QuestionBaseFragment.ARG_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Registers the fragment, whether newly made or restored, so getCurQuestionFragment
            // can find it.
            mFragments.put(position, (QuestionBaseFragment) item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Answering POSITION_NONE for every page also means each notifyDataSetChanged, including
         * the one after a load, drops and recreates all page fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt when the mode changes
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mQuestions.size();
        }
    }

    /** The title: the one the opening screen saved. */
    protected String getSubTitle() {
        return AppPreferences.getActionTitle(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_question_base);
        // carType and kemuType must be set before initFeature, whose tips check depends on them.
        carType = AppPreferences.getCarType(mContext);
        kemuType = AppPreferences.getKemuType(mContext);
        mSettingModel = new SettingModel(this);
        initViews();
        initFeature();
        // Results arrive on the main thread. An error is treated like an empty result, so both
        // paths end in onLoadDataFinish; the subscription is kept so onDestroy can cancel it.
        mSubscription = getQuestionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Question>>() {
            @Override
            public void call(List<Question> questions) {
                onLoadDataFinish(questions);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadDataFinish(null);
            }
        });
    }

    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_question);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBoard = findViewById(R.id.fl_board);
        mBoardCount = (TextView) findViewById(R.id.tv_board_count);
        ((TextView) findViewById(R.id.tv_question_title)).setText(getSubTitle());
        mIvBack.setOnClickListener(this);
        mBoard.setOnClickListener(this);
        findViewById(R.id.tv_exercise_tips).setOnClickListener(this);
        // The subclass panels are created and filled here, before any question is loaded.
        initUpPanel((FrameLayout) findViewById(R.id.fl_up_panel));
        initBottomPanel(findViewById(R.id.fl_bottom_panel));
        updateUpPanel();
        updateBottomPanel();

        // The grid adapter wraps mQuestions itself, so it shows whatever the list holds at its
        // next notifyDataSetChanged. A cell is coloured right first, then wrong, else the plain
        // option colour, and the cell of the current page is selected.
        mBoardAdapter = new ArrayAdapter<Question>(this, R.layout.item_board, mQuestions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Question q = getItem(position);
                // Cells are numbered from 1: position 0 shows "1".
                view.setText(String.valueOf(position + 1));
                int color = q.isRight() ? R.color.question_right : q.isWrong() ? R.color.question_wrong : R.color.question_option;
                view.setTextColor(getResources().getColor(color));
                view.setSelected(position == getCurrentItem());
                return view;
            }
        };
        GridView grid = (GridView) findViewById(R.id.gv_board);
        grid.setAdapter(mBoardAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The board is closed before the jump so the chosen page is visible.
                closeBoard();
                setCurrentItem(position);
            }
        });

        mAdapter = new QuestionPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing the flag here means the idle check below fires only for drags that
                // stayed on the same page.
                mDragging = false;
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // a drag that ends where it began on the last page: trying to go past it
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mDragging = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && mDragging) {
                    mDragging = false;
                    // Only the last page reacts; the subclass learns whether its question is
                    // already answered.
                    if (getCurrentItem() == mQuestions.size() - 1) {
                        onCheckLastQuestion(getCurQuestion().isDone());
                    }
                }
            }
        });
    }

    /** Shows the one-time tips of this mode. */
    protected void initFeature() {
        // When isShowExerciseTips() is false, the tips view is made visible and the subclass's
        // saveIsShowExerciseTips() runs; a tap on the view hides it in onClick.
        if (!isShowExerciseTips()) {
            findViewById(R.id.tv_exercise_tips).setVisibility(View.VISIBLE);
            saveIsShowExerciseTips();
        }
    }

    protected void onLoadDataFinish(List<Question> result) {
        // Clearing first means a failed or empty load leaves no questions, and only the no_data
        // toast follows.
        mQuestions.clear();
        if (result == null || result.isEmpty()) {
            UtilsToast.s(R.string.no_data);
            return;
        }
        mQuestions.addAll(result);
        mAdapter.notifyDataSetChanged();
        // An index outside 0..size-1 falls back to 0: with 30 questions, an index of 30 or -1
        // opens page 0.
        int index = getIndex();
        if (index < 0 || index >= mQuestions.size()) {
            index = 0;
        }
        // If the target is already the current page, the pager fires no onPageSelected, so
        // selectPage is called directly; otherwise the jump without animation triggers it through
        // the listener.
        if (index == getCurrentItem()) {
            selectPage(index);
        } else {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Expects questions to be loaded, since the current question is dereferenced. The fragment
     * handed to onFragmentSelected can be null if no fragment is registered yet for that position.
     */
    private void selectPage(int position) {
        setUpPanel();
        setBottomPanel();
        setSlidingView();
        onShowExplain(getCurQuestion().getExtraInfo().isExplainshow());
        if (mSettingModel.isReadAloud()) {
            // Speaks the question text on every page selection while read aloud is on.
            TtsPlayer.getInstance(this).speak(getCurQuestion().getQuestion());
        }
        onFragmentSelected(getCurQuestionFragment(), position);
    }

    /** A fragment reports the current question answered. */
    public void onCheckQuestion(Question question) {
        // Counts and board are refreshed first. A wrong answer then opens the explanation and
        // stays on the page; a right answer on the last page goes to onCheckLastQuestion(true);
        // any other right answer moves one page on.
        showRight();
        setSlidingView();
        if (question.isWrong()) {
            getCurQuestionFragment().showExplain();
        } else if (getCurrentItem() == mQuestions.size() - 1) {
            onCheckLastQuestion(true);
        } else {
            final int next = getCurrentItem() + 1;
            // The move is posted to the pager's queue, so it runs after the current answer
            // handling has returned.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(next);
                }
            });
        }
    }

    /** The right/wrong counts on the board. */
    protected void showRight() {
        // Wrong is derived as done minus right: 12 done with 9 right out of 40 questions shows 9,
        // 3 and 40.
        int right = QuestionCounter.countRight(mQuestions);
        mBoardCount.setText(getString(R.string.board_count, right, QuestionCounter.countDone(mQuestions) - right, mQuestions.size()));
    }

    /** Refreshes the board cells. */
    protected void setSlidingView() {
        // Board cells read mQuestions directly, so a refresh is enough to show new colours and the
        // current page.
        mBoardAdapter.notifyDataSetChanged();
    }

    public void onFragmentSelected(QuestionBaseFragment fragment, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.fl_board:
                closeBoard();
                break;
            case R.id.tv_exercise_tips:
                v.setVisibility(View.GONE);
                break;
        }
    }

    protected void doCollection() {
        Question question = getCurQuestion();
        if (question != null) {
            // Flips the collect flag on the Question in memory; uploadDoDetail later saves the
            // list that holds it.
            question.setCollect(!question.iscollect());
            UtilsToast.s(question.iscollect() ? R.string.collect_done : R.string.collect_cancel);
        }
    }

    protected void doPaichu() {
        QuestionBaseFragment fragment = getCurQuestionFragment();
        // If the current page has no fragment, nothing happens; if removeOption() returns false,
        // the paichu_none toast is shown.
        if (fragment != null && !fragment.removeOption()) {
            UtilsToast.s(R.string.paichu_none);
        }
    }

    /** The settings dialog: recite mode rebuilds the pages, read aloud is kept for the skills too. */
    protected void goToSet() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise_setting);
        CheckBox recite = (CheckBox) dialog.findViewById(R.id.cb_recite);
        CheckBox read = (CheckBox) dialog.findViewById(R.id.cb_read_aloud);
        recite.setChecked(mSettingModel.isReciteMode());
        read.setChecked(mSettingModel.isReadAloud());
        recite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once. A recite change recreates every page, through
                // POSITION_NONE, so the pages already shown pick up the new mode.
                mSettingModel.setReciteMode(isChecked);
                mAdapter.notifyDataSetChanged();
            }
        });
        read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingModel.setReadAloud(isChecked);
                // Turning read aloud off also stops any speech in progress.
                if (!isChecked) {
                    TtsPlayer.getInstance(mContext).stop();
                }
            }
        });
        // Lets the subclass adjust the dialog before it is shown.
        onShowSettingDialog(dialog);
        dialog.show();
    }

    protected boolean isBoardShow() {
        return mBoard.getVisibility() == View.VISIBLE;
    }

    protected void openBoard() {
        // Counts and cells are refreshed before the board becomes visible, so it never opens
        // stale.
        showRight();
        setSlidingView();
        mBoard.setVisibility(View.VISIBLE);
    }

    protected void closeBoard() {
        mBoard.setVisibility(View.GONE);
    }

    protected void writeToStatistical(String label, boolean once) {
        // With once set, a label is sent only the first time in this activity instance, because
        // Set.add returns false for a repeat; without it, the label is sent every time. The third
        // value joins model and exercise type, for example "1-2".
        if (!once || mOnceLabels.add(label)) {
            EventTracker.onEvent(label, getPageName(), getModelType() + "-" + getExerciseType());
        }
    }

    /** Keeps the answers and collects of this screen. */
    protected void uploadDoDetail() {
        // Saves all loaded questions and then lets the subclass sync.
        QuestionRepository.getInstance().saveRecords(mQuestions);
        SyncExam();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving runs on every pause, not only on exit, so leaving the screen keeps the answers
        // given so far.
        uploadDoDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a load still in flight from reaching onLoadDataFinish after the
        // activity is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /** Colour and drawable ids of the current theme (one theme here). */
    protected int getRes(int id) {
        // Returns the id unchanged.
        return id;
    }

    protected boolean isShowExerciseTips() {
        return AppPreferences.isShowExerciseTips(mContext, carType, kemuType);
    }

    /** The page to open on. */
    protected int getIndex() {
        return 0;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    public Question getCurQuestion() {
        // Null only when nothing is loaded; otherwise the question of the pager's current page.
        return mQuestions.isEmpty() ? null : mQuestions.get(getCurrentItem());
    }

    public QuestionBaseFragment getCurQuestionFragment() {
        // Null when the current position has no registered fragment.
        return mFragments.get(getCurrentItem());
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    protected TextView getBtnRight() {
        return mBtnRight;
    }

    protected ImageView getIvBtnBack() {
        return mIvBack;
    }

    protected void initBottomPanel(View content) {
    }

    protected void updateBottomPanel() {
    }

    protected abstract QuestionBaseFragment getQuestionFragment();

    protected abstract Observable<List<Question>> getQuestionObservable();

    protected abstract void saveIsShowExerciseTips();

    protected abstract String getPageName();

    protected abstract int getModelType();

    protected abstract int getExerciseType();

    protected abstract void initUpPanel(FrameLayout upPanel);

    protected abstract void setUpPanel();

    protected abstract void updateUpPanel();

    protected abstract void setBottomPanel();

    protected abstract void onShowSettingDialog(Dialog dialog);

    /**
     * checked is true when the last question is answered, and is the question's done state when
     * the user drags past the last page.
     */
    protected abstract void onCheckLastQuestion(boolean checked);

    public abstract void onShowExplain(boolean show);

    /** Hands the records on to the cloud; the local screens have none. */
    public abstract void SyncExam();
}
