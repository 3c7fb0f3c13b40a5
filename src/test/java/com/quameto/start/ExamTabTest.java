/*
 * Robolectric tests of the exam tab in NewHomeActivity: its ExamViewPager of kemu pages, the row
 * of kemu indicators above it, and each page's tip line, video list and practice buttons, along
 * with the first-run guide. The indicator row and the pager stay in step both ways: tab clicks
 * store the kemu type and page position in AppPreferences, and swiping updates the kemu type.
 * setUp picks car type 1 with kemu 1, and hintsSeen marks both first-run hints as shown; only
 * firstRunHintsShowOnceStepByStep leaves them unset. Pages are reached through the pager's
 * adapter, and because the home screen loads in steps, the main looper is idled and text is
 * awaited.
 */
package com.quameto.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.exam.ExamHeaderPage;
import com.quameto.mvp.activitys.selfexam.SelfExamActivity;
import com.quameto.nmvp.video.VideoListView;
import com.quameto.nmvp.video.VideoSelectedFragment;
import com.quameto.nmvp.videodetail.VideoDetailFragment;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.exercise.OrdeExerciseActivity;
import com.quameto.ui.views.ExamViewPager;
import com.quameto.ui.views.HomeKemuIndicator;
import com.quameto.ui.views.examgroup.ExamGroupGuide;
import com.quameto.ui.fragment.HomeExamFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam tab with tips and videos, in the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ExamTabTest {

    private Context mContext;

    @Before
    public void setUp() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
        AppPreferences.setCarType(mContext, 1);
        AppPreferences.setKemuType(mContext, 1);
    }

    /**
     * Marks both hint keys as shown, so a home screen built afterwards shows no guide layer over
     * the pages.
     */
    private void hintsSeen() {
        AppPreferences.setHintShown(mContext, "hint_home_exercise_5V");
        AppPreferences.setHintShown(mContext, "hint_home_tab_5v");
    }

    /**
     * Runs every task queued on the paused main looper, so posted work such as a page switch is
     * done before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests read the returned fragment's view, so getItem must hand back a fragment the pager
     * has already attached.
     */
    private static Fragment page(ExamViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls a page's text view by id until it shows exactly the expected string.
     */
    private static void awaitText(final View root, final int id, final String text) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    @Test
    public void kemuPagesFollowTheTabsAndOpenPractice() {
        hintsSeen();
        Activity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        ExamViewPager pager = (ExamViewPager) home.findViewById(R.id.exam_viewpager);
        // Car type 1 gets five kemu pages and shows the indicator row; with a single page, as in
        // the qualification test, the row is GONE.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.indicator_parent).getVisibility());

        // The kemu 1 tip
        View one = page(pager, 0).getView();
        // The kemu 1 tip names its four chapters.
        awaitText(one, R.id.basepage_tip_tip_tv, "科目一共有4个章节，建议先做章节练习");

        // The kemu number is the page index plus one: the kemu 2 tab moves the pager to index 1
        // and stores kemu 2 and position 1.
        home.findViewById(R.id.indicator_kemu_2).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, AppPreferences.getKemuType());
        assertEquals(1, AppPreferences.getExamPagePosition(mContext));
        // Selection moves between tabs, so kemu 2 is selected and kemu 1 no longer is.
        assertTrue(((HomeKemuIndicator) home.findViewById(R.id.indicator_kemu_2)).isSelected());
        assertFalse(((HomeKemuIndicator) home.findViewById(R.id.indicator_kemu_1)).isSelected());

        // Four of the five kemu 2 videos, with "more"
        final View two = page(pager, 1).getView();
        // The VideoListView holds its RecyclerView as its first child, which carries the video
        // rows.
        final RecyclerView videos = (RecyclerView) ((VideoListView) two.findViewById(R.id.videoList)).getChildAt(0);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Kemu 2 has five videos but the page lists four of them, and the more link is
                // shown.
                return videos.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals(View.VISIBLE, two.findViewById(R.id.basepage_video_more).getVisibility());
        two.findViewById(R.id.basepage_item_video_selected).performClick();
        // Selected videos opens a fragment host screen that names VideoSelectedFragment in its
        // mvp_fragment extra.
        assertEquals(VideoSelectedFragment.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra("mvp_fragment"));
        // Laid out by hand so the holder for row 0 exists before it is clicked.
        videos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 480, 800);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailFragment.class.getName(), detail.getStringExtra("mvp_fragment"));

        // kemu 3 has only two videos: no "more"
        home.findViewById(R.id.indicator_kemu_3).performClick();
        idle();
        final View three = page(pager, 2).getView();
        final RecyclerView videos3 = (RecyclerView) ((VideoListView) three.findViewById(R.id.videoList)).getChildAt(0);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos3.getAdapter().getItemCount() == 2;
            }
        });
        // Two videos are fewer than the four the page shows, so the more link is GONE.
        assertEquals(View.GONE, three.findViewById(R.id.basepage_video_more).getVisibility());

        // swiping the pager moves the tab row along
        pager.setCurrentItem(3, false);
        idle();
        // Swiping to index 3 sets kemu 4 and selects the fourth tab, the other direction of the
        // tab click above.
        assertEquals(4, AppPreferences.getKemuType());
        assertTrue(((HomeKemuIndicator) home.findViewById(R.id.indicator_kemu_4)).isSelected());
        View four = page(pager, 3).getView();
        // Kemu 4 practice opens order practice, and kemu 4 hides the self exam button that kemu 1
        // shows.
        four.findViewById(R.id.exam_questions_exercise).performClick();
        Intent practice = shadowOf(home).getNextStartedActivity();
        assertEquals(OrdeExerciseActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(View.GONE, four.findViewById(R.id.exam_self_exam).getVisibility());

        home.findViewById(R.id.indicator_kemu_1).performClick();
        idle();
        page(pager, 0).getView().findViewById(R.id.exam_self_exam).performClick();
        assertEquals(SelfExamActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans the activity's support fragments for the exam tab; returns null when none is attached.
     */
    private static HomeExamFragment examTab(NewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeExamFragment) {
                return (HomeExamFragment) f;
            }
        }
        return null;
    }

    @Test
    public void firstRunHintsShowOnceStepByStep() {
        // hintsSeen is not called, so this first launch shows the guide.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        ExamGroupGuide guide = examTab(home).getGuide();
        assertTrue(guide.isShowing());
        // The tab hint is stored as shown as soon as the guide appears, not when it is closed.
        assertTrue(AppPreferences.isHintShown(mContext, "hint_home_tab_5v"));
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The guide layer is the last child of the decor view; the first tap moves to its next
        // step, the second closes it.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        layer.performClick();
        assertTrue(guide.isShowing());
        layer.performClick();
        assertFalse(guide.isShowing());

        NewHomeActivity again = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        // The hint was stored by the first launch, so the second home screen creates no guide.
        assertEquals(null, examTab(again).getGuide());
    }

    @Test
    public void qualificationTypesGetOnePageTitledByType() {
        hintsSeen();
        // Car type 5 is the 客运 qualification.
        AppPreferences.setCarType(mContext, 5);
        Activity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        ExamViewPager pager = (ExamViewPager) home.findViewById(R.id.exam_viewpager);
        // A qualification gets a single page, hides the indicator row and puts the type's name in
        // the title bar.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.indicator_parent).getVisibility());
        assertEquals("客运资格证", text(home.getWindow().getDecorView(), R.id.title_text));
        View page = page(pager, 0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.exam_questions_exercise).getVisibility());
        awaitText(page, R.id.basepage_tip_tip_tv, "资格证考试题库以章节为单位练习更高效");
    }

    @Test
    public void tipRefreshesAfterPracticeAndDismisses() {
        hintsSeen();
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        idle();
        ExamViewPager pager = (ExamViewPager) controller.get().findViewById(R.id.exam_viewpager);
        Fragment one = page(pager, 0);
        View view = one.getView();
        awaitText(view, R.id.basepage_tip_tip_tv, "科目一共有4个章节，建议先做章节练习");

        // back from practice (request 1): the next tip
        controller.pause();
        // The page's onActivityResult is called directly while paused, as a returning screen would
        // deliver it; REQUEST_PRACTICE leads to the next tip once resumed.
        one.onActivityResult(ExamHeaderPage.REQUEST_PRACTICE, Activity.RESULT_OK, null);
        controller.resume();
        awaitText(view, R.id.basepage_tip_tip_tv, "错题多看解析，考前做两次模拟");

        // request 2 dismisses it, also for the next showing
        one.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("", text(view, R.id.basepage_tip_tip_tv));
        controller.pause().resume();
        idle();
        assertEquals("", text(view, R.id.basepage_tip_tip_tv));
    }
}
