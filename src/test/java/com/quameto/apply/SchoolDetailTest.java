/*
 * Checks the school and coach detail screens and the screens reached from them, starting each test
 * from the apply tab as a user would. open goes from the home screen to the apply tab, to the
 * coach tab if asked, and taps a row; follow builds the activity that tap started, and screen
 * waits for it to show a text. next and url read the next started intent, so each tap is checked
 * by where it leads. setUp logs out before each test; the paging test adds twenty questions to the
 * shared school.json data and removes them again in its finally block.
 */
package com.quameto.apply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.common.account.AccountUtils;
import com.quameto.dao.database.AppPreferences;
import com.quameto.more.MoreTestBase;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.mvp.activitys.jxdetail.TrainAddrListActivity;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;
import com.quameto.nmvp.jxdetail.BusRouteFragment;
import com.quameto.nmvp.jxdetail.qa.MyQuestionAnswerFragment;
import com.quameto.ui.activitys.DetailCommentListActivity;
import com.quameto.ui.activitys.DetailQuestionListActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SubmitCommentActivity;
import com.quameto.stub.ApiServer;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.views.pullrefesh.PullToRefreshListView;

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

/** School and coach detail, training grounds, comments, Q&A, addresses. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    @Before
    public void setUp() {
        ApplyScreens.setUp();
        // Every test starts logged out, so steps that need a login begin in the same state.
        AccountUtils.logout(true);
    }

    /** Apply tab, then a tap on the school (or, after the coach tab, the coach) shown as name. */
    private static View open(String name, boolean coach) {
        // A new home screen is built on every call, so one test can open two detail screens in
        // turn.
        NewHomeActivity home = ApplyScreens.home().get();
        home.findViewById(R.id.btn_apply).performClick();
        View root = home.getmCurrentFragment().getView();
        if (coach) {
            awaitText(root, "找教练");
            click(root, "找教练");
        }
        awaitText(root, name);
        click(root, name);
        // follow builds the activity started by the row tap; screen waits until that activity
        // shows the same name.
        return screen(follow(home), name);
    }

    private static View screen(Activity activity, String shown) {
        // android.R.id.content covers the whole content area, including a fragment placed in the
        // host activity.
        View root = activity.findViewById(android.R.id.content);
        awaitText(root, shown);
        return root;
    }

    private static Activity of(View root) {
        return (Activity) root.getContext();
    }

    private static String next(View root) {
        Intent intent = shadowOf(of(root)).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // For the generic host activity this returns the fragment class from "mvp_fragment",
        // otherwise the activity class name, so either kind of screen compares against a single
        // class name.
        return name.equals(BaseNMvpActivity.class.getName()) ? intent.getStringExtra("mvp_fragment") : name;
    }

    private static Uri url(View root) {
        // Takes the next started intent and parses its "url" extra, so path and query parameters
        // can be checked one by one.
        return Uri.parse(shadowOf(of(root)).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void schoolDetailFillsEveryPageAndItsRowsOpenTheirScreens() {
        View root = open("北方驾校", false);
        // Score, comment and question counts for 北方驾校, read from the views by id.
        assertEquals(Arrays.asList("3.3"), texts(root, R.id.tv_school_score));
        assertEquals(Arrays.asList("3"), texts(root, R.id.tv_school_comment));
        assertEquals(Arrays.asList("2"), texts(root, R.id.tv_school_question));
        assertEquals(Arrays.asList("驾校简介", "驾校地址", "训练场", "驾校电话", "班车信息"), texts(root, R.id.tv_basic_title));
        assertEquals(Arrays.asList("普通班 (C1)", "VIP班 (C2)"), texts(root, R.id.tv_class_name));
        for (String shown : new String[]{"科目二  92%", "报名立减300元（本月有效）", "驾校问答（2）", "北方驾校学员圈（320人）"}) {
            assertNotNull(shown, withText(root, shown));
        }
        // The address row opens a web page whose path is /comm/position/jxmap and whose query
        // carries the school's latitude and address.
        click(root, "驾校地址");
        Uri map = url(root);
        assertEquals("/comm/position/jxmap", map.getPath());
        assertEquals("39.98", map.getQueryParameter("lat"));
        assertEquals("北京市海淀区北四环西路1号", map.getQueryParameter("jxaddress"));
        click(root, "驾校电话");
        // The phone row shows a list dialog; its first two items are the school's two numbers.
        CharSequence[] phones = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals("010-61230001 010-61230002", phones[0] + " " + phones[1]);
        click(root, "班车信息");
        assertEquals(BusRouteFragment.class.getName(), next(root));
        click(root, "查看全部3条评价");
        assertEquals(DetailCommentListActivity.class.getName(), next(root));
        root.findViewById(R.id.ll_more_question).performClick();
        assertEquals(DetailQuestionListActivity.class.getName(), next(root));
        root.findViewById(R.id.btn_coach_apply).performClick();
        assertEquals(ApplyFragment.class.getName(), next(root));
        root.findViewById(R.id.iv_btn_share).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void unknownSchoolShowsTheFailedState() {
        Bundle args = new Bundle();
        // 999 matches no school, so the detail load fails: the retry text appears and the
        // sv_container scroll view stays GONE.
        args.putLong("school_id", 999);
        // Started from the application context, so the intent is read back from the application's
        // queue.
        BaseNMvpActivity.startMvpActivit(RuntimeEnvironment.getApplication(), SchoolDetailFragment.class, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(BaseNMvpActivity.class, intent).setup().get();
        screen(detail, "加载失败，点击重试");
        assertEquals(View.GONE, detail.findViewById(R.id.sv_container).getVisibility());
    }

    @Test
    public void coachDetailShowsTheCoachAndCalls() {
        View root = open("王建国", true);
        assertEquals(Arrays.asList("耐心细致，一次过"), texts(root, R.id.tv_coach_slogan));
        assertEquals(Arrays.asList("(北方驾校)"), texts(root, R.id.tv_coach_belong));
        assertEquals(Arrays.asList("男"), texts(root, R.id.tv_gender));
        assertEquals(Arrays.asList("教龄12年"), texts(root, R.id.tv_teach_year));
        assertEquals(Arrays.asList("5000元/人"), texts(root, R.id.tv_coach_price));
        assertEquals(Arrays.asList("5.0"), texts(root, R.id.tv_coach_score));
        assertEquals(Arrays.asList("查看所在驾校"), texts(root, R.id.tv_coach_more_detail));
        root.findViewById(R.id.ll_coach_phone).performClick();
        // The phone dialog is not in the activity's view tree, so its number is read from the
        // latest dialog's decor view.
        assertEquals(Arrays.asList("13800000501"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void trainingGroundsListAndOpenTheirMap() {
        View detail = open("北方驾校", false);
        click(detail, "训练场");
        View root = screen(follow(of(detail)), "西北旺训练场");
        awaitTexts(root, R.id.tv_train_name, Arrays.asList("西北旺训练场", "上庄训练场"));
        ListView list = (ListView) root.findViewById(R.id.lv_train_addr);
        // A click on row 0 opens the map page for 西北旺训练场; only the "km" suffix of distance is
        // checked, not its number.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Uri map = url(root);
        assertEquals("/comm/position/map", map.getPath());
        assertEquals("西北旺训练场", map.getQueryParameter("cdname"));
        assertEquals("海淀", map.getQueryParameter("area"));
        assertEquals("海淀区西北旺镇", map.getQueryParameter("cdaddress"));
        assertEquals("40.04", map.getQueryParameter("lat"));
        assertTrue(map.getQueryParameter("distance").endsWith("km"));
        // Built with an empty intent, TrainAddrListActivity is already finishing after setup.
        assertTrue(Robolectric.buildActivity(TrainAddrListActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void commentsNeedAStudentOfTheSchoolAndALogin() {
        View root = open("朝阳安达驾校", false);
        // 朝阳安达驾校 has no comments, so the empty view is shown, and a visitor who is not a student
        // gets a toast instead of the comment screen.
        assertEquals(Arrays.asList("(0条)"), texts(root, R.id.tv_comment_count));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_no_comment).getVisibility());
        click(root, "写评价");
        assertEquals("本驾校学员才可评价", ShadowToast.getTextOfLatestToast());

        root = open("北方驾校", false);
        for (String shown : new String[]{"好评1", "中评1", "差评1", "(3条)"}) {
            assertNotNull(shown, withText(root, shown));
        }
        // user 101 counts as a student of school 101: login first, then write
        AppPreferences.put("user_id", "101");
        // With only user_id stored and no login, the write tap leads to LoginActivity; after
        // setUser the same tap opens SubmitCommentActivity.
        click(root, "写评价");
        assertEquals(LoginActivity.class.getName(), next(root));
        AccountUtils.setUser("101", "学员", "", "t");
        click(root, "写评价");
        assertEquals(SubmitCommentActivity.class.getName(), next(root));
        click(root, "查看全部3条评价");
        // The full comment list shows the count title and contains the comment text "收费不透明。".
        assertNotNull(withText(screen(follow(of(root)), "共3条评价"), "收费不透明。"));
    }

    @Test
    public void questionListsLoadDeleteAndFollowLogin() {
        View detail = open("北方驾校", false);
        detail.findViewById(R.id.ll_more_question).performClick();
        View school = screen(follow(of(detail)), "驾校问答");
        // a school's Q&A loads once the user logs in, without delete
        AccountUtils.setUser("1001", "学员", "", "t");
        awaitTexts(school, R.id.tv_qa_title, Arrays.asList("班车从哪里发车？", "周末可以练车吗？"));
        // An empty list: the school's Q&A list shows no delete view for any row.
        assertEquals(Collections.<String>emptyList(), texts(school, R.id.tv_qa_delete));

        // My Q&A is started without arguments; follow reads the intent from the application's
        // queue.
        BaseNMvpActivity.startMvpActivit(RuntimeEnvironment.getApplication(), MyQuestionAnswerFragment.class);
        Activity mine = follow(RuntimeEnvironment.getApplication());
        View root = screen(mine, "计时班怎么收费？");
        awaitTexts(root, R.id.tv_qa_title, Arrays.asList("计时班怎么收费？", "周末可以练车吗？"));
        ((ViewGroup) withText(root, "计时班怎么收费？").getParent()).findViewById(R.id.tv_qa_delete).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons)).getChildAt(1).performClick();
        // After the delete only the other question is left on the first page.
        awaitTexts(root, R.id.tv_qa_title, Arrays.asList("周末可以练车吗？"));
        ((ViewPager) mine.findViewById(R.id.vp_my_qa)).setCurrentItem(1);
        awaitText(root, "中关村和望京都有。");
    }

    @Test
    public void questionPagesReloadFromTheFirstAndKeepTheListWhenMoreFails() {
        // The parsed data is changed in place; with twenty extra questions for user 1001 the first
        // page shows 10 rows and one pull-up makes 20, as the counts awaited below show.
        JsonArray questions = ApiServer.data("school.json").getAsJsonObject().getAsJsonArray("questions");
        for (int i = 0; i < 20; i++) {
            questions.add(JsonParser.parseString("{\"id\": \"t" + i + "\", \"jxid\": 101, \"userid\": \"1001\", \"question\": \"问" + i + "\", \"answers\": []}"));
        }
        try {
            AccountUtils.setUser("1001", "学员", "", "t");
            BaseNMvpActivity.startMvpActivit(RuntimeEnvironment.getApplication(), MyQuestionAnswerFragment.class);
            // 问19 is the text awaited as a sign that the first page has loaded.
            View root = screen(follow(RuntimeEnvironment.getApplication()), "问19");
            PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.ptrlv_question_list);
            MoreTestBase.pullUpAtEnd(list);
            // One pull-up at the end of the list loads the second page, so 20 rows are expected.
            TestSupport.await(MoreTestBase.listCount(list.getRefreshableView(), 20));
            // a login reloads the first page in place of the loaded ones
            AccountUtils.login(true);
            TestSupport.await(MoreTestBase.listCount(list.getRefreshableView(), 10));
            View loading = root.findViewById(R.id.lv_question_loading);
            // The loading view stays GONE after the first page reloads.
            assertEquals(View.GONE, loading.getVisibility());
            // a failed next page leaves the list on screen
            System.setProperty("quameto.api", "http://127.0.0.1:1");
            MoreTestBase.pullUpAtEnd(list);
            MoreTestBase.awaitToast("加载失败");
            assertEquals(View.GONE, loading.getVisibility());
            // A failed next page keeps the 10 rows already loaded.
            assertEquals(10, list.getRefreshableView().getCount());
        } finally {
            // Removes the twenty questions from the end of the array so later tests see the
            // original data.
            for (int i = 0; i < 20; i++) {
                questions.remove(questions.size() - 1);
            }
            // Called again after the API property was changed above.
            TestSupport.server();
        }
    }

    @Test
    public void schoolIntroListsItsPlacesWithCyclingColours() {
        View detail = open("北方驾校", false);
        click(detail, "驾校简介");
        // 报名点（5） is awaited as the heading of the list of five places.
        View root = screen(follow(of(detail)), "报名点（5）");
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_jx_addr);
        // Layout makes the RecyclerView create its five rows before they are counted.
        ApplyScreens.layout(root);
        // Four colours in turn: the fifth row goes back to blue.
        int[] colours = {R.drawable.area_blue, R.drawable.area_green, R.drawable.area_yello, R.drawable.area_orange, R.drawable.area_blue};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            // The coloured area is the first child of each row; its background must come from the
            // colour given for that row index.
            View area = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            assertEquals(colours[i], shadowOf(area.getBackground()).getCreatedFromResId());
        }
        assertNotNull(withText(root, "丰台报名点"));
    }
}
