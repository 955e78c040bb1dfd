/**
 * Stand-in for JShare's SinaWeibo platform (cn.jiguang.share.weibo): its name, as passed to
 * JShareInterface.
 */
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
