/*
 * Base practice screen built on QuestionBaseActivity. It starts speech playback and, for non-VIP
 * users, an inline banner, and wires a four-button bottom bar. It counts how many questions were
 * checked and which were wrong, and on back it sends those numbers to ExerciseCenterActivity. The
 * skill button and wrong answers lead to showTypeDialog, which keeps a per-day count in
 * preferences and chooses between the skill dialog, a VIP unlock dialog or nothing. EventBus and
 * login listeners are added in onCreate and removed in onDestroy, and updated Question events
 * replace the matching list entry. Subclasses supply the question source and may persist the
 * current position through saveQuestionIndexs.
 */
package com.quameto.ui.activitys.exercise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.gmacs.utils.ToastUtil;
import com.quameto.R;
import com.quameto.bean.Question;
import com.quameto.bean.QuestionSkillInfo;
import com.quameto.common.TtsPlayer;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.banner.BannerManager;
import com.quameto.common.model.repository.ShareRepository;
import com.quameto.api.BindPhoneApi;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.repository.QuestionRepository;
import com.quameto.statistics.EventTracker;
import com.quameto.ui.activitys.vip.VIPNotOpenActivity;
import com.quameto.ui.fragment.exerices.BeitiFragment;
import com.quameto.ui.fragment.exerices.PraticeFragment;
import com.quameto.ui.fragment.exerices.QuestionBaseFragment;
import com.quameto.ui.fragment.exerices.QuestionCounter;
import com.quameto.ui.views.CommonDraweeView;
import com.quameto.ui.views.InTimeBannerView;
import com.quameto.ui.views.dialog.ConfirmDialog;
import com.quameto.ui.views.dialog.SkillDialog;
import com.quameto.ui.views.examgroup.ExamGroupGuide;
import com.quameto.ui.views.highlight.ShapeHighlightView;
import com.quameto.utils.UtilsDate;
import com.quameto.utils.UtilsPixel;
import com.quameto.utils.UtilsRx;
import com.quameto.utils.UtilsString;
import com.quameto.utils.UtilsToast;
import com.quameto.vip.VipChecker;
import com.jxedtbaseuilib.view.CommonDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 练习页面
 */
public abstract class ExerciseActivity extends QuestionBaseActivity implements AccountUtils.LoginStateListener {
    /**
     * Values of showType in showTypeDialog; -1 there means no dialog is shown.
     */
    public static final int TYPE_JIQIAO = 0x01;
    public static final int TYPE_VIP = 0x02;

    /**
     * Only set when the first-run guide is shown; onBackPressed gives it the first chance to
     * consume back.
     */
    private ExamGroupGuide guide = null;

    /**
     * Order is fixed: 0 collect (tv_second), 1 explain (tv_third), 2 settings (tv_fourth), 3 skill
     * or remove (tv_paichu). getTvBottom returns this same array, so these indices are used elsewhere
     * too.
     */
    public TextView[] tvBottom = new TextView[4];

    /**
     * Banner container and view. mInTimeBanner stays null for VIP users and is cleared after a VIP
     * bind event, and that null decides whether onPause and onResume touch BannerManager.
     */
    private FrameLayout mFLBanner;
    private InTimeBannerView mInTimeBanner;
    private long oldDate;
    private boolean bEnterFromExerciseButton = false;
    /**
     * Gets one entry per wrong check in onCheckQuestion, and its size is reported as
     * errorQuestionSize on back; doQuestionCount counts every check.
     */
    private List<Question> mErrorQuestion = new ArrayList<>();
    private int doQuestionCount = 0;

    @Override
    protected void initViews() {
        super.initViews();
        bEnterFromExerciseButton = getIntent().getBooleanExtra("enterFromButton", false);
        // The start time is kept in preferences, and onBackPressed reads it back to format the
        // time spent.
        AppPreferences.setExerciseStartTime(new Date().getTime());
        initTts();
        initBanner();
    }

