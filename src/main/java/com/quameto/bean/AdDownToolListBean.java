package com.quameto.bean;

import java.util.ArrayList;

/**
 * 首页数据中的工具提示：带红点的工具
 */
public class AdDownToolListBean extends ArrayList<AdDownloadItem> {
}
