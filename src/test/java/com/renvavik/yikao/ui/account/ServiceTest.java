/*
 * Checks the Mine page's customer service screen and points entry against a local server. The
 * service rows hand each contact to the system: the WeChat and group rows copy to the clipboard,
 * the QQ row starts an intent with a chat URI, and the phone row starts a dial intent. The points
 * entry opens a coming-soon dialog that its button closes.
 */
package com.renvavik.yikao.ui.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Customer service and the points entry. */
public class ServiceTest extends MineDriver {

    /**
     * Reads the clipboard's primary clip through the application, where the copy rows write.
     */
    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Customer service shows the server's contacts; the rows copy, open the QQ chat and dial. */
    @Test
    public void customerServiceCopiesChatsAndDials() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llKefu);
        // Waiting for the first WeChat id shows the server's contacts have filled the screen.
        waitFor("kefu info", () -> shows(activity, "yikao_kf01"));
        assertEquals("800012345", shown(activity, R.id.tvQQ));
        assertEquals("400-800-1234（点击拨打）", shown(activity, R.id.tvPhone));

        tap(activity, R.id.rlWX2);
        assertEquals("已复制 微信号 至剪贴板", lastToast());
        assertEquals("yikao_kf02", clip());
        tap(activity, R.id.rlQQQun);
        assertEquals("123456789", clip());
        tap(activity, R.id.rlQQ);
        // The chat URI ends with the QQ number the screen shows.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        tap(activity, R.id.rlPhone2);
        // The dial intent is recorded on the application's shadow, not the activity's. The number
        // comes from the second phone row, not the one labelled for tapping above.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88886666", dial.getData().toString());
    }

    /** The points entry shows the coming-soon dialog, which its button closes. */
    @Test
    public void pointsShowComingSoon() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llScore);
        assertNotNull(findText(dialog().getWindow().getDecorView(), "敬请期待"));
        click(dialog().findViewById(R.id.tvKnow));
        // Once the button is tapped, no dialog is showing.
        assertEquals(null, dialog());
    }
}
