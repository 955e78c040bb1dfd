/**
 * Stand-in for JShare's Wechat platform (cn.jiguang.share.wechat): its name, as passed to
 * JShareInterface.
 */
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
