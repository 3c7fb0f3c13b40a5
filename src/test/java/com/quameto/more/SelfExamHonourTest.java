/*
 * Robolectric tests of the self-study exam screen and the exam honour page. openSelfExam writes a
 * city id and name to preferences and builds a fresh SelfExamActivity, and awaitNews polls how
 * many articles its pull list holds. openHonour builds the honour page from score and subject
 * extras. The tests check its texts, the three share targets through SocialShare.last, and the
 * percentage shown for several scores.
 */
package com.quameto.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quameto.R;
import com.quameto.common.account.AccountUtils;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.selfexam.SelfExamActivity;
import com.quameto.stub.SocialShare;
import com.quameto.ui.activitys.SaiboShareSorceActivity;
import com.quameto.ui.views.pullableview.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Self-study exam and exam honour. */
@RunWith(RobolectricTestRunner.class)
public class SelfExamHonourTest extends MoreTestBase {

    private SelfExamActivity openSelfExam(String cityId, String cityName) {
        // The city preferences are written first, and a new activity is built on every call, so
        // each city check gets its own screen.
        AppPreferences.setCityId(cityId);
        AppPreferences.setCityName(cityName);
        return Robolectric.buildActivity(SelfExamActivity.class).setup().get();
    }

    private static void awaitNews(SelfExamActivity activity, final int count) {
        final ListView list = ((PullToRefreshLayout<ListView>) activity.findViewById(R.id.refresh_layout)).getPullableView();
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unwraps the HeaderViewListAdapter so only articles are counted, not header or
                // footer rows.
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void citySupportAndNewsLoadMore() {
        SelfExamActivity exam = openSelfExam("1", "北京");
        // City 1 is supported: the reservation tip and row show, and the city name is displayed.
        awaitText(exam, R.id.tv_tip, "自学直考预约");
        assertEquals(View.VISIBLE, exam.findViewById(R.id.rl_exam_reservation).getVisibility());
        assertEquals("北京", text(exam.getWindow().getDecorView(), R.id.tv_city));
        // Beijing has five articles (its own and the nationwide ones), three a page.
        awaitNews(exam, 3);
        // One pull loads the remaining two articles.
        pullUp(exam.findViewById(R.id.refresh_layout));
        awaitNews(exam, 5);

        exam = openSelfExam("3", "广州");
        // City 3 is not supported: the tip changes, the reservation row is gone, and the city
        // label becomes a prompt to switch city.
        awaitText(exam, R.id.tv_tip, "*您所在的城市暂不支持网上预约");
        assertEquals(View.GONE, exam.findViewById(R.id.rl_exam_reservation).getVisibility());
        assertEquals("切换城市", text(exam.getWindow().getDecorView(), R.id.tv_city));
    }

    private SaiboShareSorceActivity openHonour(int score) {
        // Uses the same extra keys the progress page sends.
        Intent intent = new Intent(mContext, SaiboShareSorceActivity.class).putExtra("sorce", score).putExtra("kemuType", "科目一");
        return Robolectric.buildActivity(SaiboShareSorceActivity.class, intent).setup().get();
    }

    @Test
    public void honourShowsTheScoreAndSharesIt() {
        AccountUtils.setUser("1001", "学车小王", "", "t-1001");
        AppPreferences.setCityName("北京");
        SaiboShareSorceActivity honour = openHonour(95);
        View root = honour.getWindow().getDecorView();
        assertEquals("学车小王", text(root, R.id.tv_name));
        // Only the city prefix is checked; the text after the bar is not.
        assertTrue(text(root, R.id.tv_exam_city_school).startsWith("北京  |  "));
        assertEquals("科目一考试成绩", text(root, R.id.kemu_info));
        assertEquals("95分", text(root, R.id.kemu_info_sorce));

        int[] targets = {R.id.tv_share_weixin, R.id.tv_share_qq, R.id.tv_share_qqzone};
        String[] names = {"微信", "QQ", "QQ空间"};
        // Each click must overwrite SocialShare.last with the platform name at 0, the title at 1
        // and the text at 2. The title and text are the same for every target.
        for (int i = 0; i < targets.length; i++) {
            honour.findViewById(targets[i]).performClick();
            assertEquals(names[i], SocialShare.last[0]);
            assertEquals("我的科目一考试成绩", SocialShare.last[1]);
            assertEquals("学车小王在科目一考试中得了95分，击败了全国95%的考生", SocialShare.last[2]);
        }
    }

    @Test
    public void honourPercentFollowsTheScore() {
        // The expected pairs are 100 to 98%, 95 to 95% and 0 to 38%, each placed in the same
        // sentence.
        int[] scores = {100, 95, 0};
        String[] percents = {"98%", "95%", "38%"};
        for (int i = 0; i < scores.length; i++) {
            String line = text(openHonour(scores[i]).getWindow().getDecorView(), R.id.saibo_h);
            assertEquals("本次科目一考试击败了全国" + percents[i] + "的考生", line);
        }
    }
}
