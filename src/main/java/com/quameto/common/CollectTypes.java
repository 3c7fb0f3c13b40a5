/*
 * Holds the collect and footprint tag values and a process-wide flag that marks a finished cloud
 * sync.
 */
package com.quameto.common;

/** 收藏/足迹类型（"TAG_TYPE" 取值）与云同步状态 */
public class CollectTypes {
    public static final int COLLECT = 1;
    public static final int FOOT = 2;

    /** 本次启动后是否已完成一次全量云同步 */
    public static boolean cloudSyncDone = false;
}