    protected void initBanner() {
        mFLBanner = (FrameLayout) findViewById(R.id.fl_banner);
        if (!VipChecker.isVip()) {
            mInTimeBanner = new InTimeBannerView(this, true, 1);
            mInTimeBanner.setCarType(carType);
            // The banner is full width and 56 dp high, converted to pixels for the layout params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UtilsPixel.fromDipToPx(this, 56));
            mInTimeBanner.setLayoutParams(params);
            mFLBanner.addView(mInTimeBanner);
        }
    }

    @Override
    protected void onLoadDataFinish(List<Question> result) {
        super.onLoadDataFinish(result);
        // showRight runs only when at least one question loaded; null or empty results skip it.
        if (result != null && result.size() > 0) {
            showRight();
        }
    }

    @Override
    protected void initFeature() {
        super.initFeature();
        if (!AppPreferences.isExerciseGuideShown()) {
            ExamGroupGuide.ExamGroupHelperBuilder builder = new ExamGroupGuide.ExamGroupHelperBuilder(this);
            guide = builder.init()
                    .setImageRes(R.drawable.lianxi_ask)
                    .setShape(ShapeHighlightView.GuideShape.SHAPE_NONE)
                    .setTargetView(getWindow().getDecorView())
                    .setDuration(-1)
                    .show();
            // The flag is stored right after show, so the guide appears once no matter how it is
            // dismissed.
            AppPreferences.setExerciseGuideShown(true);
        }
    }

