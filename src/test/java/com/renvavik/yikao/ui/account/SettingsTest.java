/*
 * Drives the settings page and the pages it opens against a local server, and checks both the
 * screen and the server's state, through login results and stored feedback. openSettings opens the
 * Account tab as PHONE and then settings. open taps a row and waits for a view only the target
 * page has. login returns the server's code: 100 when it accepts, 101 when it refuses, as the
 * assertions use it. cacheFile writes a 4096-byte file into the cache, so the size label and
 * clearing have something to count.
 */
package com.renvavik.yikao.ui.account;

import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the pages it opens, and the rules under them. */
public class SettingsTest extends ProfileDriver {

    /**
     * An unregistered number for the phone change; 13900000000, the other seed account, is refused
     * as already registered.
     */
    private static final String NEW_PHONE = "13700000002";

    private MainActivity openSettings() {
        MainActivity activity = openAccount(PHONE);
        openSettings(activity);
        return activity;
    }

    private static void open(MainActivity activity, int row, int viewOnPage) {
        click(find(activity, row));
        // viewOnPage must exist only on the new page, or the wait passes before it opens.
        waitFor("page", () -> has(activity, viewOnPage));
    }

    private static int login(String phone, String password) throws Exception {
        return api("api/user/login", "phone=" + phone + "&password=" + password).getIntValue("code");
    }

    private static File cacheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // 4096 zero bytes make the cache measure in KB.
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    /** After a logout from settings, the Account tab shows no one's avatar, nickname or invite code. */
    @Test
    public void logoutLeavesTheAccountTabBlank() {
        MainActivity activity = openSettings();
        click(find(activity, R.id.tvLogout));
        tapInDialog("确定");
        // The settings fragment is gone once the logout completes.
        waitFor("settings closed", () -> activity.findFragment(SettingFragment.class) == null);
        click(activity.findViewById(R.id.tvTabAccount));
        // Absence is checked by visibility and by text, since the views stay in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.ivHead).getVisibility());
        assertFalse(shows(activity, "小乐同学"));
        assertFalse(shows(activity, "邀请码: "));
    }

