/*
 * Drives the apply tab of the home screen under Robolectric and checks that its school and coach
 * lists follow the picked city, the sort bar, the filter dialog and a failed load. setUp builds
 * the home screen through ApplyScreens, taps the apply button and keeps the HomeApplyFragment it
 * shows. The helpers then find the child list fragments by type and compare the name views they
 * show, in order. After each tap the test waits through ApplyScreens until the expected names
 * appear, so the reload that tap started has time to finish.
 */
package com.quameto.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.quameto.R;
import com.quameto.bean.City;
import com.quameto.mvp.activitys.jxdetail.CoachDetailFragment;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.nmvp.apply.HomeApplyFragment;
import com.quameto.nmvp.jxlist.coach.HomeCoachFindFragment;
import com.quameto.nmvp.jxlist.school.HomeSchoolFindFragment;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SetCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.quameto.apply.ApplyScreens.awaitTexts;
import static com.quameto.apply.ApplyScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply tab, school list, coach list, with the sort and filter rules. */
@RunWith(RobolectricTestRunner.class)
public class ApplyListTest {
    /**
     * Kept so the city test can pause, stop, restart and resume this same activity around the
     * delivered result.
     */
    private ActivityController<NewHomeActivity> controller;
    private NewHomeActivity home;
    private HomeApplyFragment apply;

    /**
     * ApplyScreens.setUp runs before home(), so the preferences it writes are already stored when
     * the activities are created.
     */
    @Before
    public void setUp() {
        ApplyScreens.setUp();
        controller = ApplyScreens.home();
        home = controller.get();
        home.findViewById(R.id.btn_apply).performClick();
        // Runs pending main-looper work so the tab switch from the tap is done before the current
        // fragment is read and cast.
        ApplyScreens.idle();
        apply = (HomeApplyFragment) home.getmCurrentFragment();
    }

    private View schools() {
        return child(HomeSchoolFindFragment.class).getView();
    }

    private View coaches() {
        return child(HomeCoachFindFragment.class).getView();
    }

