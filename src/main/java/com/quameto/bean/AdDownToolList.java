package com.quameto.bean;

import java.util.ArrayList;

/**
 * 发现页工具列表中带新标记的工具（非空时工具 tab 显示角标）
 */
public class AdDownToolList extends ArrayList<AdDownloadItem> {
}