    @Test
    public void settingsShowThePhoneBindingsVersionAndCacheSize() throws Exception {
        cacheFile();
        MainActivity activity = openSettings();
        assertEquals(PHONE, text(activity, R.id.tvPhone));
        assertEquals("未绑定", text(activity, R.id.tvBindWx));
        assertEquals("未绑定", text(activity, R.id.tvBindQQ));
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // The label joins versionName and versionCode as "name ( code )", read from the package
        // manager so the check follows the build.
        String version = info.versionName + " ( " + info.versionCode + " )";
        waitFor("version", () -> version.equals(text(activity, R.id.tvAppVersion)));
        assertTrue(text(activity, R.id.tvCacheSize).endsWith("KB"));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTheNewOneLogsIn() throws Exception {
        MainActivity activity = openSettings();
        open(activity, R.id.rlPwd, R.id.etPwdAgain);
        type(activity, R.id.etPwd, "654321");
        type(activity, R.id.etPwdNew, "abcdef");
        type(activity, R.id.etPwdAgain, "abcdef");
        click(find(activity, R.id.tvSubmit));
        // The server checks the old password; after the refusal only that field is retyped, since
        // the new ones are kept.
        waitForToast("原密码错误");
        type(activity, R.id.etPwd, PASSWORD);
        click(find(activity, R.id.tvSubmit));
        waitForTip("修改密码成功");
        assertNoPasswordInUrls();
        // After the change, PASSWORD is refused (101) and the new one accepted (100).
        assertEquals(101, login(PHONE, PASSWORD));
        assertEquals(100, login(PHONE, "abcdef"));
    }

    @Test
    public void changePhoneWithACodeOnTheOldPhoneThenOnTheNewOne() throws Exception {
        MainActivity activity = openSettings();
        open(activity, R.id.rlPhone, R.id.etCode);
        assertEquals(PHONE, text(activity, R.id.tvPhone));
        click(find(activity, R.id.tvGetCode));
        waitForToast("获取验证码成功");
        // The first step sends a type 4 code to the current phone, and the new-phone step a type 5
        // code; lastCode reads each from the local server.
        type(activity, R.id.etCode, server.lastCode(PHONE, "4"));
        click(find(activity, R.id.tvNext));
        waitFor("new phone page", () -> has(activity, R.id.etPhone));
        type(activity, R.id.etPhone, NEW_PHONE);
        click(find(activity, R.id.tvGetCode));
        waitForToast("获取验证码成功");
        type(activity, R.id.etCode, server.lastCode(NEW_PHONE, "5"));
        click(find(activity, R.id.tvNext));
        waitForToast("设置成功");
        // Settings shows again with the new number once the change is saved.
        waitFor("settings", () -> has(activity, R.id.rlPwd) && NEW_PHONE.equals(text(activity, R.id.tvPhone)));
        assertEquals(100, login(NEW_PHONE, PASSWORD));
        assertEquals(101, login(PHONE, PASSWORD));
    }

    @Test
    public void bindAndUnbindWechatAndQq() throws Exception {
        MainActivity activity = openSettings();
        // A bind needs no other input here. Each label turns to 解绑 once bound and back to 未绑定 once
        // unbound, and unbinding one service leaves the other bound.
        click(find(activity, R.id.tvBindWx));
        waitForTip("绑定成功");
        waitFor("WeChat bound", () -> "解绑".equals(text(activity, R.id.tvBindWx)));
        assertEquals("未绑定", text(activity, R.id.tvBindQQ));
        click(find(activity, R.id.tvBindQQ));
        waitFor("QQ bound", () -> "解绑".equals(text(activity, R.id.tvBindQQ)));
        click(find(activity, R.id.tvBindWx));
        waitForTip("解绑成功");
        waitFor("WeChat unbound", () -> "未绑定".equals(text(activity, R.id.tvBindWx)));
        assertEquals("解绑", text(activity, R.id.tvBindQQ));
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        File cached = cacheFile();
        MainActivity activity = openSettings();
        // Waiting for the size first means the later 0K comes from clearing, not from a count
        // still running.
        waitFor("cache size", () -> text(activity, R.id.tvCacheSize).endsWith("KB"));
        click(find(activity, R.id.rlClean));
        tapInDialog("确定");
        waitForToast("清除成功");
        // An empty cache shows as 0K, not 0KB.
        assertEquals("0K", text(activity, R.id.tvCacheSize));
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        MainActivity activity = openSettings();
        open(activity, R.id.rlAdvice, R.id.etContent);
        type(activity, R.id.etContent, "希望增加更多视唱练习");
        type(activity, R.id.etPhone, "13812345678");
        click(find(activity, R.id.tvSubmit));
        waitForTip("提交反馈成功");
        waitFor("back on settings", () -> has(activity, R.id.rlAdvice));
        String stored = server.feedback();
        // The stored feedback is JSON and is also the failure message; content, phone and a userId
        // of 1 must all be in it.
        assertTrue(stored, stored.contains("\"content\":\"希望增加更多视唱练习\"") && stored.contains("\"phone\":\"13812345678\"")
                && stored.contains("\"userId\":\"1\""));
    }

    @Test
    public void aboutShowsTheServersHtml() {
        MainActivity activity = openSettings();
        open(activity, R.id.rlAbout, R.id.webView);
        WebView web = find(activity, R.id.webView);
        // The page passes the server's HTML to loadDataWithBaseURL, which the WebView shadow
        // records.
        waitFor("about page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>艺考学习平台专注音乐类艺考"));
    }

