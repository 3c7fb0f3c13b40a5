/*
 * Stores the app's settings and per-user values in one private SharedPreferences file. Reads go
 * through small typed helpers that fall back to a fixed default when a key is absent, and every
 * write goes through put, which picks the editor call from the value's runtime type. The Context
 * arguments are accepted but never used, since every access goes through sp(). Keys listed in
 * STATE_KEYS are removed together by clearState, while clearLoginState removes only the token.
 */
package com.quameto.dao.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.quameto.AppLike;
import com.quameto.common.account.AccountUtils;

/**
 * 应用设置（SharedPreferences "app_prefs"）：题库、科目、城市、引导、广告、练习进度等。
 * Context 参数可为 null，统一用 AppLike 的 Application。
 */
public class AppPreferences {
    private static final String NAME = "app_prefs";
    /** 只在本次运行有效、退出时清掉的键 */
    private static final String[] STATE_KEYS = {"apply_mode", "car_type_changed", "need_load_city", "need_load_car_type", "need_load_location"};

    /**
     * Public so other code can read or edit the same file directly; Android returns the same
     * SharedPreferences instance for a given name within a process, so calling this on every
     * access does not reopen the file.
     */
    public static SharedPreferences sp() {
        return AppLike.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * These four typed readers return def only when the key is absent; reading a key stored under
     * another type throws ClassCastException, so each key must always be written with the same
     * Java type.
     */
    private static String str(String key, String def) {
        return sp().getString(key, def);
    }

    private static int i(String key, int def) {
        return sp().getInt(key, def);
    }

    private static long l(String key, long def) {
        return sp().getLong(key, def);
    }

    private static boolean b(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    /**
     * Each call is its own edit: Integer, Long and Boolean keep their types, null removes the key,
     * and anything else, including a Float or Double, is stored as its toString() text, so a
     * Double 1.5 can only be read back as the string "1.5".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            e.remove(key);
        } else {
            e.putString(key, value.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        e.apply();
    }

    // ---- 题库类型 / 科目 ----
    public static int getCarType() {
        return i("car_type", 1);
    }

    public static int getCarType(Context c) {
        return getCarType();
    }

    public static void setCarType(Context c, int type) {
        // Saving a type also records that one was chosen, so isCarTypeSelected turns true after
        // the first call and stays true unless setCarTypeSelected(false) is called.
        put("car_type", type);
        setCarTypeSelected(true);
    }

    public static boolean isCarTypeSelected(Context c) {
        return b("car_type_selected", false);
    }

    public static void setCarTypeSelected(boolean selected) {
        put("car_type_selected", selected);
    }

    public static void setCarTypeChanged(boolean changed) {
        put("car_type_changed", changed);
    }

    /** 题库类型 4 及以上是资格证 */
    public static boolean isZiGeZheng(Context c) {
        return getCarType() >= 4;
    }

    public static int getLicenseType() {
        return i("license_type", 0);
    }

    public static String getSubjectType(Context c) {
        return str("province_id", "");
    }

    public static boolean isSaiboInfoChecked(Context c) {
        return b("saibo_info_checked", false);
    }

    public static int getKemuType() {
        return i("kemu_type", 1);
    }

    public static int getKemuType(Context c) {
        return getKemuType();
    }

    public static void setKemuType(Context c, int kemu) {
        put("kemu_type", kemu);
    }

    public static int getExamPagePosition(Context c) {
        return i("exam_page_position", 0);
    }

    public static void setExamPagePosition(Context c, int position) {
        put("exam_page_position", position);
    }

    // ---- 城市 / 驾校 ----
    public static String getCityId() {
        // This "1" default and the default name below are not a selection: isCitySelected checks
        // whether the key itself exists.
        return str("city_id", "1");
    }

    public static String getCityId(Context c) {
        return getCityId();
    }

    public static void setCityId(String cityId) {
        put("city_id", cityId);
    }

    public static String getCityName() {
        return str("city_name", "北京");
    }

    public static String getCityName(Context c) {
        return getCityName();
    }

    public static void setCityName(String name) {
        put("city_name", name);
    }

    public static boolean isCitySelected(Context c) {
        return sp().contains("city_id");
    }

    public static String getProvinceId(Context c) {
        return str("province_id", "");
    }

    public static String getProvinceName(Context c) {
        return str("province_name", "");
    }

    public static String getLatitude(Context c) {
        return str("latitude", "");
    }

    public static String getLongitude(Context c) {
        return str("longitude", "");
    }

    public static String getSchoolName(Context c) {
        return str("school_name", "");
    }

    public static boolean isSchoolSelected(Context c) {
        // An absent school name reads as the empty string, so this stays false until a non-empty
        // name is stored.
        return getSchoolName(c).length() > 0;
    }

    // ---- 用户（由 AccountUtils 写入） ----
    public static long getUserId() {
        try {
            // The stored text is trimmed before parsing, so " 42 " gives 42, while an absent id
            // (the empty string) or any non-numeric text throws NumberFormatException and yields
            // 0.
            return Long.parseLong(getUserIdText(null).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getUserIdText(Context c) {
        return str("user_id", "");
    }

    public static String getUserName() {
        return str("user_name", "");
    }

    public static String getNickName() {
        return getUserName();
    }

    public static void setUserName(String name) {
        put("user_name", name);
    }

    /** 没有昵称时显示的名字：用户 id */
    public static String getDisplayName(Context c) {
        return AccountUtils.isLogin() ? getUserIdText(c) : "";
    }

    public static String getToken() {
        return str("token", "");
    }

    public static String getSyncToken() {
        return str("sync_token", "");
    }

    public static void setSyncToken(String token) {
        put("sync_token", token);
    }

    public static boolean isGuest(Context c) {
        return !AccountUtils.isLogin();
    }

    public static boolean isRegistered(Context c) {
        // True once any user id text is stored, independent of AccountUtils.isLogin;
        // clearLoginState leaves user_id in place, so this stays true after it.
        return getUserIdText(c).length() > 0;
    }

    public static int getCoachState() {
        return i("coach_state", 0);
    }

    public static void setCoachState(int state) {
        put("coach_state", state);
    }

    public static void setVipStatus(int status) {
        put("vip_status", status);
    }

    public static int getVipStatus() {
        return i("vip_status", 0);
    }

    public static void setExpert(boolean expert) {
        put("expert", expert);
    }

    public static boolean isShowUserCenterHot(Context c) {
        return b("user_center_hot", false);
    }

    public static long getLastLoginTime() {
        return l("last_login_time", 0);
    }

    public static void setLastLoginTime(long time) {
        put("last_login_time", time);
    }

    // ---- 引导 / 首次启动 ----
    public static boolean isHintShown(Context c, String hint) {
        // Each hint has its own boolean key made by prefixing its name, e.g. "splash" becomes
        // "hint_splash"; a hint never marked reads as false.
        return b("hint_" + hint, false);
    }

    public static void setHintShown(Context c, String hint) {
        put("hint_" + hint, true);
    }

    public static void setScreenWidth(Context c, int width) {
        put("screen_width", width);
    }

    public static void setScreenHeight(Context c, int height) {
        put("screen_height", height);
    }

    public static void setGuideStep(Context c, int step) {
        put("guide_step", step);
    }

    public static void setGuideShown(Context c) {
        put("guide_shown", true);
    }

    public static void setGuideDone(boolean done) {
        put("guide_done", done);
    }

    public static boolean isGuideDone() {
        return b("guide_done", false);
    }

    public static void setNeedLoadCity(boolean need) {
        put("need_load_city", need);
    }

    public static void setNeedLoadCarType(boolean need) {
        put("need_load_car_type", need);
    }

    public static void setNeedLoadLocation(boolean need) {
        put("need_load_location", need);
    }

    public static boolean isApplyMode() {
        return b("apply_mode", false);
    }

    public static void setApplyMode(boolean applyMode) {
        put("apply_mode", applyMode);
    }

    // ---- 广告 / 购车 ----
    public static long getAdVipShowTime() {
        return l("ad_vip_show_time", 0);
    }

    public static void setAdVipShowTime(long time) {
        put("ad_vip_show_time", time);
    }

    public static int getAdVipShowCount() {
        return i("ad_vip_show_count", 0);
    }

    public static void setAdVipShowCount(int count) {
        put("ad_vip_show_count", count);
    }

    public static int getFourTabTipsCount() {
        // Returns -1 when the key was never written, which keeps an untouched count apart from a
        // stored 0.
        return i("four_tab_tips_count", -1);
    }

    public static long getFourTabTipsTime() {
        return l("four_tab_tips_time", 0);
    }

    public static String getCarBusyboxCode() {
        return str("car_busybox_code", "");
    }

    public static void setCarBusyboxCode(String code) {
        put("car_busybox_code", code);
    }

    public static long getLastCarReqTime() {
        return l("last_car_req_time", 0);
    }

    public static void setLastCarReqTime(long time) {
        put("last_car_req_time", time);
    }

    // ---- 练习 ----
    public static long getExerciseStartTime() {
        return l("exercise_start_time", 0);
    }

    public static void setExerciseStartTime(long time) {
        put("exercise_start_time", time);
    }

    public static boolean isExerciseGuideShown() {
        return b("exercise_guide_shown", false);
    }

    public static void setExerciseGuideShown(boolean shown) {
        put("exercise_guide_shown", shown);
    }

    public static void saveIsShowExerciseTips(Context c, int carType, int kemuType) {
        // Kept per carType and kemuType pair: carType 1 with kemuType 4 uses key
        // "exercise_tips_1_4", so marking one pair leaves every other pair false.
        put("exercise_tips_" + carType + "_" + kemuType, true);
    }

    public static boolean isShowExerciseTips(Context c, int carType, int kemuType) {
        return b("exercise_tips_" + carType + "_" + kemuType, false);
    }

    public static boolean isAutoShowSkill() {
        // Unlike the other flags in this class, this one defaults to true.
        return b("auto_show_skill", true);
    }

    /** 当天日期和当天已弹出技巧/VIP 提示的次数 */
    public static Pair<String, Integer> getSkillShowRecord() {
        return new Pair<String, Integer>(str("skill_show_date", ""), i("skill_show_times", 0));
    }

    public static void saveSkillShowRecord(String date, int times) {
        // The date and the count are written as two separate edits, each applied on its own.
        put("skill_show_date", date);
        put("skill_show_times", times);
    }

    public static int getPlaceQuestionIndex() {
        return i("place_question_index", 0);
    }

    public static void savePlaceQuestionIndex(int index) {
        put("place_question_index", index);
    }

    public static void savePlaceExerciseTips(boolean shown) {
        put("place_exercise_tips", shown);
    }

    public static boolean isShowPlaceExerciseTips() {
        return b("place_exercise_tips", false);
    }

    public static void setSubTitle(Context c, String title) {
        put("sub_title", title);
    }

    public static void setActionTitle(Context c, String title) {
        put("action_title", title);
    }

    public static String getActionTitle(Context c) {
        return str("action_title", "");
    }

    // ---- 清理 ----
    /** 清掉本次运行的临时状态 */
    public static void clearState(Context c) {
        // put with null removes each key, so getters such as isApplyMode fall back to their
        // defaults; each removal is a separate edit.
        for (String key : STATE_KEYS) {
            put(key, null);
        }
    }

    /** 清掉登录会话（token），账号保留，下次启动重新登录 */
    public static void clearLoginState(Context c) {
        // Only the token is removed; user_id, user_name and sync_token stay, so isRegistered and
        // getUserId still report the last account.
        put("token", null);
    }
}
