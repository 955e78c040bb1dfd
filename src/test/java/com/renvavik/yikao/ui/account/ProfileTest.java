/*
 * Drives the Account tab through a local server: the summary's nickname, identity, gender icon and
 * invite code, the personal data page with its pickers and avatar upload, and the authentication
 * form a new account gets instead. Each test logs in or registers, opens the tab with openAccount,
 * taps rows and answers pickers with pick, then checks the screen and, through api, what the
 * server stored. register repeats the register screens' three requests, so a fresh account exists
 * before the app opens. Waits on files in the cache folders order the avatar steps, because the
 * page saves and loads images asynchronously.
 */
package com.renvavik.yikao.ui.account;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Account tab's profile summary and the personal data page. */
public class ProfileTest extends ProfileDriver {

    @Test
    public void summaryShowsTheProfileAndCopiesTheInviteCode() {
        // With no login, tapping Account shows a login toast and starts LoginActivity, and the tab
        // selection falls back to Home.
        MainActivity guest = launch();
        click(guest.findViewById(R.id.tvTabAccount));
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        waitFor("back on Home", () -> guest.findViewById(R.id.tvTabHome).isSelected());

        // The expected values below are what the server holds for PHONE.
        MainActivity activity = openAccount(PHONE);
        assertEquals("小乐同学", text(activity, R.id.tvNick));
        assertEquals("艺考生", text(activity, R.id.tvIdentityName));
        assertEquals("邀请码: YK1001", text(activity, R.id.tvInviteCode));
        ImageView gender = find(activity, R.id.ivGender);
        // getCreatedFromResId tells which mipmap the icon was built from, so boy versus girl is
        // checked by resource and not by pixels.
        assertEquals(R.mipmap.ic_acc_gender_boy, shadowOf(gender.getDrawable()).getCreatedFromResId());
        // The tap copies only the code, without the prefix the label shows.
        click(find(activity, R.id.tvInviteCode));
        assertEquals("已复制 邀请码 至剪贴板", lastToast());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("YK1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editPersonalDataWithThePickersAndANewAvatar() throws Exception {
        MainActivity activity = openAccount(PHONE);
        click(find(activity, R.id.rlPersonalData));
        // Both conditions are needed: the address view can exist before the server's data fills
        // it.
        waitFor("personal data", () -> has(activity, R.id.tvAddress) && "北京市海淀区".equals(text(activity, R.id.tvAddress)));
        // The page saves the current avatar to re-upload it; wait for it so it cannot replace the pick.
        waitFor("current avatar", () -> new File(activity.getExternalCacheDir(), "head").list().length > 0);

        type(activity, R.id.etNickName, "新昵称");
        click(find(activity, R.id.rbGirl));
        click(find(activity, R.id.rlIdentity));
        // The values these indexes choose are read back after saving: identity index 2 gives 老师,
        // and index 1 of the music and college lists gives 钢琴 and 上海音乐学院.
        pick(2);
        click(find(activity, R.id.rlMusic));
        pick(1);
        click(find(activity, R.id.rlCollege));
        pick(1);
        click(find(activity, R.id.rlAddress));
        // Address takes one index per wheel (province, city), which gives 广东省深圳市.
        pick(0, 1);
        click(find(activity, R.id.rlBirthday));
        // Year index 105, month index 2 and day index 9 give 2005-03-10, so the year wheel starts
        // at 1900 and the month and day indexes count from zero.
        pick(105, 2, 9);
        assertEquals("广东省深圳市", text(activity, R.id.tvAddress));
        assertEquals("2005-03-10", text(activity, R.id.tvBirthday));

        click(find(activity, R.id.rlHead));
        // The avatar row asks for content with a result; the test answers that request itself with
        // a generated image.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File image = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 80x40 bitmap written as PNG gives the page a real file to decode and compress.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // idle lets the result handler run before the form is submitted.
        idle();

        // Saving sends the form and uploads the chosen avatar; the tip and then the refreshed
        // summary confirm both round trips.
        click(find(activity, R.id.tvSubmit));
        waitForTip("保存成功");
        waitFor("summary", () -> has(activity, R.id.tvNick) && "新昵称".equals(text(activity, R.id.tvNick)));
        assertEquals("老师", text(activity, R.id.tvIdentityName));
        ImageView gender = find(activity, R.id.ivGender);
        assertEquals(R.mipmap.ic_acc_gender_girl, shadowOf(gender.getDrawable()).getCreatedFromResId());

        // Fields the summary does not show are read back from the server.
        JSONObject data = api("api/user/auth/getPersonalData", "").getJSONObject("data");
        assertEquals("钢琴", data.getString("musicMajorName"));
        assertEquals("上海音乐学院", data.getString("idealCollegesName"));
        assertEquals("广东省深圳市", data.getString("address"));
        assertEquals("2005-03-10", data.getString("birthday"));
        // The upload uses a compressed copy under cache/picture. Exactly one such file, byte-equal
        // to what the server serves at the saved avatar URL, shows the pick was compressed once
        // and that this copy is what reached the server.
        File[] compressed = new File(activity.getCacheDir(), "picture").listFiles((d, n) -> n.endsWith("_compress.jpg"));
        assertEquals(1, compressed.length);
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), read(new URL(data.getString("atavar")).openStream()));
    }

    /** A garbage collection while the avatar loads loses neither the avatar nor its copy for the upload. */
    @Test
    public void personalDataKeepsTheAvatarThroughAGarbageCollection() throws Exception {
        MainActivity activity = openAccount(PHONE);
        // The Account tab's copy is dropped, so the page loads the avatar anew.
        Picasso.get().invalidate(api("api/user/auth/getPersonalData", "").getJSONObject("data").getString("atavar"));
        click(find(activity, R.id.rlPersonalData));
        waitFor("personal data", () -> has(activity, R.id.tvAddress) && "北京市海淀区".equals(text(activity, R.id.tvAddress)));
        // If the collection dropped the pending load, the next wait fails because no copy reaches
        // the head folder.
        System.gc();
        waitFor("current avatar", () -> new File(activity.getExternalCacheDir(), "head").list().length > 0);
    }

    @Test
    public void newAccountAuthenticatesWithAnInviterCodeThenOpensPersonalData() throws Exception {
        // A just-registered account has no identity, so its identity label is empty and the row
        // opens the authentication form, the page with an invite code field.
        MainActivity activity = openAccount(register("13700000002"));
        assertEquals("", text(activity, R.id.tvIdentityName));
        click(find(activity, R.id.rlPersonalData));
        waitFor("authentication", () -> has(activity, R.id.etInviteCode));
        // The empty form is refused on the nickname without reaching the server.
        click(find(activity, R.id.tvSubmit));
        assertEquals("昵称不能为空", lastToast());

        type(activity, R.id.etNickName, "小新");
        click(find(activity, R.id.rbGirl));
        click(find(activity, R.id.rlBirthday));
        pick(105, 2, 9);
        click(find(activity, R.id.rlAddress));
        pick(0, 1);
        click(find(activity, R.id.rlMusic));
        pick(1);
        click(find(activity, R.id.rlIdentity));
        // On this picker index 1 is 家长, as asserted after the submit.
        pick(1);
        // An unknown inviter code is refused by the server; the next submit uses PHONE's code,
        // YK1001, and succeeds.
        type(activity, R.id.etInviteCode, "YK9999");
        click(find(activity, R.id.tvSubmit));
        waitForToast("邀请码不存在");
        type(activity, R.id.etInviteCode, "YK1001");
        click(find(activity, R.id.tvSubmit));
        waitForTip("认证成功");
        waitFor("summary", () -> has(activity, R.id.tvNick) && "小新".equals(text(activity, R.id.tvNick)));
        assertEquals("家长", text(activity, R.id.tvIdentityName));

        // The row ignores taps for two seconds after the last one.
        Thread.sleep(2000);
        click(find(activity, R.id.rlPersonalData));
        // After authentication, the same row opens the personal data page, which shows what the
        // form sent.
        waitFor("personal data", () -> has(activity, R.id.tvCollege) && "广东省深圳市".equals(text(activity, R.id.tvAddress)));
        assertEquals("2005-03-10", text(activity, R.id.tvBirthday));
        assertEquals("钢琴", text(activity, R.id.tvMusic));
    }

    @Test
    public void savingChecksTheRequiredFieldsInOrderAndLeavesBirthdayOptional() throws Exception {
        String phone = register("13700000001");
        // An account with an identity opens 我的资料 rather than the authentication form.
        loginAs(phone);
        // Authenticating with only an identity leaves address, college, music and birthday empty,
        // which the checks below need.
        api("api/user/auth/dataAuthentication", "identityId=1");
        MainActivity activity = openAccount(phone);
        click(find(activity, R.id.rlPersonalData));
        // The server gives the new account a default nickname, which the form shows.
        waitFor("personal data", () -> has(activity, R.id.etNickName) && "用户0001".equals(text(activity, R.id.etNickName)));

        // Each submit names the first missing field. Filling that field with its first option
        // moves the check on, which proves the order is address, college, then music.
        String[] toasts = {"所在地区不能为空", "理想院校不能为空", "音乐主修不能为空"};
        int[] rows = {R.id.rlAddress, R.id.rlCollege, R.id.rlMusic};
        for (int i = 0; i < rows.length; i++) {
            click(find(activity, R.id.tvSubmit));
            assertEquals(toasts[i], lastToast());
            click(find(activity, rows[i]));
            pick(0);
        }
        // Cleared after every picker is filled, the nickname is still checked.
        type(activity, R.id.etNickName, "");
        click(find(activity, R.id.tvSubmit));
        assertEquals("昵称不能为空", lastToast());
        type(activity, R.id.etNickName, "小新");
        click(find(activity, R.id.tvSubmit));
        waitForTip("保存成功");
        JSONObject data = api("api/user/auth/getPersonalData", "").getJSONObject("data");
        // Birthday was never picked, yet the save succeeds and the server keeps it empty; identity
        // 1 reads back as 艺考生.
        assertEquals("", data.getString("birthday"));
        assertEquals("艺考生", data.getString("identityName"));
    }

    /** Registers the phone as the register screens do, and returns it. */
    private static String register(String phone) throws Exception {
        // Asks for a type 1 code, then checks it with the code the local server last sent to that
        // phone.
        api("api/verify/getVerifyCodeVo", "type=1&phone=" + phone);
        api("api/verify/checkVerifyCode", "type=1&phone=" + phone + "&inputCode=" + server.lastCode(phone, "1"));
        // The assertion stops the test here if the server refuses the registration.
        assertEquals(100, api("api/user/userReg", "phone=" + phone + "&password=123456&repassword=123456").getIntValue("code"));
        return phone;
    }
}