    @Test
    public void formsRefuseEmptyAndMismatchedInput() {
        MainActivity activity = openSettings();
        open(activity, R.id.rlPwd, R.id.etPwdAgain);
        String[] toasts = {"原密码不能为空", "新密码不能为空", "确认密码不能为空", "两次密码输入不一致，请重新输入"};
        int[] fields = {R.id.etPwd, R.id.etPwdNew, R.id.etPwdAgain};
        // Each round submits, checks one toast, then fills the field it named. The confirmation
        // gets abcdeg, not abcdef, so the fourth submit reports the mismatch; i goes one past the
        // fields to reach that toast.
        for (int i = 0; i < toasts.length; i++) {
            click(find(activity, R.id.tvSubmit));
            assertEquals(toasts[i], lastToast());
            if (i < fields.length) {
                type(activity, fields[i], i == 2 ? "abcdeg" : "abcdef");
            }
        }
        activity.onBackPressed();
        waitFor("settings", () -> has(activity, R.id.rlAdvice));
        open(activity, R.id.rlAdvice, R.id.etContent);
        click(find(activity, R.id.tvSubmit));
        assertEquals("建议反馈不能为空", lastToast());
        type(activity, R.id.etContent, "好");
        click(find(activity, R.id.tvSubmit));
        assertEquals("手机号码不能为空", lastToast());
        // Neither refused feedback reached the server, whose list stays empty.
        assertEquals("[]", server.feedback());
    }

    @Test
    public void phoneChangeNeedsTypeFourOnTheOldPhoneAndTypeFiveOnAnUnusedNewOne() throws Exception {
        MainActivity activity = openSettings();
        open(activity, R.id.rlPhone, R.id.etCode);
        click(find(activity, R.id.tvNext));
        // Next with no code is refused before any request.
        assertEquals("请先输入验证码", lastToast());
        click(find(activity, R.id.tvGetCode));
        waitForToast("获取验证码成功");
        // The first page asks only for a type 4 code; no type 5 code exists for PHONE.
        assertNull(server.lastCode(PHONE, "5"));
        // The real code with an x in front is a wrong code, and the server refuses it.
        type(activity, R.id.etCode, "x" + server.lastCode(PHONE, "4"));
        click(find(activity, R.id.tvNext));
        waitForToast("验证码错误");
        type(activity, R.id.etCode, server.lastCode(PHONE, "4"));
        click(find(activity, R.id.tvNext));
        waitFor("new phone page", () -> has(activity, R.id.etPhone));

        click(find(activity, R.id.tvGetCode));
        assertEquals("请先输入手机号", lastToast());
        type(activity, R.id.etPhone, "13900000000");
        click(find(activity, R.id.tvGetCode));
        // An already registered number gets no type 5 code.
        waitForToast("该手机号已注册");
        type(activity, R.id.etPhone, NEW_PHONE);
        click(find(activity, R.id.tvNext));
        assertEquals("请先输入验证码", lastToast());
        click(find(activity, R.id.tvGetCode));
        waitForToast("获取验证码成功");
        // The old phone's type 4 code is refused on the new-phone page, which wants the type 5
        // code.
        type(activity, R.id.etCode, server.lastCode(PHONE, "4"));
        click(find(activity, R.id.tvNext));
        waitForToast("验证码错误");
        // After all these refusals PHONE still logs in, so the phone was not changed.
        assertEquals(100, login(PHONE, PASSWORD));
    }

    @Test
    public void anAccountBoundToAnotherUserIsRefused() {
        // The other account binds WeChat first, so the binding belongs to that user.
        MainActivity activity = openAccount("13900000000");
        openSettings(activity);
        click(find(activity, R.id.tvBindWx));
        waitFor("WeChat bound", () -> "解绑".equals(text(activity, R.id.tvBindWx)));
        activity.onBackPressed();
        waitFor("settings closed", () -> !has(activity, R.id.tvBindWx));
        loginAs(PHONE);
        openSettings(activity);
        click(find(activity, R.id.tvBindWx));
        // Binding from PHONE is refused and the row stays unbound.
        waitForToast("该账号已绑定其他手机号");
        assertEquals("未绑定", text(activity, R.id.tvBindWx));
    }
}