    /**
     * 初始化语音
     */
    private void initTts() {
        // Only the initialisation side effect is wanted; emitted values are dropped on the main
        // thread.
        TtsPlayer.getInstance(this).init()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new UtilsRx.DefaultSubscriber() {
            @Override
            public void onNext(Object o) {

            }
        });
    }

    @Override
    protected QuestionBaseFragment getQuestionFragment() {
        // Recite mode uses BeitiFragment and any other mode uses PraticeFragment, read at the
        // moment this is called.
        return mSettingModel.isReciteMode() ? new BeitiFragment() : new PraticeFragment();
    }

    @Override
    protected Observable<List<Question>> getQuestionObservable() {
        return QuestionRepository.getInstance().getExerciseQuestions(carType, kemuType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collect: toggles the current question's collection, then redraws button 0 from its
            // new state.
            case R.id.tv_second:
                writeExerciseClientLog("Exercise_Collection");
                doCollection();
                setCollectStatus();
                break;
            case R.id.tv_fourth:
                writeExerciseClientLog("Exercise_Set");
                goToSet();
                break;
            case R.id.tv_paichu:
                writeExerciseClientLog("Exercise_Remove");
                // With skills enabled, the remove button opens the skill flow as a button press
                // (ispaichu true), which can also lead to the VIP dialog; otherwise doPaichu runs.
                if (ShareRepository.getInstance().isSkillEnabled()) {
                    showTypeDialog(true);
                    EventTracker.onEvent("Skillbutton", "click");
                } else {
                    doPaichu();
                }
                break;
            case R.id.tv_third:
                writeExerciseClientLog("Exercise_Explain");
                QuestionBaseFragment fragment = getCurQuestionFragment();
                if (fragment != null) {
                    // The current question's explain flag decides the toggle, so repeated taps
                    // alternate between show and hide.
                    if (getCurQuestion().getExtraInfo().isExplainshow()) {
                        fragment.hideExplain();
                    } else {
                        fragment.showExplain();
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * No-op here. It is called from onFragmentSelected on each page change so a subclass can
     * persist the position.
     */
    protected void saveQuestionIndexs(int currentItem) {
    }

    @Override
    protected void saveIsShowExerciseTips() {
        AppPreferences.saveIsShowExerciseTips(mContext, carType, kemuType);
    }

    protected void setCollectStatus() {
        // With no questions loaded the button is left as is. Otherwise a collected question turns
        // index 0 green, selected and labelled cancel-collect, and an uncollected one turns it
        // grey with the collect label.
        if (!UtilsString.isEmpty(getQuestions())) {
            if (getCurQuestion().iscollect()) {
                getTvBottom()[0].setSelected(true);
                getTvBottom()[0].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text_green)));
                getTvBottom()[0].setText(getResources().getString(R.string.exam_cancel_collect));
            } else {
                getTvBottom()[0].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text)));
                getTvBottom()[0].setSelected(false);
                getTvBottom()[0].setText(getResources().getString(R.string.exam_collect));
            }
        }
    }

    @Override
    protected String getPageName() {
        return "ExerciseActivity";
    }

    @Override
    protected int getModelType() {
        return 0;
    }

    @Override
    public void onCheckQuestion(Question question) {
        super.onCheckQuestion(question);
        String lable = "OneChoiceQuestion_fangwenzongshu";
        // Subject type 1 logs under the one-choice label, and every other value logs under the
        // four-choice label.
        if (kemuType != 1) {
            lable = "FourChoiceQuestion_fangwenzongshu";
        }
        writeToStatistical(lable, false);
        doQuestionCount++;
        // A wrong answer is always recorded. The skill dialog opens automatically only when skills
        // are enabled and auto-show is on, as a non-button call (ispaichu false).
        if (getCurQuestion().isWrong()) {
            if (ShareRepository.getInstance().isSkillEnabled() && AppPreferences.isAutoShowSkill()) {
                showTypeDialog(false);
            }
            mErrorQuestion.add(getCurQuestion());
        }
    }

    @Override
    protected void initUpPanel(FrameLayout upPanel) {
        getBtnRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right title button toggles the answer board.
                if (isBoardShow()) {
                    closeBoard();
                } else {
                    openBoard();
                }
            }
        });
    }

    @Override
    public void onShowExplain(boolean show) {
        // Index 1 (explain) mirrors whether the explanation is showing: green and selected when
        // shown, grey otherwise. Only showing it is logged.
        if (show) {
            String lable = "OneChoiceQuestion_showexplan";
            if (kemuType != 1) {
                lable = "FourChoiceQuestion_showexplan";
            }
            writeToStatistical(lable, false);
            getTvBottom()[1].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text_green)));
            getTvBottom()[1].setSelected(true);
        } else {
            getTvBottom()[1].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text)));
            getTvBottom()[1].setSelected(false);
        }
    }

    @Override
    protected void setUpPanel() {
        // The position is zero-based, so item 4 of 100 questions reads "5/100".
        getBtnRight().setText((getCurrentItem() + 1) + "/" + getQuestions().size());
    }

    @Override
    protected void updateUpPanel() {
        getBtnRight().setTextColor(getResources().getColor(getRes(R.color.title_text)));
        getBtnRight().setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.icon_exercise_board)), null, null);
        getIvBtnBack().setImageResource(getRes(R.drawable.icon_top_back));
    }

    @Override
    protected void setBottomPanel() {
        setCollectStatus();
    }

    @Override
    protected void updateBottomPanel() {
        super.updateBottomPanel();
        //收藏
        tvBottom[0].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.btn_icon_examin_shoucang)), null, null);
        //解释
        tvBottom[1].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.btn_icon_examin_jieshi)), null, null);
        //设置
        tvBottom[2].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.icon_examin_shezhi)), null, null);

        // Index 3 is the skill button when skills are enabled and the remove button otherwise;
        // onClick checks the same flag to decide what a tap does.
        if (ShareRepository.getInstance(mContext).isSkillEnabled()) {
            tvBottom[3].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.btn_icon_exam_skill)), null, null);
            tvBottom[3].setText("技巧");
        } else {
            tvBottom[3].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getRes(R.drawable.icon_examin_qxpaichu)), null, null);
            tvBottom[3].setText("排除");
        }

        // Colours are reapplied from each button's selected state, so a redraw keeps selected
        // buttons green.
        for (int i = 0; i < tvBottom.length; i++) {
            if (tvBottom[i].isSelected()) {
                tvBottom[i].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text_green)));
            } else {
                tvBottom[i].setTextColor(getResources().getColor(getRes(R.color.tab_bottom_text)));
            }
        }
    }

    @Override
    public void onFragmentSelected(QuestionBaseFragment fragment, int position) {
        super.onFragmentSelected(fragment, position);
        saveQuestionIndexs(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mInTimeBanner)
            BannerManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mInTimeBanner)
            BannerManager.getInstance().resume();
    }

    @Override
    protected void onCheckLastQuestion(boolean checked) {
        // No dialog appears when the last question was checked and is not right. An unchecked or
        // correctly answered last question offers a jump back to item 0: a checked wrong answer
        // returns early, while a checked right answer shows the dialog.
        boolean isLastFinished = checked && !getCurQuestion().isRight();
        if (isLastFinished) {
            return;
        }
        ConfirmDialog confirm = new ConfirmDialog(ExerciseActivity.this);
        confirm.setTitle("提示");
        confirm.setMessage("这是最后一道题目，是否返回首题？");
        confirm.setConfirmText("返回首题");
        confirm.setCancelText("留在这里");
        confirm.setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onClick(View v) {
                setCurrentItem(0);
            }
        });
        confirm.show();
    }

    @Override
    public void onBackPressed() {
        // When the guide handles back, nothing else in this method runs.
        final boolean bHandled = null != guide && guide.handleBackPressed(ExerciseActivity.this);
        if (bHandled) {
            return;
        }
        TtsPlayer.getInstance(this).release();
        // The summary screen opens only for login state 0 with a loaded list; finish runs in every
        // case.
        if (null != getQuestions() && AccountUtils.getLoginState() == 0) {
            long newDate = new Date().getTime();
            oldDate = AppPreferences.getExerciseStartTime();
            // Elapsed time is formatted from the start time saved in initViews up to now.
            String timeDesc = UtilsDate.formatFromMilliSecond(oldDate, newDate);
            Intent intent = new Intent(this, ExerciseCenterActivity.class);
            intent.putExtra("doQuestionCount", doQuestionCount);
            intent.putExtra("timeDesc", timeDesc);
            intent.putExtra("errorQuestionSize", mErrorQuestion.size());
            intent.putExtra("allQuestionCount", getQuestions().size());
            // The totals come from the whole list, while doQuestionCount and the error count only
            // cover checks made since this activity was created.
            intent.putExtra("allDoQuestionCount", QuestionCounter.countDone(getQuestions()));
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void uploadDoDetail() {
        super.uploadDoDetail();
    }

    @Override
    protected void initBottomPanel(View content) {
        super.initBottomPanel(content);
        // The panel is inflated into the content view and its four buttons are stored in the fixed
        // tvBottom order. Until this runs the array holds nulls, which updateBottomPanel and
        // setCollectStatus dereference.
        View.inflate(mContext, R.layout.layout_exercise_panel, (ViewGroup) content);
        tvBottom[0] = (TextView) content.findViewById(R.id.tv_second);
        tvBottom[1] = (TextView) content.findViewById(R.id.tv_third);
        tvBottom[2] = (TextView) content.findViewById(R.id.tv_fourth);
        tvBottom[3] = (TextView) content.findViewById(R.id.tv_paichu);
        for (int i = 0; i < tvBottom.length; i++) {
            // All four buttons route to this activity's onClick, where unknown ids fall through to
            // the parent.
            tvBottom[i].setOnClickListener(this);
        }
    }

    private void writeExerciseClientLog(String eventid) {
        // Only the OrdeExerciseActivity subclass reports button events.
        if (this instanceof OrdeExerciseActivity) {
            EventTracker.onEvent(eventid);
        }
    }


    public TextView[] getTvBottom() {
        return tvBottom;
    }

    @Override
    protected void onShowSettingDialog(Dialog dialog) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events arrive for the whole life of the
        // activity, including while it is paused.
        EventBus.getDefault().register(this);
        AccountUtils.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AccountUtils.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Question question) {
        // Replaces the first entry with the same id and stops; a question that is not in the list
        // changes nothing there.
        for (int i = 0; i < getQuestions().size(); i++) {
            if (getQuestions().get(i).getId() == question.getId()) {
                getQuestions().set(i, question);
                break;
            }
        }
        // Only when the updated question is on screen are its fragment, collect button and sliding
        // view refreshed. For example, an update for id 42 while 42 is shown redraws the collect
        // state at once.
        if (getCurQuestion().getId() == question.getId()) {
            getCurQuestionFragment().onReceiveData(question);
            setCollectStatus();
            setSlidingView();
        }
    }

    @Override
    protected int getExerciseType() {
        return 0;
    }

    @Override
    public void SyncExam() {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.ImeiBindEvent event) {
        // Once a bind makes the user VIP, the banner is hidden and its reference dropped, so
        // onPause and onResume stop calling BannerManager.
        if (VipChecker.isVip() && null != mInTimeBanner) {
            mFLBanner.setVisibility(View.GONE);
            mInTimeBanner = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessages.LoadMoreEvent event) {
    }

    /**
     * 答错显示显示技巧弹框<br/>
     * 1：点击排除展示
     **/
    @SuppressLint("RxJavaThreadError")
    public void showTypeDialog(final boolean ispaichu) {
        // The record is a (date, count) pair of skill or VIP dialogs shown on that date.
        Pair<String, Integer> pair = AppPreferences.getSkillShowRecord();
        String date = pair.first;
        int times = pair.second;
        // the daily count limit applies unless the login state is 1
        boolean isShowInsurance = AccountUtils.getLoginState() != 1;
        boolean isSkillToday = UtilsDate.getTodayDate().equals(date);

        // With the limit on and a free count F, a same-day count below F gives the skill dialog. A
        // count equal to F, or any button press above F, gives the VIP dialog, and an automatic
        // call above F shows nothing. With F = 3: a count of 2 shows the skill dialog, 3 shows
        // VIP, and 4 shows nothing automatically but VIP from the button. A record from another
        // day is reset to today with 0, and the skill dialog is used.
        int showType = TYPE_JIQIAO;
        if (isShowInsurance) {
            if (isSkillToday) {
                if (times < ShareRepository.getInstance().getFreeSkillCount()) {
                    showType = TYPE_JIQIAO;
                } else if (ispaichu || times == ShareRepository.getInstance().getFreeSkillCount()) {
                    showType = TYPE_VIP;
                } else if (times > ShareRepository.getInstance().getFreeSkillCount()) {
                    showType = -1;
                }
            } else {
                AppPreferences.saveSkillShowRecord(UtilsDate.getTodayDate(), 0);
            }
        }

        switch (showType) {
            case TYPE_JIQIAO:
                // The id is captured so that a reply arriving after the user moved on is dropped
                // rather than shown over another question.
                final int questionId = getCurQuestion().getId();
                final boolean finalIsShowInsurance1 = isShowInsurance;
                BindPhoneApi.getQuestionSkill(getCurQuestion().getId() + "").subscribe(new LoadingSubscriber(getLoadingDialog()) {

                    @Override
                    public void onNext(Object o) {
                        showSkill((QuestionSkillInfo) o);
                    }

                    public void showSkill(final QuestionSkillInfo questionSkill) {
                        // A button press on a question without skill data only gets a toast, and
                        // nothing is counted.
                        if (ispaichu && questionSkill.getSkillEntity() == null) {
                            UtilsToast.s("该题没有技巧");
                        } else {
                            if (questionId == getCurQuestion().getId()) {
                                EventTracker.onEvent("Skillwindow", "Show", ispaichu ? "2" : "1");
                                SkillDialog skillDialog = new SkillDialog(mContext, new SkillDialog.SkillActionListener() {
                                    // Records whether speech was started for this dialog, either
                                    // on show or from the sound button.
                                    public boolean hasRead;

                                    @Override
                                    public void onShow(int type, QuestionSkillInfo data) {
                                        // Highlights the skill keywords in the question, and
                                        // speaks the analysis only if read-aloud is on.
                                        getCurQuestionFragment().showKeyword(data.getSkillEntity().getQbContent());
                                        if (mSettingModel.isReadAloud()) {
                                            hasRead = true;
                                            TtsPlayer.getInstance(mContext).speak(data.getSkillEntity().getQbReadAnalyse());
                                        }
                                    }

                                    @Override
                                    public void onSoundClick(ImageView img) {
                                        // Flips the read-aloud setting. Turning it on before
                                        // anything was spoken starts speech; once speech has
                                        // started, any later tap stops playback.
                                        boolean bIsOpen = !mSettingModel.isReadAloud();
                                        mSettingModel.setReadAloud(bIsOpen);
                                        img.setImageResource(bIsOpen ? R.drawable.quiet_sound : R.drawable.no_quiet_sound);
                                        if (!hasRead && bIsOpen) {
                                            TtsPlayer.getInstance(mContext).speak(questionSkill.getSkillEntity().getQbReadAnalyse());
                                            hasRead = true;
                                        } else if (hasRead) {
                                            TtsPlayer.getInstance(mContext).stop();
                                        }
                                    }

                                    @Override
                                    public void onClose() {
                                        // Closing stops speech and clears the keyword highlight.
                                        TtsPlayer.getInstance(mContext).stop();
                                        getCurQuestionFragment().showKeyword(null);
                                    }
                                });
                                skillDialog.show(questionId, questionSkill);
                                if (finalIsShowInsurance1) {
                                    // The record is read again rather than reusing times, since an
                                    // earlier reset to today with 0 in this call makes that local
                                    // value stale. For example, yesterday's 5 is reset to 0 and
                                    // this saves 1.
                                    Pair<String, Integer> pair = AppPreferences.getSkillShowRecord();
                                    int times = pair.second;
                                    AppPreferences.saveSkillShowRecord(UtilsDate.getTodayDate(), times + 1);
                                }
                            }

                        }
                    }


                    @Override
                    public void onFail(int code, String msg, Throwable e) {
                        // Failures only toast for button presses, and automatic calls stay silent;
                        // the loading dialog is dismissed either way.
                        if (ispaichu) {
                            ToastUtil.showToast("该题没有技巧");
                        }
                        getLoadingDialog().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ispaichu) {
                            ToastUtil.showToast("该题没有技巧");
                        }
                        getLoadingDialog().dismiss();
                    }
                });
                break;
            case TYPE_VIP:
                // Button index 0 opens the VIP page. The dialog cannot be cancelled by back or an
                // outside touch, and dismissing it posts a VipStatusEvent.
                Dialog vipDialog = new CommonDialog.DialogBuilder(this).addButton("去解锁", -1).setButtonListener(
                        new CommonDialog.DialogButtonListener() {

                            @Override
                            public void onClick(Dialog dialog, int index) {
                                dialog.dismiss();
                                switch (index) {
                                    case 0:
                                        VIPNotOpenActivity.startMyself(ExerciseActivity.this, "29");
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        }).setDismissListener(new CommonDialog.DialogDismissListener() {

                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new EventMessages.VipStatusEvent(true));
                    }
                }).setLayout(R.layout.dialog_vip_jiqiao).setStyle(CommonDialog.DialogStyle.normal_colsebtn).build();

                CommonDraweeView cddv = (CommonDraweeView) vipDialog.findViewById(R.id.sdv_header_pic);
                cddv.setBackgroundResource(R.drawable.vip_icon_queen);
                vipDialog.setCanceledOnTouchOutside(false);
                vipDialog.setCancelable(false);
                vipDialog.show();
                // Showing the VIP dialog counts against the same daily record, which is why a
                // later automatic call above the free count shows nothing.
                if (isShowInsurance) {
                    Pair<String, Integer> currentPair = AppPreferences.getSkillShowRecord();
                    int currentTimes = currentPair.second;
                    AppPreferences.saveSkillShowRecord(UtilsDate.getTodayDate(), currentTimes + 1);
                }
                break;
        }
    }
}
