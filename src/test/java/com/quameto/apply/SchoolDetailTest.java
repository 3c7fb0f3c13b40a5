package com.quameto.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.account.AccountUtils;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.mvp.activitys.jxdetail.TrainAddrListActivity;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;
import com.quameto.nmvp.jxdetail.BusRouteFragment;
import com.quameto.nmvp.jxdetail.qa.MyQuestionAnswerFragment;
import com.quameto.nmvp.jxdetail.qa.QAListFragment;
import com.quameto.ui.activitys.DetailCommentListActivity;
import com.quameto.ui.activitys.DetailQuestionListActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SubmitCommentActivity;
import com.quameto.ui.activitys.WebViewNormalActivity;
import com.quameto.ui.activitys.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static com.quameto.apply.ApplyScreens.awaitText;
import static com.quameto.apply.ApplyScreens.awaitTexts;
import static com.quameto.apply.ApplyScreens.click;
import static com.quameto.apply.ApplyScreens.follow;
import static com.quameto.apply.ApplyScreens.texts;
import static com.quameto.apply.ApplyScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 to J17: school and coach detail, training grounds, comments, Q&A, addresses. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    @Before
    public void setUp() {
        ApplyScreens.setUp();
        AccountUtils.logout(true);
    }

    /** Apply tab, then a tap on the row showing name (schools, or coaches after the tab switch). */
    private Activity openFromList(String name, boolean coach) {
        NewHomeActivity home = ApplyScreens.home().get();
        home.findViewById(R.id.btn_apply).performClick();
        ApplyScreens.idle();
        View root = home.getmCurrentFragment().getView();
        if (coach) {
            awaitText(root, "找教练");
            click(root, "找教练");
        }
        awaitText(root, name);
        click(root, name);
        Activity detail = follow(home);
        awaitText(detail.getWindow().getDecorView(), name);
        return detail;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName().equals(BaseNMvpActivity.class.getName())
                ? intent.getStringExtra("mvp_fragment") : intent.getComponent().getClassName();
    }

    @Test
    public void schoolDetailFillsEveryPageAndItsRowsOpenTheirScreens() {
        Activity detail = openFromList("北方驾校", false);
        View root = screen(detail);
        assertEquals(Arrays.asList("北方驾校"), texts(root, R.id.tv_school_name));
        assertEquals(Arrays.asList("3.3"), texts(root, R.id.tv_school_score));
        assertEquals(Arrays.asList("3"), texts(root, R.id.tv_school_comment));
        assertEquals(Arrays.asList("2"), texts(root, R.id.tv_school_question));
        assertEquals(Arrays.asList("驾校简介", "驾校地址", "训练场", "驾校电话", "班车信息"), texts(root, R.id.tv_basic_title));
        assertNotNull(withText(root, "科目二  92%"));
        assertNotNull(withText(root, "报名立减300元（本月有效）"));
        assertEquals(Arrays.asList("普通班 (C1)", "VIP班 (C2)"), texts(root, R.id.tv_class_name));
        assertNotNull(withText(root, "驾校问答（2）"));
        assertNotNull(withText(root, "北方驾校学员圈（320人）"));

        click(root, "驾校地址");
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewNormalActivity.class.getName(), map.getComponent().getClassName());
        Uri url = Uri.parse(map.getStringExtra("url"));
        assertEquals("/comm/position/jxmap", url.getPath());
        assertEquals("39.98", url.getQueryParameter("lat"));
        assertEquals("北京市海淀区北四环西路1号", url.getQueryParameter("jxaddress"));
        click(root, "训练场");
        Intent grounds = shadowOf(detail).getNextStartedActivity();
        assertEquals("101", grounds.getStringExtra("school_id"));
        click(root, "驾校电话");
        AlertDialog phones = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] numbers = shadowOf(phones).getItems();
        assertEquals("010-61230001 010-61230002", numbers[0] + " " + numbers[1]);
        phones.dismiss();
        click(root, "班车信息");
        assertEquals(BusRouteFragment.class.getName(), next(detail));
        click(root, "查看全部3条评价");
        assertEquals(DetailCommentListActivity.class.getName(), next(detail));
        root.findViewById(R.id.ll_more_question).performClick();
        assertEquals(DetailQuestionListActivity.class.getName(), next(detail));
        root.findViewById(R.id.btn_coach_apply).performClick();
        assertEquals(ApplyFragment.class.getName(), next(detail));
        root.findViewById(R.id.iv_btn_share).performClick();
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unknownSchoolShowsTheFailedState() {
        Bundle args = new Bundle();
        args.putLong("school_id", 999);
        BaseNMvpActivity.startMvpActivit(RuntimeEnvironment.getApplication(), SchoolDetailFragment.class, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity detail = Robolectric.buildActivity(BaseNMvpActivity.class, intent).setup().get();
        awaitText(screen(detail), "加载失败，点击重试");
        assertEquals(View.GONE, detail.findViewById(R.id.sv_container).getVisibility());
    }

    @Test
    public void coachDetailShowsTheCoachAndCalls() {
        Activity detail = openFromList("王建国", true);
        View root = screen(detail);
        assertEquals(Arrays.asList("王建国"), texts(root, R.id.tv_coach_name));
        assertEquals(Arrays.asList("耐心细致，一次过"), texts(root, R.id.tv_coach_slogan));
        assertEquals(Arrays.asList("(北方驾校)"), texts(root, R.id.tv_coach_belong));
        assertEquals(Arrays.asList("男"), texts(root, R.id.tv_gender));
        assertEquals(Arrays.asList("教龄12年"), texts(root, R.id.tv_teach_year));
        assertEquals(Arrays.asList("5000元/人"), texts(root, R.id.tv_coach_price));
        assertEquals(Arrays.asList("5.0"), texts(root, R.id.tv_coach_score));
        assertEquals(Arrays.asList("查看所在驾校"), texts(root, R.id.tv_coach_more_detail));
        root.findViewById(R.id.ll_coach_phone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("13800000501"), texts(dialog, R.id.tv_phone));
        // the more-detail action opens the coach's school
        root.findViewById(R.id.ll_coach).performClick();
        Intent school = shadowOf(detail).getNextStartedActivity();
        assertNotNull(school);
    }

    @Test
    public void trainingGroundsListAndOpenTheirMap() {
        Activity detail = openFromList("北方驾校", false);
        click(screen(detail), "训练场");
        Activity grounds = follow(detail);
        awaitTexts(screen(grounds), R.id.tv_train_name, Arrays.asList("西北旺训练场", "上庄训练场"));
        ListView list = (ListView) grounds.findViewById(R.id.lv_train_addr);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Uri url = Uri.parse(shadowOf(grounds).getNextStartedActivity().getStringExtra("url"));
        assertEquals("/comm/position/map", url.getPath());
        assertEquals("西北旺训练场", url.getQueryParameter("cdname"));
        assertEquals("海淀", url.getQueryParameter("area"));
        assertEquals("海淀区西北旺镇", url.getQueryParameter("cdaddress"));
        assertEquals("40.04", url.getQueryParameter("lat"));
        assertTrue(url.getQueryParameter("distance").endsWith("km"));

        Activity noId = Robolectric.buildActivity(TrainAddrListActivity.class, new Intent()).setup().get();
        assertTrue(noId.isFinishing());
    }

    @Test
    public void commentsNeedAStudentOfTheSchoolAndALogin() {
        Activity detail = openFromList("朝阳安达驾校", false);
        View root = screen(detail);
        assertEquals(Arrays.asList("(0条)"), texts(root, R.id.tv_comment_count));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_no_comment).getVisibility());
        click(root, "写评价");
        assertEquals("本驾校学员才可评价", ShadowToast.getTextOfLatestToast());

        Activity school = openFromList("北方驾校", false);
        root = screen(school);
        assertNotNull(withText(root, "好评1"));
        assertNotNull(withText(root, "中评1"));
        assertNotNull(withText(root, "差评1"));
        assertEquals(Arrays.asList("(3条)"), texts(root, R.id.tv_comment_count));
        // stored user id 101 is a student of school 101: login first, then write
        com.quameto.dao.database.AppPreferences.put("user_id", "101");
        click(root, "写评价");
        assertEquals(LoginActivity.class.getName(), next(school));
        AccountUtils.setUser("101", "学员", "", "t");
        click(root, "写评价");
        assertEquals(SubmitCommentActivity.class.getName(), next(school));
        click(root, "查看全部3条评价");
        Activity comments = follow(school);
        awaitText(screen(comments), "共3条评价");
        assertNotNull(withText(screen(comments), "收费不透明。"));
    }

    @Test
    public void questionListsLoadDeleteAndFollowLogin() {
        Activity detail = openFromList("北方驾校", false);
        screen(detail).findViewById(R.id.ll_more_question).performClick();
        Activity schoolQa = follow(detail);
        // a school's Q&A loads once the user logs in
        AccountUtils.setUser("42", "学员", "", "t");
        awaitTexts(screen(schoolQa), R.id.tv_qa_title, Arrays.asList("班车从哪里发车？", "周末可以练车吗？"));
        assertEquals(Collections.<String>emptyList(), texts(screen(schoolQa), R.id.tv_qa_delete));

        BaseNMvpActivity.startMvpActivit(RuntimeEnvironment.getApplication(), MyQuestionAnswerFragment.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity mine = Robolectric.buildActivity(BaseNMvpActivity.class, intent).setup().get();
        View root = screen(mine);
        awaitTexts(root, R.id.tv_qa_title, Arrays.asList("计时班怎么收费？", "周末可以练车吗？"));
        ((ViewGroup) withText(root, "计时班怎么收费？").getParent()).findViewById(R.id.tv_qa_delete).performClick();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons);
        buttons.getChildAt(1).performClick();
        awaitTexts(root, R.id.tv_qa_title, Arrays.asList("周末可以练车吗？"));

        ((ViewPager) mine.findViewById(R.id.vp_my_qa)).setCurrentItem(1);
        ApplyScreens.idle();
        awaitText(root, "中关村和望京都有。");
    }

    @Test
    public void schoolIntroListsItsPlacesWithCyclingColours() {
        Activity detail = openFromList("北方驾校", false);
        click(screen(detail), "驾校简介");
        Activity intro = follow(detail);
        awaitText(screen(intro), "报名点（5）");
        RecyclerView list = (RecyclerView) intro.findViewById(R.id.rv_jx_addr);
        ApplyScreens.layout(screen(intro));
        assertEquals(5, list.getChildCount());
        int[] colours = {R.drawable.area_blue, R.drawable.area_green, R.drawable.area_yello, R.drawable.area_orange, R.drawable.area_blue};
        for (int i = 0; i < 5; i++) {
            View area = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            assertEquals(colours[i], shadowOf(area.getBackground()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("中关村报名点", "望京报名点", "西单报名点", "东直门报名点", "丰台报名点"), areaNames(list));
    }

    private static java.util.List<String> areaNames(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup texts = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
            out.add(((android.widget.TextView) texts.getChildAt(0)).getText().toString());
        }
        return out;
    }
}
