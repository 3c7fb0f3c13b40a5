/*
 * Robolectric tests of the home's tools, new-car and community tabs and of the downloaded-videos
 * screen, built on MoreTestBase's openHome, click helpers and polling. Each test switches tab by
 * clicking. It then polls until lists, grids or badges that load later reach the expected counts,
 * before checking texts, selection and the next started screen.
 */
package com.quameto.more;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;

import com.quameto.R;
import com.quameto.mvp.activitys.buycar.CarHotSaleFragment;
import com.quameto.mvp.activitys.buycar.HomeCarFragment;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.base.BaseOrientationNMvpActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.views.pullrefesh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tools tab, new-car tab, community tab and downloaded videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends MoreTestBase {

    /**
     * Reads the last row of the TableLayout that is the layout's first child, and counts the cells
     * that are INVISIBLE, which keep their place in the row. Cells set to GONE are not counted.
     */
    private static int invisibleInLastRow(View toolsLayout) {
        TableLayout table = (TableLayout) ((ViewGroup) toolsLayout).getChildAt(0);
        ViewGroup row = (ViewGroup) table.getChildAt(table.getChildCount() - 1);
        int count = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            count += row.getChildAt(i).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void toolsTabShowsGridsWithFillersAndPagedNews() {
        final NewHomeActivity home = openHome();
        home.findViewById(R.id.rl_tools).performClick();
        final View first = home.findViewById(R.id.ll_first_tools);
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both grids must be visible before their rows are counted.
                return first.getVisibility() == View.VISIBLE && home.findViewById(R.id.ll_second_tools).getVisibility() == View.VISIBLE;
            }
        });
        // Five tools in rows of four leave three fillers, three in rows of two one.
        assertEquals(3, invisibleInLastRow(first));
        assertEquals(1, invisibleInLastRow(home.findViewById(R.id.ll_second_tools)));
        // The divider between the two grids is expected to stay gone.
        assertEquals(View.GONE, home.findViewById(R.id.tools_divider).getVisibility());

        // Car news: header and three items, then the rest by pulling at the end.
        PullToRefreshListView news = (PullToRefreshListView) home.findViewById(R.id.ptrlv_car_info);
        // Counts come from the adapter, so the header is one of the four. A pull adds two more
        // items for six, and a further pull with nothing left only shows a toast.
        awaitTrue(listCount(news.getRefreshableView(), 4));
        pullUpAtEnd(news);
        awaitTrue(listCount(news.getRefreshableView(), 6));
        pullUpAtEnd(news);
        awaitToast("没有更多资讯了");
    }

    private static ListView hot(HomeCarFragment car) {
        // Searches the new-car fragment's child fragments for the hot-sale page, and returns null
        // while the pager has not created it yet.
        for (Fragment page : car.getChildFragmentManager().getFragments()) {
            if (page instanceof CarHotSaleFragment) {
                return (ListView) page.getView();
            }
        }
        return null;
    }

    @Test
    public void carPagesFollowTheirButtons() {
        NewHomeActivity home = openHome();
        home.findViewById(R.id.rl_newcar).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_school);
        // The new-car tab starts on page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("选车", text(home.getWindow().getDecorView(), R.id.rbTwo));

        // Clicking the third button moves the pager to index 2.
        home.findViewById(R.id.rbThree).performClick();
        assertEquals(2, pager.getCurrentItem());
        final HomeCarFragment car = (HomeCarFragment) home.getmCurrentFragment();
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // hot(car) is looked up again on each poll because the page may not exist yet; six
                // items are expected.
                return hot(car) != null && hot(car).getCount() == 6;
            }
        });
        ListView hot = hot(car);
        // The adapter's first item equals the model-and-sales string.
        assertEquals("秦PLUS  月销45000", hot.getItemAtPosition(0));

        // Paging by hand must check the matching radio button, the reverse of the click above.
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) home.findViewById(R.id.rbTwo)).isChecked());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) home.findViewById(R.id.rbOne)).isChecked());
    }

    @Test
    public void communityTipsReachTheBadgeAndDownloadedVideosList() throws Exception {
        NewHomeActivity home = openHome();
        // Same lookup as the home badge: index 1 in the parent of the community button.
        final View badge = ((ViewGroup) home.findViewById(R.id.btn_found).getParent()).getChildAt(1);
        home.findViewById(R.id.rl_found).performClick();
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        // Four community posts are listed.
        assertEquals(4, ((ListView) home.findViewById(R.id.lv_list)).getCount());
        // Leaving the tab marks the posts seen.
        home.findViewById(R.id.rl_tools).performClick();
        // Checked once, without polling, right after the tab switch.
        assertEquals(View.GONE, badge.getVisibility());

        // The list is written into the app's files dir under video/downloaded.json before the
        // screen is opened, and its two entries are what the rows must show.
        File store = new File(mContext.getFilesDir(), "video/downloaded.json");
        store.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(store);
        writer.write("[{\"id\":\"v1\",\"title\":\"倒车入库\",\"view\":\"1.2万次播放\",\"duration\":95,\"imagetiny\":\"\"},"
                + "{\"id\":\"v2\",\"title\":\"侧方停车\",\"view\":\"8千次播放\",\"duration\":80,\"imagetiny\":\"\"}]");
        writer.close();
        Intent intent = clickOpens(home.findViewById(R.id.rlDownloadVieo), home, BaseNMvpActivity.class);
        BaseNMvpActivity screen = Robolectric.buildActivity(BaseNMvpActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_video);
        // Measured with zero specs (UNSPECIFIED) and laid out into 320 by 1000 px, so the
        // RecyclerView has bound rows to read as children.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        assertEquals(2, list.getChildCount());
        // Child 1 is the second saved video, v2.
        View row = list.getChildAt(1);
        assertEquals("侧方停车", text(row, R.id.tv_title));
        assertEquals("8千次播放", text(row, R.id.tv_view_count));
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseOrientationNMvpActivity.class.getName(), open.getComponent().getClassName());
    }
}
