/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a share target. No WeChat
 * client is reached; share() keeps the last params, which getLastShareParams() returns.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {
    /** Share types (ShareParams.shareType): the app shares music, and its site's link as a video. */
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;

    /** What to share. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String musicUrl;
        public String extInfo;
        public int shareType;
        public Bitmap imageData;
    }

    private ShareParams lastShareParams;

    public void share(ShareParams params) {
        lastShareParams = params;
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
