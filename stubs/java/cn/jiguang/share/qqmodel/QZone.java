/**
 * Stand-in for JShare's QZone platform (cn.jiguang.share.qqmodel): its name, as passed to
 * JShareInterface.
 */
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
