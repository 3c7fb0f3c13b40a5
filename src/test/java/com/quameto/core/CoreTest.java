package com.quameto.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.common.account.AccountUtils;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.model.EventMessages;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.base.LoadingSubscriber;
import com.quameto.ui.activitys.account.LoginActivity;
import com.quameto.ui.activitys.vip.VIPExeedLimitActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core every job rests on: login state, settings, the base screens and the loading subscriber. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    public static class Listener implements AccountUtils.LoginStateListener {
        final List<Object> events = new ArrayList<Object>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(EventMessages.ImeiBindEvent event) {
            events.add(event);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(EventMessages.LoadMoreEvent event) {
            events.add(event);
        }
    }

    public static class TitleFragment extends Fragment {
    }

    @Test
    public void loginAndLogoutReachListenersAndNeverGrantVip() {
        Listener listener = new Listener();
        AccountUtils.addLoginStateListener(listener);
        AccountUtils.addListener(listener); // a second name for the same listener registers once
        assertFalse(AccountUtils.isLogin());

        AccountUtils.setUser("42", "小明", "", "tok");
        assertTrue(AccountUtils.isLoggedIn());
        assertEquals(42L, AppPreferences.getUserId());
        assertEquals("小明", AppPreferences.getNickName());
        assertEquals(0, AccountUtils.getVipType());
        assertEquals(0, AccountUtils.getLoginState());
        assertEquals(1, listener.events.size());

        // Leaving the app drops the session token but keeps the account.
        AppPreferences.clearLoginState(null);
        assertEquals("", AppPreferences.getToken());
        assertTrue(AccountUtils.isLogin());

        AccountUtils.logout(true);
        assertFalse(AccountUtils.isLogin());
        EventMessages.LoadMoreEvent out = (EventMessages.LoadMoreEvent) listener.events.get(1);
        assertEquals("42", out.userId);
        assertTrue(out.skipSync);

        AccountUtils.removeListener(listener);
        AccountUtils.setUser("43", "b", "", "t");
        assertEquals(2, listener.events.size());
    }

    @Test
    public void settingsKeepDefaultsAndChoices() {
        assertEquals("1", AppPreferences.getCityId(null));
        assertFalse(AppPreferences.isCarTypeSelected(null));
        AppPreferences.setCarType(null, 5);
        assertTrue(AppPreferences.isCarTypeSelected(null));
        assertTrue(AppPreferences.isZiGeZheng(null));
        AppPreferences.setApplyMode(true);
        AppPreferences.clearState(null);
        assertFalse(AppPreferences.isApplyMode());
        assertEquals(5, AppPreferences.getCarType());
    }

    @Test
    public void titledScreenShowsItsTitleAndBackCloses() {
        Activity activity = Robolectric.buildActivity(VIPExeedLimitActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_base_title);
        assertEquals(activity.getString(R.string.title_exceed_limit), title.getText().toString());
        activity.findViewById(R.id.rl_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void containerHostsTheNamedFragment() {
        Activity from = Robolectric.buildActivity(VIPExeedLimitActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("school_id", "7");
        BaseNMvpActivity.startMvpActivit(from, TitleFragment.class, "报名", args);
        Intent started = shadowOf(from).getNextStartedActivity();

        BaseNMvpActivity host = Robolectric.buildActivity(BaseNMvpActivity.class, started).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.mvp_fragment_container);
        assertTrue(fragment instanceof TitleFragment);
        assertEquals("7", fragment.getArguments().getString("school_id"));
        assertEquals("报名", ((TextView) host.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void loadingSubscriberShowsTheServerMessageAndShowLoginOpensLogin() {
        final Activity activity = Robolectric.buildActivity(VIPExeedLimitActivity.class).setup().get();
        Observable.error(new NetWorkModel.ApiException(3, "验证码错误")).subscribe(
                new LoadingSubscriber(((VIPExeedLimitActivity) activity).getLoadingDialog()) {
                    @Override
                    public void onNext(Object o) {
                    }
                });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(((VIPExeedLimitActivity) activity).getLoadingDialog().isShowing());

        AccountUtils.showLogin();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
