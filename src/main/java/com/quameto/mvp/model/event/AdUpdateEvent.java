package com.quameto.mvp.model.event;

/** EventBus 消息 */
public class AdUpdateEvent {
}
