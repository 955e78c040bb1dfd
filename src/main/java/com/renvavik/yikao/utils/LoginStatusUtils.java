/*
 * Keeps the signed-in user's id, phone, token, nickname, avatar and a dialog flag in one named
 * preferences file through SPUtils. The login helpers write the id, the token and the login flag
 * together. clearLoginStatus removes only the token, the avatar and the flag, so the id, phone,
 * nickname and dialog flag stay stored.
 */
package com.renvavik.yikao.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 登录状态的工具类
 */
public class LoginStatusUtils {

    /**
     * Every key below lives in this one preferences file, opened once when the class loads.
     */
    private static SPUtils spUtils = SPUtils.getInstance("yikao_sp_name");

    public static void loginSuccess(String id, String token) {
        saveUserId(id, true);
        saveToken(token);
    }

    public static void loginPhoneSuccess(String id, String token) {
        saveUserId(id, true);
        // Stores the same id argument under the phone key as well as the user id key.
        savePhone(id, true);
        saveToken(token);
    }

    /**
     * 保存用户头像
     *
     * @param head 头像
     */
    public static void saveUserHead(String head) {
        spUtils.put("yikao_user_head", head);
    }

    /**
     * 保存token
     *
     * @param token token
     */
    public static void saveToken(String token) {
        spUtils.put("yikao_token", token);
    }

    /**
     * 保存用户昵称
     *
     * @param nickName 昵称
     */
    public static void saveNickName(String nickName) {
        spUtils.put("yikao_nick_name", nickName);
    }

    /**
     * 保存用户Id
     *
     * @param id userId
     */
    public static void saveUserId(String id, boolean isLogin) {
        // An empty id is not written, but the login flag is still set. So loginSuccess("", token)
        // marks the user logged in while keeping whatever id was stored before.
        if (!TextUtils.isEmpty(id)) {
            spUtils.put("yikao_user_id", id);
        }
        setLoginStatus(isLogin);
    }

    public static void savePhone(String phone, boolean isLogin) {
        if (!TextUtils.isEmpty(phone)) {
            spUtils.put("yikao_user_phone", phone);
        }
        setLoginStatus(isLogin);
    }

    public static void setLoginStatus(boolean isLogin) {
        spUtils.put("yikao_is_login", isLogin);
    }

    public static String getUserId() {
        return spUtils.getString("yikao_user_id");
    }

    public static String getPhone() {
        return spUtils.getString("yikao_user_phone");
    }

    public static String getNickName() {
        return spUtils.getString("yikao_nick_name");
    }

    public static String getUserHead() {
        return spUtils.getString("yikao_user_head");
    }

    public static String getToken() {
        return spUtils.getString("yikao_token");
    }

    public static boolean isLogin() {
        // Returns false when the flag was never written or was removed by clearLoginStatus.
        return spUtils.getBoolean("yikao_is_login", false);
    }

    public static boolean isShowDialog() {
        return spUtils.getBoolean("yikao_is_show_dialog", false);
    }

    public static void setShowDialog(boolean isShow) {
        spUtils.put("yikao_is_show_dialog", isShow);
    }

    public static void clearLoginStatus() {
        clearToken();
        clearUserHead();
        spUtils.remove("yikao_is_login");
    }

    public static void clearUserHead() {
        spUtils.remove("yikao_user_head");
    }

    public static void clearToken() {
        spUtils.remove("yikao_token");
    }
}
