/*
 * Keeps login state in AppPreferences and broadcasts changes on the default EventBus. setUser
 * stores the user and posts ImeiBindEvent. logout clears the stored fields, resets the VIP and
 * expert flags and posts LoadMoreEvent with the old user id. Listeners get these events only while
 * they are registered through addListener, and several methods are aliases for the same call.
 */
package com.quameto.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quameto.AppLike;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.exam.toptip.CurrentActivityHolder;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.activitys.account.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录状态。用户资料存在 AppPreferences 里；登录发 ImeiBindEvent，注销发 LoadMoreEvent，
 * 监听者通过 EventBus 收到（addListener 即注册到 EventBus）。
 */
public class AccountUtils {

    /** 登录/注销回调，实现方法需加 @Subscribe(threadMode = ThreadMode.MAIN) */
    public interface LoginStateListener {
        void onEventMainThread(EventMessages.ImeiBindEvent event);

        void onEventMainThread(EventMessages.LoadMoreEvent event);
    }

    public static void addListener(LoginStateListener listener) {
        // The registration check makes a repeated add harmless; EventBus would otherwise throw
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().register(listener);
        }
    }

    public static void addLoginStateListener(LoginStateListener listener) {
        addListener(listener);
    }

    public static void register(LoginStateListener listener) {
        addListener(listener);
    }

    public static void removeListener(LoginStateListener listener) {
        // An unknown subscriber is skipped, so removal can be called more than once.
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
    }

    public static void unregister(LoginStateListener listener) {
        removeListener(listener);
    }

    public static boolean isLogin() {
        // Needs both the flag and a user id: a user id of length zero counts as logged out even
        // when logged_in is true.
        return AppPreferences.sp().getBoolean("logged_in", false) && getUserId().length() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUserId() {
        return AppPreferences.getUserIdText(null);
    }

    /** VIP 状态：0 未开通，1 已开通，3 超出设备限制；只由服务器的 VIP 查询结果写入 */
    public static int getVipStatus() {
        return AppPreferences.getVipStatus();
    }

    public static int getVipType() {
        return getVipStatus();
    }

    /** 1：已登录的 VIP 用户（技巧不限次数）；0：其他 */
    public static int getLoginState() {
        // Example: logged in with VIP status 3 (device limit exceeded) gives 0, the same as not
        // logged in.
        return isLogin() && getVipStatus() == 1 ? 1 : 0;
    }

    /**
     * 账号登录成功后由登录流程调用：保存用户（id、昵称、头像地址、会话 token）并通知监听者。
     * VIP 状态不在这里写，登录后由 VIP 查询更新。
     */
    public static void setUser(String userId, String nickName, String face, String token) {
        AppPreferences.put("user_id", userId);
        AppPreferences.put("user_name", nickName);
        AppPreferences.put("user_face", face);
        AppPreferences.put("token", token);
        AppPreferences.put("logged_in", true);
        // login(true) posts ImeiBindEvent only if isLogin passes, so an empty userId stores the
        // fields but sends no event.
        login(true);
    }

    public static String getFace() {
        return AppPreferences.sp().getString("user_face", "");
    }

    /** 已登录时向监听者重新发出登录通知（刷新用户数据） */
    public static void login(boolean notify) {
        if (notify && isLogin()) {
            EventBus.getDefault().post(new EventMessages.ImeiBindEvent());
        }
    }

    /** 注销并清掉用户资料；synced 为 true 表示数据已同步，监听者不必再同步 */
    public static void logout(boolean synced) {
        // Read before the id is cleared, so the event can still say which user logged out.
        String userId = getUserId();
        AppPreferences.put("logged_in", false);
        AppPreferences.put("user_id", null);
        AppPreferences.put("user_name", null);
        AppPreferences.put("user_face", null);
        AppPreferences.put("token", null);
        // Resetting VIP status to 0 and expert to false keeps the next account from inheriting the
        // previous user's state.
        AppPreferences.setVipStatus(0);
        AppPreferences.setExpert(false);
        EventBus.getDefault().post(new EventMessages.LoadMoreEvent(userId, synced));
    }

    /** 打开登录页 */
    public static void showLogin() {
        Activity current = CurrentActivityHolder.get();
        Context context = current != null ? current : AppLike.getApp();
        Intent intent = new Intent(context, LoginActivity.class);
        // Without a current activity the page is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLogin() {
        showLogin();
    }
}
