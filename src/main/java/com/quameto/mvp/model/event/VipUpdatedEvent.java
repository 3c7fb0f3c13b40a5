package com.quameto.mvp.model.event;

/** 登录用户的 VIP 状态已从服务器更新 */
public class VipUpdatedEvent {
}
