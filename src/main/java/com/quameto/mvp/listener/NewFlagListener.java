package com.quameto.mvp.listener;

/**
 * 发现页工具有无新标记，首页据此显示工具 tab 角标
 */
public interface NewFlagListener {
    void onNewFlagChange(boolean isNew);
}
