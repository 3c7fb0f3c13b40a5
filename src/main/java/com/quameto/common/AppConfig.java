/*
 * Holds fixed share text pairs, each made of a title and content; the ShareText constructor is
 * package-private, so only classes in com.quameto.common can create new pairs.
 */
package com.quameto.common;

/** 固定的分享文案 */
public class AppConfig {

    public static class ShareText {
        private final String shareTitle;
        private final String shareContent;

        ShareText(String shareTitle, String shareContent) {
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }
    }

    /** 驾校详情页的分享 */
    public static final ShareText jiaxiao = new ShareText("我发现了一所好驾校", "学车选驾校，看看这所驾校的价格、口碑和训练场 ");
}
