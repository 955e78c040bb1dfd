package com.renvavik.yikao.ui.lesson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvavik.yikao.R;
import com.renvavik.yikao.entity.MyCouponEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.request.Request;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24: buying a video on OrderPayFragment, and the order, coupon and access rules behind it. */
public class OrderPayTest extends LessonDriver {

    private static <T> Response<T> call(Observable<Response<T>> request) {
        return request.blockingFirst();
    }

    private static List<String> couponsFor(String price) {
        return call(NetWorkManager.getRequest().getOrderCoupon(price)).getData().stream()
                .map(MyCouponEntity::getId).collect(Collectors.toList());
    }

    /** Opens the video, taps the buy option given and waits for the pay page. */
    private MainActivity toPayPage(String title, int buyOption, String total) {
        MainActivity activity = openVideo("声乐", title);
        click(find(activity, buyOption));
        waitFor("pay page", () -> shows(activity, "共计：" + total + " 元"));
        return activity;
    }

    private static void assertPlays(MainActivity activity) {
        click(find(activity, R.id.ivStartVideo));
        assertEquals(View.VISIBLE, find(activity, R.id.videoPlayer).getVisibility());
    }

    @Test
    public void couponCoveringThePricePaysAtOnceAndUnlocksTheVideo() {
        loginAs(PHONE);
        MainActivity activity = toPayPage("共鸣训练", R.id.llBuyOnly, "19.90");
        click(find(activity, R.id.rlTicket));
        tapRow(activity, "新人专享券");
        waitFor("coupon chosen", () -> shows(activity, "-20.00"));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        waitFor("video reloaded", () -> shows(activity, "已付费") && !shows(activity, "共计"));
        assertFalse(shows(activity, "单次付费"));
        assertPlays(activity);
    }

    @Test
    public void unpaidCardPaymentShowsTheFailureAndLeavesTheVideoLocked() {
        loginAs(PHONE);
        MainActivity activity = toPayPage("咬字与吐字", R.id.llBuyOnly, "29.90");
        click(find(activity, R.id.rlPay2));
        click(find(activity, R.id.tvPay));
        waitForToast("在线支付未开通，请使用余额支付");
        activity.onBackPressed();
        waitFor("video page", () -> shows(activity, "单次付费"));
        click(find(activity, R.id.ivStartVideo));
        waitForTip("您还没有购买此课程");
        assertEquals(0, call(NetWorkManager.getRequest().getVideoMsg("2113")).getData().getIsBuy());
    }

    @Test
    public void balancePaysForTheColumn() {
        loginAs(PHONE);
        server.setBalance(PHONE, "129.00");
        MainActivity activity = toPayPage("民族唱法的润腔", R.id.llBuyAll, "129.00");
        click(find(activity, R.id.rlPay3));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        waitFor("video reloaded", () -> shows(activity, "已付费") && !shows(activity, "共计"));
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomBuy).getVisibility());
        assertPlays(activity);
        assertEquals("0.00", call(NetWorkManager.getRequest().getBalance()).getData().getBalance());
    }

    @Test
    public void couponsAreOfferedByPriceAndLowerWhatIsLeftToPay() {
        loginAs(PHONE);
        Request api = NetWorkManager.getRequest();
        // 301 takes 20 off anything; 302 needs 100; 303 has expired; 304 is used
        assertEquals(Arrays.asList("301"), couponsFor("19.90"));
        assertEquals(Arrays.asList("301", "302"), couponsFor("129.00"));
        assertEquals("优惠券不可用", call(api.saveVideoOrder("2113", "302")).getMsg());
        assertEquals("优惠券不可用", call(api.saveVideoOrder("2113", "303")).getMsg());
        // a coupon short of the price leaves an order to pay and the coupon unused
        assertEquals(1, call(api.saveVideoOrder("2113", "301")).getData().getNeedPay());
        assertEquals(Arrays.asList("301"), couponsFor("19.90"));
        // one that covers it pays the order and is used up
        assertEquals(0, call(api.saveVideoOrder("2112", "301")).getData().getNeedPay());
        assertTrue(couponsFor("19.90").isEmpty());
        assertEquals("优惠券不可用", call(api.saveVideoOrder("2122", "301")).getMsg());
        // a free video needs no payment
        assertEquals(0, call(api.saveVideoOrder("2111", null)).getData().getNeedPay());
    }

    @Test
    public void aColumnUnlocksAllItsVideosAndASingleVideoOnlyItself() {
        loginAs(PHONE);
        Request api = NetWorkManager.getRequest();
        String order = call(api.saveVideoOrder("212", null)).getData().getOrderNumber();
        assertEquals(100, call(api.payByBalance(order, 3)).getCode());
        assertEquals(1, call(api.getVideoMsg("2121")).getData().getIsBuyParent());
        assertEquals(1, call(api.getVideoMsg("2122")).getData().getIsBuyParent());
        assertEquals(0, call(api.getVideoMsg("2111")).getData().getIsBuyParent());

        order = call(api.saveVideoOrder("2112", null)).getData().getOrderNumber();
        assertEquals(100, call(api.payByBalance(order, 3)).getCode());
        assertEquals(1, call(api.getVideoMsg("2112")).getData().getIsBuy());
        assertEquals(0, call(api.getVideoMsg("2113")).getData().getIsBuy());

        List<String> mine = call(api.getMyVideo()).getData().stream()
                .map(g -> g.getBigName() + g.getVosList().size()).collect(Collectors.toList());
        assertEquals(Arrays.asList("美声唱法基础1", "民族唱法进阶2", "钢琴考级曲目精讲2"), mine);
    }

    @Test
    public void lockedVideosRefusePlayUntilPaidAndGuestsMustLogInToBuy() {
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
