/*
 * Drives the video purchase flow against the test server. Each test opens a video from the Lesson
 * tab's 声乐 list, picks a buy option, chooses a coupon or a payment row on the pay page and taps
 * pay. It then checks the screen, the player and, through direct requests, what the server itself
 * records. Any coupon or balance a test needs is seeded with Paid before the pay page opens. The
 * last test also follows a logged-out guest who arrives by a share link.
 */
package com.renvavik.yikao.ui.lesson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvavik.yikao.R;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;

import org.junit.Test;

import io.reactivex.Observable;
import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Buying a video on OrderPayFragment, and the order, coupon and access rules behind it. */
public class OrderPayTest extends LessonDriver {

    /**
     * Sends a request through the app's own API client and blocks until its first response. The
     * test can then check the server's record rather than what the screen shows.
     */
    private static <T> Response<T> call(Observable<Response<T>> request) {
        return request.blockingFirst();
    }

    /** Opens the video, taps the buy option given and waits for the pay page. */
    private MainActivity toPayPage(String title, int buyOption, String total) {
        // Every purchase here goes through the 声乐 type. buyOption is the view id of the
        // single-lesson option (llBuyOnly) or the column option (llBuyAll). For 共鸣训练 that gives
        // 19.90 or 99.00.
        MainActivity activity = openVideo("声乐", title);
        click(find(activity, buyOption));
        // The wait is met only when the 共计 line matches the expected total exactly, so a wrong
        // option or a wrong price never satisfies it.
        waitFor("pay page", () -> shows(activity, "共计：" + total + " 元"));
        return activity;
    }

    private static void assertPlays(MainActivity activity) {
        // Tapping the start image is what reveals the player view; a locked video keeps it hidden,
        // as the last test checks.
        click(find(activity, R.id.ivStartVideo));
        assertEquals(View.VISIBLE, find(activity, R.id.videoPlayer).getVisibility());
    }

    @Test
    public void couponCoveringThePricePaysAtOnceAndUnlocksTheVideo() {
        // A 20.00 coupon against a 19.90 price leaves nothing to pay, so no payment row is chosen
        // before tapping pay.
        Paid.coupon(server, PHONE, "305", "全额抵扣券", "20.00");
        loginAs(PHONE);
        MainActivity activity = toPayPage("共鸣训练", R.id.llBuyOnly, "19.90");
        click(find(activity, R.id.rlTicket));
        tapRow(activity, "全额抵扣券");
        // The discount line shows the coupon's full value, -20.00, not just the 19.90 it covers.
        waitFor("coupon chosen", () -> shows(activity, "-20.00"));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        // After paying, the page reloads the video: 已付费 appears and the pay page's 共计 line is
        // gone.
        waitFor("video reloaded", () -> shows(activity, "已付费") && !shows(activity, "共计"));
        assertFalse(shows(activity, "单次付费"));
        assertPlays(activity);
    }

    @Test
    public void unpaidCardPaymentShowsTheFailureAndLeavesTheVideoLocked() {
        loginAs(PHONE);
        MainActivity activity = toPayPage("咬字与吐字", R.id.llBuyOnly, "29.90");
        // rlPay2 is the online payment row; the app refuses it with a toast, so the order is never
        // paid.
        click(find(activity, R.id.rlPay2));
        click(find(activity, R.id.tvPay));
        waitForToast("在线支付未开通，请使用余额支付");
        activity.onBackPressed();
        waitFor("video page", () -> shows(activity, "单次付费"));
        click(find(activity, R.id.ivStartVideo));
        waitForTip("您还没有购买此课程");
        // The server's own record for video 2113 still reports isBuy 0, so the refused payment
        // bought nothing.
        assertEquals(0, call(NetWorkManager.getRequest().getVideoMsg("2113")).getData().getIsBuy());
    }

    @Test
    public void balancePaysForTheColumn() {
        loginAs(PHONE);
        // The seeded balance equals the 129.00 column price, so paying from the balance row
        // (rlPay3) leaves exactly 0.00, checked at the end.
        Paid.balance(server, PHONE, "129.00");
        MainActivity activity = toPayPage("民族唱法的润腔", R.id.llBuyAll, "129.00");
        click(find(activity, R.id.rlPay3));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        waitFor("video reloaded", () -> shows(activity, "已付费") && !shows(activity, "共计"));
        // llBottomBuy holds both buy options; once the column is paid, the whole bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomBuy).getVisibility());
        assertPlays(activity);
        assertEquals("0.00", call(NetWorkManager.getRequest().getBalance()).getData().getBalance());
    }

    @Test
    public void lockedVideosRefusePlayUntilPaidAndGuestsMustLogInToBuy() {
        // This phone gets no balance in this test, so paying 99.00 from the balance fails with
        // 余额不足.
        loginAs("13900000000");
        MainActivity activity = toPayPage("共鸣训练", R.id.llBuyAll, "99.00");
        click(find(activity, R.id.rlPay3));
        click(find(activity, R.id.tvPay));
        waitForToast("余额不足");
        activity.onBackPressed();
        waitFor("video page", () -> shows(activity, "单次付费：¥19.90") && shows(activity, "专栏付费：¥99.00"));
        click(find(activity, R.id.ivStartVideo));
        waitForTip("您还没有购买此课程");
        assertEquals(View.GONE, activity.findViewById(R.id.videoPlayer).getVisibility());

        // From here a logged-out guest opens video 2112 from a share link in VideoDetailActivity.
        // The pay page still opens for a guest; only tapping pay asks for login and starts
        // LoginActivity.
        LoginStatusUtils.clearLoginStatus();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.videoshare.example/api/video/enVideo?id=2112"));
        VideoDetailActivity guest = open(VideoDetailActivity.class, link);
        waitFor("video", () -> shows(guest, "单次付费：¥19.90"));
        click(find(guest, R.id.llBuyOnly));
        waitFor("pay page", () -> shows(guest, "共计：19.90 元"));
        click(find(guest, R.id.tvPay));
        waitForToast("请先登录");
        next(guest, LoginActivity.class);
    }
}
