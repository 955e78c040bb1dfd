package com.renvavik.yikao.ui.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Customer service, the points entry and push registration at login. */
public class ServiceTest extends MineDriver {

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** J42: customer service shows the server's contacts; the rows copy, open the QQ chat and dial. */
    @Test
    public void customerServiceCopiesChatsAndDials() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llKefu);
        waitFor("kefu info", () -> shows(activity, "yikao_kf01"));
        assertEquals("800012345", shown(activity, R.id.tvQQ));
        assertEquals("400-800-1234（点击拨打）", shown(activity, R.id.tvPhone));

        tap(activity, R.id.rlWX2);
        assertEquals("已复制 微信号 至剪贴板", lastToast());
        assertEquals("yikao_kf02", clip());
        tap(activity, R.id.rlQQQun);
        assertEquals("123456789", clip());
        tap(activity, R.id.rlQQ);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        tap(activity, R.id.rlPhone2);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88886666", dial.getData().toString());
    }

    /** J55: the points entry shows the coming-soon dialog, which its button closes. */
    @Test
    public void pointsShowComingSoon() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llScore);
        assertNotNull(findText(dialog().getWindow().getDecorView(), "敬请期待"));
        click(dialog().findViewById(R.id.tvKnow));
        assertEquals(null, dialog());
    }

    /** J56: a login sets the phone as push alias and reports the registration id to the server. */
    @Test
    public void loginRegistersForPush() {
        MainActivity activity = openMine(null);
        waitForToast("请先登录");
        LoginActivity login = next(activity, LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        assertEquals("", server.jgIdOf(PHONE));
        click(login.findViewById(R.id.tvNext));
        String regId = JPushInterface.getRegistrationID(login);
        waitFor("jgId reported", () -> regId.equals(server.jgIdOf(PHONE)));
        assertEquals(PHONE, login.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
    }
}
