/*
 * Collects EventBus message classes as static nested types. Their fields are final and set only in
 * constructors. The classes without fields carry their meaning by type alone.
 */
package com.quameto.mvp.model;

import com.quameto.bean.login.JxUserInfo;

/** EventBus 消息 */
public class EventMessages {

    /** 题库类型已设置：也是一次分类变化，订阅 CategoryUpdateEvent 的列表随之刷新 */
    public static class CarTypeSetEvent extends CategoryUpdateEvent {
        /**
         * Set once at construction; subscribers read it directly, as there is no getter.
         */
        public final boolean changed;

        public CarTypeSetEvent(boolean changed) {
            this.changed = changed;
        }
    }

    /** 分类（城市/题库）变化，相关列表刷新 */
    public static class CategoryUpdateEvent {
    }

    /**
     * Carries a city id and name together, so subscribers need no lookup.
     */
    public static class CityChangeEvent {
        public final String cityId;
        public final String cityName;

        public CityChangeEvent(String cityId, String cityName) {
            this.cityId = cityId;
            this.cityName = cityName;
        }
    }

    /** 报名页在驾校列表和教练列表之间切换 */
    public static class CoachTabClickEvent {
    }

    /** 首页状态栏：0 隐藏，1 显示 */
    public static class HideEvent {
        private final int status;

        /**
         * Stores the raw int; getStatus returns it unchecked, so values other than 0 and 1 pass
         * through.
         */
        public HideEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** 登录成功（AccountUtils 发出）；bindResult 是设备绑定结果，可为空 */
    public static class ImeiBindEvent {
        public final JxUserInfo.ImeiBindResultBean bindResult;

        /**
         * Posting with no binding result gives a null bindResult.
         */
        public ImeiBindEvent() {
            this(null);
        }

        public ImeiBindEvent(JxUserInfo.ImeiBindResultBean bindResult) {
            this.bindResult = bindResult;
        }
    }

    /** 注销（AccountUtils 发出）；skipSync 为 true 时数据已同步过 */
    public static class LoadMoreEvent {
        public final String userId;
        public final boolean skipSync;

        /**
         * Both values are final, so an instance always reports the same user and sync choice.
         */
        public LoadMoreEvent(String userId, boolean skipSync) {
            this.userId = userId;
            this.skipSync = skipSync;
        }
    }

    /**
     * A single final flag that subscribers read directly.
     */
    public static class LoginEvent {
        public final boolean login;

        public LoginEvent(boolean login) {
            this.login = login;
        }
    }

    /** 问答红点是否显示 */
    public static class LoginStateEvent {
        public final boolean show;

        public LoginStateEvent(boolean show) {
            this.show = show;
        }
    }

    /**
     * A single final flag that subscribers read directly as state.
     */
    public static class StateChangeEvent {
        public final boolean state;

        public StateChangeEvent(boolean state) {
            this.state = state;
        }
    }

    /** 首页考试页的滚动距离 */
    public static class StatusBarEvent {
        private final int scrollY;

        public StatusBarEvent(int scrollY) {
            this.scrollY = scrollY;
        }

        public int getScrollY() {
            return scrollY;
        }
    }

    /**
     * Has no fields: the event's type is the whole message.
     */
    public static class VipOpenedEvent {
    }

    /**
     * vip is fixed at construction and read directly.
     */
    public static class VipStatusEvent {
        public final boolean vip;

        public VipStatusEvent(boolean vip) {
            this.vip = vip;
        }
    }
}
