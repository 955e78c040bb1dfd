/**
 * Stand-in for JShare's WechatMoments platform (cn.jiguang.share.wechat): its name, as passed to
 * JShareInterface.
 */
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
