/*
 * Same shape as DrawerEvent but a distinct type, so the subscribers of the two stay separate.
 */
package com.quameto.mvp.model.event;

/** 侧边栏打开/关闭 */
public class DrawerStateEvent {
    private final boolean open;

    public DrawerStateEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
