/*
 * An immutable message whose show flag is set in the constructor and read through isShow.
 */
package com.quameto.mvp.model.event;

/** 消息红点是否显示 */
public class MessageRedPointEvent {
    private final boolean show;

    public MessageRedPointEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
