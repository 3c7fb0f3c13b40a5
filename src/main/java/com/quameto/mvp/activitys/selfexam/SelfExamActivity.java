/*
 * Shows a paged news list under a header for the self-study direct exam section, with
 * city-dependent booking and guide links. afterOnCreate reads the stored city, builds the list
 * with its empty view and header, then creates the presenter, starts it and asks for page 1. The
 * presenter answers through showSupportSelfExamUI, which sets the header state, and onSucess,
 * which fills the list. Scrolling to load more raises pageIndex and requests the next page. A city
 * picked in SelfExamCityActivity comes back through onActivityResult and replaces cityid, which
 * the booking link reads when tapped.
 */
package com.quameto.mvp.activitys.selfexam;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.DriverNewsContent;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.BaseNetActivity.BaseNetActivity;
import com.quameto.ui.activitys.WebViewNormalActivity;
import com.quameto.ui.adatpers.DriverNewsAdapter;
import com.quameto.ui.views.pullableview.PullToRefreshLayout;
import com.quameto.ui.views.pullableview.PullableListView;
import com.quameto.utils.UtilsApi;

import java.util.List;

public class SelfExamActivity extends BaseNetActivity implements SelfExamContract.View, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout<PullableListView> mRefreshLayout;
    private RelativeLayout rl_exam_reservation;
    private RelativeLayout rl_need_know;
    private TextView tv_city;
    private TextView tv_tip;
    /**
     * Starts as the stored city id, is replaced by the picker's result, and is read only when the
     * booking URL is built.
     */
    private String cityid;
    private SelfExamPresenter presenter;
    private DriverNewsAdapter adapter;
    /**
     * One-based page counter shared by onLoadMore, which raises it, and onSucess, which uses it to
     * choose between replacing and appending.
     */
    private int pageIndex = 1;
    private TextView tv_need1;
    private TextView tv_need2;
    private TextView tv_need3;
    private TextView tv_need4;

    @Override
    protected void afterOnCreate() {
        cityid = AppPreferences.getCityId(mContext);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setSetPullDownMode(false);
        View emView = View.inflate(mContext, R.layout.activity_group_emptyview, null);
        TextView txvEmpty = (TextView) emView.findViewById(R.id.txvEmpty);
        txvEmpty.setText("还没有相关资讯呢！");
        mRefreshLayout.getPullableView().setEmptyView(emView);
        mRefreshLayout.setOnRefreshListener(this);
        // The adapter starts with no data; the first onSucess call fills it through setData.
        adapter = new DriverNewsAdapter(this, null);
        mRefreshLayout.getPullableView().setAdapter(adapter);
        View header_view = View.inflate(mContext, R.layout.activity_self_exam_header, null);
        mRefreshLayout.getPullableView().addHeaderView(header_view);
        rl_exam_reservation = (RelativeLayout) header_view.findViewById(R.id.rl_exam_reservation);
        rl_exam_reservation.setOnClickListener(this);
        rl_need_know = (RelativeLayout) header_view.findViewById(R.id.rl_need_know);
        rl_need_know.setOnClickListener(this);
        tv_need1 = (TextView) header_view.findViewById(R.id.tv_need1);
        tv_need1.setOnClickListener(this);
        tv_need2 = (TextView) header_view.findViewById(R.id.tv_need2);
        tv_need2.setOnClickListener(this);
        tv_need3 = (TextView) header_view.findViewById(R.id.tv_need3);
        tv_need3.setOnClickListener(this);
        tv_need4 = (TextView) header_view.findViewById(R.id.tv_need4);
        tv_need4.setOnClickListener(this);
        tv_tip = (TextView) header_view.findViewById(R.id.tv_tip);
        tv_city = (TextView) header_view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        tv_city.setText(AppPreferences.getCityName(mContext));
        tv_city.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // start must run before loadPage because both are called back to back here, and the
        // presenter reports support through showSupportSelfExamUI and pages through onSucess.
        presenter = new SelfExamPresenter(mContext, getStateView(), this);
        presenter.start();
        presenter.loadPage(pageIndex);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_city:
                startActivityForResult(new Intent(this, SelfExamCityActivity.class), 0);
                // The booking row is visible only when the city supports booking, so its
                // visibility picks which change-city event is logged.
                if (rl_exam_reservation.getVisibility() == View.VISIBLE) {
                    writeToStatistical("Zixuezhikao_yikaitong_changecity", false);
                } else {
                    writeToStatistical("Zixuezhikao_weikaitong_changercity", false);
                }
                break;
            case R.id.rl_exam_reservation:
                intent = new Intent(this, WebViewNormalActivity.class);
                String url = UtilsApi.getCommonMobileAuthUrl("/api/selfexam");
                // The city goes into the query string, so the page gets the current cityid at the
                // moment of the tap, e.g. url + "?cityid=" + "110100".
                intent.putExtra("url", url + "?cityid=" + cityid);
                intent.putExtra("title","考试预约");
                intent.putExtra("isLoacal",false);
                startActivity(intent);
                writeToStatistical("Zixuezhikao_kaoshiyuyue_click", false);
                break;
            case R.id.rl_need_know:
                writeToStatistical("Zixuezhikao_zhikaoxuzhifull_all", false);
                intent = new Intent(this, WebViewNormalActivity.class);
                intent.putExtra("url", UtilsApi.getCommonMobileAuthUrl("/api/exam/notice"));
                intent.putExtra("title", "直考须知");
                intent.putExtra("isLoacal",false);
                // Only the notice page gets the is_from_gift extra; the other web pages get url,
                // title and isLoacal only.
                intent.putExtra("is_from_gift",true);
                startActivity(intent);
                break;
            case R.id.tv_need1:
                intent = new Intent(this, WebViewNormalActivity.class);
                // Each of the four guide links opens a fixed article path on the BBS host with its
                // own page title.
                intent.putExtra("url", UtilsApi.getBbsCommUrl("news/h5/detail/101/42402213048320"));
                intent.putExtra("title", "完整流程");
                intent.putExtra("isLoacal",false);
                startActivity(intent);
                break;
            case R.id.tv_need2:
                intent = new Intent(this, WebViewNormalActivity.class);
                intent.putExtra("url", UtilsApi.getBbsCommUrl("news/h5/detail/101/18068824174592"));
                intent.putExtra("title", "如何报名");
                intent.putExtra("isLoacal",false);
                startActivity(intent);
                break;
            case R.id.tv_need3:
                intent = new Intent(this, WebViewNormalActivity.class);
                intent.putExtra("url", UtilsApi.getBbsCommUrl("news/h5/detail/101/48997869334528"));
                intent.putExtra("title", "费用多少");
                intent.putExtra("isLoacal",false);
                startActivity(intent);
                break;
            case R.id.tv_need4:
                intent = new Intent(this, WebViewNormalActivity.class);
                intent.putExtra("url", UtilsApi.getBbsCommUrl("news/h5/detail/101/49671231287296"));
                intent.putExtra("title", "跟谁学车");
                intent.putExtra("isLoacal",false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent changes nothing. A picked city always
        // shows the booking row without asking the presenter again.
        if (resultCode == RESULT_OK && null != data) {
            rl_exam_reservation.setVisibility(View.VISIBLE);
            tv_tip.setText("自学直考预约");
            tv_city.setText(data.getStringExtra("name"));
            // Only the header and cityid change here; the news list is not reloaded for the new
            // city.
            cityid = data.getStringExtra("cityid");
        }
    }

    @Override
    protected String getSubTitle() {
        return "自学直考";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_self_exam;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter is raised before the request so that onSucess, which reads pageIndex, treats
        // the reply as a later page and appends it.
        pageIndex++;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void setPresenter(SelfExamContract.Presenter presenter) {

    }

    @Override
    public void onSucess(List<DriverNewsContent.ListEntity.ArticlesEntity> list, boolean hasMore) {
        // Page 1 replaces the adapter's data; any later page is appended to what is already shown.
        if (pageIndex == 1) {
            adapter.setData(list);
            setOnInterceptDisplay(true);
        } else {
            adapter.addData(list);
        }
        // Tells the list whether to offer another load-more; hasMore comes from the presenter with
        // each page.
        mRefreshLayout.getPullableView().setHasMore(hasMore);
    }

    @Override
    public void showSupportSelfExamUI(boolean support) {
        if (support) {
            tv_tip.setText("自学直考预约");
            rl_exam_reservation.setVisibility(View.VISIBLE);
            writeToStatistical("Zixuezhikao_yikaitongPV", false);
        } else {
            // Unsupported cities hide the booking row and turn the city label into a change-city
            // prompt with an explanation line.
            rl_exam_reservation.setVisibility(View.GONE);
            tv_city.setText("切换城市");
            tv_tip.setText("*您所在的城市暂不支持网上预约");
            writeToStatistical("Zixuezhikao_weikaitongPV", false);
        }
    }
}
