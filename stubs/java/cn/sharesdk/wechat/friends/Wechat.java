/*
 * Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat); see
 * cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
