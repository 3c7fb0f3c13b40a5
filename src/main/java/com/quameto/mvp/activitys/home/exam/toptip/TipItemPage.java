/*
 * Shows one tip line on a home page and leaves loading to a presenter. Each time the page becomes
 * visible, it asks the presenter for a tip. The request uses the stored subject type, the tip type
 * given at construction and the qualification flag, and the presenter writes the text back through
 * setTipText. Returning from an activity with request code 1 or 2 refreshes or dismisses the tip
 * instead, and stops the reload on the next visibility change. Tapping the text records a
 * statistics event chosen by qualification mode and tip type.
 */
package com.quameto.mvp.activitys.home.exam.toptip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.statistics.EventTracker;

/**
 * 首页提示条
 */
public class TipItemPage extends BasePage implements View.OnClickListener, TipContract.View2 {

    /**
     * Built with this page as its view; setPresenter may replace it later.
     */
    private TipContract.Presenter presenter = new TipPresenter(this);
    private int tipType;
    private TextView tipText;
    /**
     * Set by onActivityResult so that the next onVisiable skips loadTip exactly once.
     */
    private boolean skipLoad;

    public TipItemPage(int tiptype) {
        this.tipType = tiptype;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the container is not null, the two-argument inflate attaches the layout and returns
        // the container itself, so tipRoot is the container.
        View tipRoot = inflater.inflate(R.layout.basepage_tip, container);
        tipText = (TextView) tipRoot.findViewById(R.id.basepage_tip_tip_tv);
        tipText.setOnClickListener(this);
        return tipRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onVisiable() {
        super.onVisiable();
        if (!skipLoad) {
            presenter.loadTip(AppPreferences.getKemuType(getContext()), tipType, AppPreferences.isZiGeZheng(getContext()));
        }
        // Cleared on every call, so only the first visibility change after an activity result is
        // skipped.
        skipLoad = false;
    }

    @Override
    public void onInVisiable() {
        //如果隐藏，则清空内容
        tipText.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The refresh below replaces the normal load for this return, so the load that
                // follows is suppressed.
                skipLoad = true;
                presenter.refreshTip(AppPreferences.getKemuType(getContext()), tipType, AppPreferences.isZiGeZheng(getContext()));
                break;
            case 2:
                skipLoad = true;
                presenter.dismissTip(AppPreferences.getKemuType(getContext()), tipType, AppPreferences.isZiGeZheng(getContext()));
                break;
            default:
                break;
        }
    }

    @Override
    public void setTipText(String tipMsg) {
        tipText.setText(tipMsg);
    }

    @Override
    public void setPresenter(TipContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.basepage_tip_tip_tv:
                reportRemind(tipType);
                break;
        }
    }

    private void reportRemind(int tipType) {
        // Qualification mode reports one event whatever the tip type. Otherwise types 1 to 5 each
        // map to their own event, and any other type reports nothing.
        if (AppPreferences.isZiGeZheng(getContext())) {//资格证类别不一样，单独统计
            EventTracker.track("ZiGeZheng", "Remind");
        } else {
            switch (tipType) {
                case 1:
                    EventTracker.track("OneAdapter", "Remind");
                    break;
                case 2:
                    EventTracker.track("TwoAdapter", "Remind");
                    break;
                case 3:
                    EventTracker.track("ThreeAdapter", "Remind");
                    break;
                case 4:
                    EventTracker.track("FourAdapter", "Remind");
                    break;
                case 5:
                    EventTracker.track("Licence", "Remind");
                    break;
            }
        }
    }
}