    /**
     * Returns the first child fragment of the apply fragment that is an instance of type, so
     * subclasses match too; it throws instead of returning null, so a missing list fails with its
     * class in the message.
     */
    private android.support.v4.app.Fragment child(Class<?> type) {
        for (android.support.v4.app.Fragment f : apply.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * awaitTexts waits until the shown school names equal this list exactly, so both order and
     * count must match.
     */
    private void expectSchools(String... names) {
        awaitTexts(schools(), R.id.tv_school_name, Arrays.asList(names));
    }

    private void expectCoaches(String... names) {
        awaitTexts(coaches(), R.id.tv_coach_name, Arrays.asList(names));
    }

    /** Taps a sort bar entry of the list (not the fixed copy above it). */
    private void sortBy(View list, String name) {
        // withText returns the first match under its root, so rooting the search at rv_jx_list is
        // what picks the sort bar row inside the list; click then climbs to the nearest ancestor
        // with a click listener.
        click(list.findViewById(R.id.rv_jx_list), name);
    }

    @Test
    public void applyTabFollowsThePickedCity() {
        View root = apply.getView();
        // Waits for the hint line first, so the city label is checked only once the first reply
        // has filled the tab.
        ApplyScreens.awaitText(root, "大家都在搜：海淀学车中心");
        assertNotNull(ApplyScreens.withText(root, "北京"));
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");

        ApplyScreens.click(root, "北京");
        // The city tap must start SetCityActivity for a result; its intent is kept and reused as
        // the request when the result is delivered.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetCityActivity.class.getName(), pick.getComponent().getClassName());
        // Pause and stop before receiveResult, then restart and resume, follow the lifecycle the
        // home screen goes through while another screen is on top; idle then lets the reload for
        // the new city run.
        controller.pause().stop();
        // The picked city travels as a City extra under "INTENT_ENTITY", here id "2".
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_ENTITY", new City("2", "上海")));
        controller.restart().resume();
        ApplyScreens.idle();
        ApplyScreens.awaitText(root, "大家都在搜：申城驾校");
        assertNotNull(ApplyScreens.withText(root, "上海"));

        // the lists hear CityChangeEvent and reload when shown again
        expectSchools("浦江驾校", "申城驾校");
        // Switching to the coach tab checks that the coach list also reloaded for the new city,
        // and switching back checks that the school list is shown again.
        click(schools(), "找教练");
        assertTrue(child(HomeCoachFindFragment.class).isVisible());
        expectCoaches("陈明", "赵丽");
        click(coaches(), "找驾校");
        assertTrue(child(HomeSchoolFindFragment.class).isVisible());
    }

    @Test
    public void schoolListShowsTheCityRowsAndOpensTheDetail() {
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");
        View list = schools();
        assertNotNull(ApplyScreens.withText(list, "2400"));
        assertNotNull(ApplyScreens.withText(list, "19"));
        assertNotNull(ApplyScreens.withText(list, "没有更多了"));

        // A row tap starts the generic host activity: the fragment class arrives in "mvp_fragment"
        // and the school id, 101 for this row, in the "mvp_args" bundle.
        click(list.findViewById(R.id.rv_jx_list), "北方驾校");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(SchoolDetailFragment.class.getName(), detail.getStringExtra("mvp_fragment"));
        assertEquals(101L, detail.getBundleExtra("mvp_args").getLong("school_id"));
    }


    @Test
    public void schoolSortsReloadInTheirOrder() {
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");
        // Distance reverses the default order; rating and the first price tap give the default
        // order back, so those two steps only check that the order after the tap is the default
        // one.
        sortBy(schools(), "距离");
        expectSchools("朝阳安达驾校", "北方驾校", "海淀学车中心");
        sortBy(schools(), "好评");
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");
        sortBy(schools(), "价格");
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");
        // a second tap on price turns the order round
        sortBy(schools(), "价格");
        expectSchools("朝阳安达驾校", "北方驾校", "海淀学车中心");
    }

    @Test
    public void schoolFiltersKeepOnlyMatchingSchools() {
        expectSchools("海淀学车中心", "北方驾校", "朝阳安达驾校");
        // Each filter replaces the one before: C2 drops 海淀学车中心, and the C1 filter that follows
        // shows it again while dropping 朝阳安达驾校.
        pickFilter("C2班");
        expectSchools("北方驾校", "朝阳安达驾校");
        pickFilter("C1班");
        expectSchools("海淀学车中心", "北方驾校");
        pickFilter("认证驾校");
        expectSchools("北方驾校", "朝阳安达驾校");
        // a sort choice clears the filter
        sortBy(schools(), "距离");
        expectSchools("朝阳安达驾校", "北方驾校", "海淀学车中心");
    }

    private void pickFilter(String name) {
        // Opens the filter entry of the sort bar, then clicks the item of the latest AlertDialog
        // whose label equals name; a label that is missing fails with the label in the message.
        sortBy(schools(), "筛选");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (name.equals(items[i].toString())) {
                shadowOf(dialog).clickOnItem(i);
                ApplyScreens.idle();
                return;
            }
        }
        throw new AssertionError("no filter " + name);
    }

    @Test
    public void coachListSortsRetriesAndOpensTheCoach() {
        // The coach list is reached through the tab entry shown inside the school list.
        click(schools(), "找教练");
        expectCoaches("王建国", "李秀兰", "张伟");
        sortBy(coaches(), "教龄");
        expectCoaches("张伟", "王建国", "李秀兰");
        sortBy(coaches(), "价格");
        expectCoaches("李秀兰", "王建国", "张伟");

        // the server is away: the retry row, which loads again once it is back
        String host = System.getProperty("quameto.api");
        // Saves the configured API host, then points it at port 9 on localhost, so the reload for
        // the rating sort fails and the list must show the retry text.
        System.setProperty("quameto.api", "http://127.0.0.1:9");
        sortBy(coaches(), "好评");
        ApplyScreens.awaitText(coaches(), "加载失败，点击重试");
        // The host is put back before the retry tap, so the reload started by the retry succeeds
        // and gives the default coach order.
        System.setProperty("quameto.api", host);
        click(coaches(), "加载失败，点击重试");
        expectCoaches("王建国", "李秀兰", "张伟");

        click(coaches().findViewById(R.id.rv_jx_list), "李秀兰");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CoachDetailFragment.class.getName(), detail.getStringExtra("mvp_fragment"));
        // The coach detail reads the coach id, 502 for this row, from the same "school_id" key
        // that the school detail uses.
        assertEquals(502L, detail.getBundleExtra("mvp_args").getLong("school_id"));
    }
}
