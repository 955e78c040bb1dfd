/**
 * Stand-in for JShare's BaseResponseInfo (cn.jiguang.share.android.model): the base type of the
 * data an AuthListener receives.
 */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
