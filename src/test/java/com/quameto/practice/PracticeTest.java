/*
 * Robolectric tests of the question-bank practice screens: the chapter list, answering in order
 * practice, place practice resuming where it was left, and the daily quota of skill prompts. setUp
 * calls TestSupport.server and stores car type 1 and kemu 1, so tests that need another bank
 * overwrite these preferences before building their activity. Activities are built through
 * Robolectric's setup, results that arrive later are waited for by handing a condition to
 * TestSupport.await, and started screens are read back from the shadow's next started intent. The
 * private helpers at the end find the current question page, its option rows and text by id.
 */
package com.quameto.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.activitys.exercise.ChapterQuestionActivity;
import com.quameto.ui.activitys.exercise.ExerciseCenterActivity;
import com.quameto.ui.activitys.exercise.ExerciseChapterActivity;
import com.quameto.ui.activitys.exercise.ExercisePlaceActivity;
import com.quameto.ui.activitys.exercise.OrdeExerciseActivity;
import com.quameto.utils.UtilsDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Application context from Robolectric, passed to the AppPreferences setters that need one.
     */
    private Context mContext;

    @Before
    public void setUp() {
        // Called first, so it runs before any preference is written or activity built in a test.
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
        // Car type 1 with kemu 1 is the default bank here; the activities read these values when
        // built, so tests change them before building.
        AppPreferences.setCarType(mContext, 1);
        AppPreferences.setKemuType(mContext, 1);
    }

    @Test
    public void chaptersOfTheBankOpenTheirQuestions() {
        // setup() runs create, start and resume, but the chapter adapter may still be empty
        // afterwards, so its content is awaited below.
        ChapterQuestionActivity activity = Robolectric.buildActivity(ChapterQuestionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView1);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready only when an adapter exists and holds exactly two chapters; the null check
                // comes first so the condition does not throw while loading.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // getView with a null convertView inflates a fresh row for position 1, the second chapter,
        // without the list having been laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("道路交通信号", text(row, R.id.tv_chapter_title));
        assertEquals("3题", text(row, R.id.tv_chapter_count));

        // Clicking list position 1 must start ExerciseChapterActivity with EXTRA_CID 2, so the
        // chapter id is taken from the row's data, not copied from the position.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseChapterActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of matching by chance.
        assertEquals(2, next.getIntExtra(ExerciseChapterActivity.EXTRA_CID, 0));

        // a car type without chapters
        AppPreferences.setCarType(mContext, 3);
        // This second screen is built only for its side effect; with no chapters it reports 暂无数据
        // through a toast, which is what the test waits for.
        Robolectric.buildActivity(ChapterQuestionActivity.class).setup();
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The literal goes first so a null toast text, before any toast has shown,
                // compares false instead of throwing.
                return "暂无数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void practiceMarksAnswersAndSummarisesTheSession() {
        // Car type 2 with kemu 4 picks a bank of two questions, 1401 and 1402, as the 1/2 counter
        // confirms.
        AppPreferences.setCarType(mContext, 2);
        AppPreferences.setKemuType(mContext, 4);
        OrdeExerciseActivity activity = Robolectric.buildActivity(OrdeExerciseActivity.class).setup().get();
        // btn_right is the position counter, shown as current/total.
        final TextView counter = (TextView) activity.findViewById(R.id.btn_right);
        awaitText(counter, "1/2");

        // question 1401 (answer B): remove takes one wrong option away
        activity.findViewById(R.id.tv_paichu).performClick();
        // Remove hides the fourth option with GONE rather than taking it out of ll_options, so
        // option indexes stay as they were for the clicks below.
        assertEquals(View.GONE, option(activity, 3).getVisibility());
        // A is wrong: the page stays, shows the answer and the explanation, which the button toggles
        option(activity, 0).performClick();
        // The result names the right letter, and the unchanged 1/2 counter shows that a wrong
        // answer does not advance the pager.
        assertEquals("回答错误，正确答案：B", text(page(activity), R.id.tv_result));
        assertEquals("1/2", counter.getText().toString());
        View explain = page(activity).findViewById(R.id.ll_explain);
        assertEquals(View.VISIBLE, explain.getVisibility());
        // tv_third toggles the explanation of the current page; one press turns it from VISIBLE to
        // GONE.
        activity.findViewById(R.id.tv_third).performClick();
        assertEquals(View.GONE, explain.getVisibility());

        TextView collect = (TextView) activity.findViewById(R.id.tv_second);
        // Collect is a toggle whose label flips to 取消收藏 and back to 收藏, so two presses return it
        // to where it started.
        collect.performClick();
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp_question)).setCurrentItem(1, false);
        // setCurrentItem without smooth scrolling switches pages at once, so the counter already
        // reads 2/2.
        assertEquals("2/2", counter.getText().toString());

        // question 1402 (answer A) right on the last page offers the first question
        option(activity, 0).performClick();
        // On the last page there is nothing to move on to, so a right answer opens a confirm
        // dialog offering to go back.
        assertEquals("回答正确", text(page(activity), R.id.tv_result));
        // ShadowDialog records the most recently shown dialog, which is how the test reaches the
        // confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView back = (TextView) confirm.findViewById(R.id.btn_confirm);
        assertEquals("返回首题", back.getText().toString());
        // Choosing 返回首题 sends the pager back to the first question, so the counter returns to 1/2.
        back.performClick();
        assertEquals("1/2", counter.getText().toString());

        // the first back closes the first-time guide, the next one leaves
        activity.onBackPressed();
        // Leaving starts ExerciseCenterActivity with the session results in its intent instead of
        // just finishing.
        activity.onBackPressed();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseCenterActivity.class.getName(), summary.getComponent().getClassName());
        // Feeding the captured intent to a new ExerciseCenterActivity shows what it carried: two
        // questions done, 1402 right and 1401 wrong.
        Activity center = Robolectric.buildActivity(ExerciseCenterActivity.class, summary).setup().get();
        assertEquals("本次做题 2 道，答对 1 道，答错 1 道", ((TextView) center.findViewById(R.id.tv_center_done)).getText().toString());
        // Progress is questions done out of the bank's total, here 2 of 2.
        assertEquals("已做 2 / 2 题", ((TextView) center.findViewById(R.id.tv_center_progress)).getText().toString());
    }

    @Test
    public void placePracticeReopensWhereItWasLeft() {
        // Place practice on the default car type 1, kemu 1 bank holds two questions.
        ActivityController<ExercisePlaceActivity> first = Robolectric.buildActivity(ExercisePlaceActivity.class).setup();
        awaitText((TextView) first.get().findViewById(R.id.btn_right), "1/2");
        ((ViewPager) first.get().findViewById(R.id.vp_question)).setCurrentItem(1, false);
        // The full pause, stop and destroy sequence runs so the position left at index 1 is stored
        // before the screen is built again.
        first.pause().stop().destroy();

        ExercisePlaceActivity again = Robolectric.buildActivity(ExercisePlaceActivity.class).setup().get();
        // A counter of 2/2 proves the new screen reopened at the second question.
        awaitText((TextView) again.findViewById(R.id.btn_right), "2/2");
        // the order practice keeps no position of its own
        OrdeExerciseActivity order = Robolectric.buildActivity(OrdeExerciseActivity.class).setup().get();
        // Order practice on the same settings starts at 1 of 6, so the position kept by place
        // practice does not carry over to it.
        awaitText((TextView) order.findViewById(R.id.btn_right), "1/6");
    }

    @Test
    public void skillPromptsCountPerDayThenAskForVip() {
        final OrdeExerciseActivity activity = Robolectric.buildActivity(OrdeExerciseActivity.class).setup().get();
        awaitText((TextView) activity.findViewById(R.id.btn_right), "1/6");
        ((ViewPager) activity.findViewById(R.id.vp_question)).setCurrentItem(1, false); // 102 has a skill
        // Today's date as UtilsDate formats it; the skill record stores a date paired with a
        // count.
        String today = UtilsDate.getTodayDate();
        // The checks are written relative to the repository's free quota, so they hold whatever
        // that number is.
        int free = com.quameto.common.model.repository.ShareRepository.getInstance().getFreeSkillCount();

        // a count left from another day starts again: the skill shows and the count is 1
        AppPreferences.saveSkillShowRecord("2000-01-01", free + 5);
        // A record from another day is treated as expired even when its count is above the quota:
        // the skill text shows and the count restarts at 1 for today.
        activity.showTypeDialog(true);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog can appear after its content loads, so the wait requires it to be
                // showing and to contain tv_skill_content.
                return d != null && d.isShowing() && d.findViewById(R.id.tv_skill_content) != null;
            }
        });
        assertEquals("实习期记住十二个月，初次领证都一样。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_skill_content));
        assertRecord(today, 1);
        // Dismissed so the next latest dialog is the one the following call shows.
        ShadowDialog.getLatestDialog().dismiss();

        // the free count used up: the VIP prompt, which counts too
        AppPreferences.saveSkillShowRecord(today, free);
        // With today's count exactly at the quota, the next prompt is the VIP dialog, known by its
        // header picture, and it counts too; with a quota of 3, for example, the count goes from 3
        // to 4.
        activity.showTypeDialog(false);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sdv_header_pic) != null);
        assertRecord(today, free + 1);
        ShadowDialog.getLatestDialog().dismiss();

        // past it an automatic prompt shows nothing, a button press still asks for VIP
        ShadowDialog.reset();
        // After the reset above, a null latest dialog proves nothing was shown; an automatic
        // prompt (false) past the quota neither shows nor changes the count.
        activity.showTypeDialog(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertRecord(today, free + 1);
        // A press by the user (true) past the quota still shows the VIP prompt and adds one more,
        // to free + 2.
        activity.showTypeDialog(true);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sdv_header_pic) != null);
        assertRecord(today, free + 2);
    }

    /**
     * Reads the stored record and checks both its date and its count; the Integer is unboxed so
     * assertEquals compares numbers, not objects.
     */
    private static void assertRecord(String date, int times) {
        Pair<String, Integer> record = AppPreferences.getSkillShowRecord();
        assertEquals(date, record.first);
        assertEquals(times, (int) record.second);
    }

    /**
     * Root view of the question fragment the pager shows now, so after setCurrentItem it refers to
     * the new page.
     */
    private static View page(OrdeExerciseActivity activity) {
        return activity.getCurQuestionFragment().getView();
    }

    /**
     * Option rows are the children of ll_options in order, so index 0 is option A and index 3 the
     * fourth option.
     */
    private static View option(OrdeExerciseActivity activity, int index) {
        return ((ViewGroup) page(activity).findViewById(R.id.ll_options)).getChildAt(index);
    }

    /**
     * A missing id throws NullPointerException on the cast result, which fails the test instead of
     * comparing a wrong view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the view shows exactly the expected text, which is how the counter's later
     * updates are picked up.
     */
    private static void awaitText(final TextView view, final String text) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }
}
