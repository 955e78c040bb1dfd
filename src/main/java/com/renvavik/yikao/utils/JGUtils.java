/*
 * Thin static wrappers over JPush for setup, alias, tags, registration id and stopping or resuming
 * push, and over JShare for its setup. In init, each service gets its debug mode set before it is
 * initialized.
 */
package com.renvavik.yikao.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 极光
 */
public class JGUtils {

    /**
     * Every alias and tag call passes this same sequence, so their results cannot be told apart by
     * sequence.
     */
    private static final int SEQUENCE = 101;

    /**
     * 初始化
     */
    public static void init(Context context, boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
        JShareInterface.setDebugMode(isDebug);
        JShareInterface.init(context);
    }

    /**
     * 设置 Alias
     */
    public static void setAlias(Context context, String alias) {
        // A null or empty alias is skipped rather than sent.
        if (!TextUtils.isEmpty(alias))
            JPushInterface.setAlias(context, SEQUENCE, alias);
    }

    /**
     * 删除 Alias
     */
    public static void deleteAlias(Context context) {
        JPushInterface.deleteAlias(context, SEQUENCE);
    }

    /**
     * 设置 Tags
     */
    public static void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context, SEQUENCE, tags);
    }

    /**
     * 删除 Tags
     */
    public static void deleteTags(Context context, Set<String> tags) {
        JPushInterface.deleteTags(context, SEQUENCE, tags);
    }

    public static void stopJPush(Context context) {
        // The current state is checked first, so stop and resume are called only when they would
        // change it.
        if (!JPushInterface.isPushStopped(context))
            JPushInterface.stopPush(context);
    }

    public static void resumeJPush(Context context) {
        if (JPushInterface.isPushStopped(context))
            JPushInterface.resumePush(context);
    }

    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
