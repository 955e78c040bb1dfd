/*
 * Exercises the 小铺 shop and 一对一 teacher lists, a book's detail page, and buying a book from the
 * balance. refreshLayout walks the nested fragment tree to find the refresh layout of one list
 * page. retryAsksForPageTwo then drives that layout through a failed load-more and its retry. The
 * purchase test checks the grid rows, the HTML description, the address form, payment and the
 * resulting order in the account's book list. The last test checks the order in which the buy
 * button asks for what is missing.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Lesson tab's shop (小铺), a book's page and buying it; the paging of the shop and teacher lists. */
public class ShopTest extends LessonDriver {

    /** The refresh layout of the page of this class, looked up in the nested pages. */
    private static View refreshLayout(FragmentManager fm, Class<? extends Fragment> type) {
        // Depth first over the fragments: a matching fragment with a view gives its refreshLayout,
        // otherwise the search goes into each added fragment's children. It returns null when no
        // fragment of the type has a view.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.refreshLayout);
            }
            // getChildFragmentManager is asked only of added fragments, since it throws for a
            // fragment not attached.
            View found = f.isAdded() ? refreshLayout(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A failed load-more of the shop, and of the teachers (一对一), is asked for again, not skipped. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        MainActivity activity = openLesson("小铺");
        waitFor("books", () -> shows(activity, "声乐考级曲集"));
        // The shop and teacher pages both hold a view with the id refreshLayout, so they are told
        // apart by fragment class. After the retry, the toast says there is no further page.
        retryAsksForPageTwo(refreshLayout(activity.getSupportFragmentManager(), MoreType2Fragment.class), "api/book/getBookList", "获取小铺失败");
        waitForToast("暂无数据");
        clickText(activity, "一对一");
        waitFor("teachers", () -> shows(activity, "张老师"));
        retryAsksForPageTwo(refreshLayout(activity.getSupportFragmentManager(), MoreType3Fragment.class), "api/teacher/getTeacherList", "获取一对一辅导列表失败");
        waitForToast("暂无数据");
    }

    @Test
    public void buysABookThatThenAwaitsReceiptInMyBooks() {
        Paid.balance(server, PHONE, "45.00");
        loginAs(PHONE);
        MainActivity activity = openLesson("小铺");
        waitFor("books", () -> shows(activity, "声乐考级曲集"));
        // The two books share a top edge, so they sit side by side in one grid row; 声乐考级曲集 lies
        // lower, in a later row.
        assertEquals(row(activity, "音乐艺考乐理教程").getTop(), row(activity, "视唱练耳真题集").getTop());
        assertTrue(row(activity, "声乐考级曲集").getTop() > row(activity, "音乐艺考乐理教程").getTop());
        // Pulling up asks for more; the server has no more books, the toast says so and the loaded
        // ones stay.
        pullUp(find(activity, R.id.refreshLayout));
        waitForToast("暂无数据");
        assertTrue(shows(activity, "声乐考级曲集"));

        tapRow(activity, "音乐艺考乐理教程");
        waitFor("book page", () -> shows(activity, "326人购买"));
        assertTrue(shows(activity, "考点精讲+真题") && shows(activity, "45.00"));
        WebView html = find(activity, R.id.webView);
        // The description is loaded as HTML with a base URL, so it is read from the WebView's
        // shadow, not from any view text.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("音乐艺考乐理教程：考点精讲+真题"));
        type(activity, R.id.etName, "张同学");
        type(activity, R.id.etPhone, "13800000000");
        type(activity, R.id.etAddress, "北京市海淀区学院路1号");
        click(find(activity, R.id.llBuy));
        waitFor("pay page", () -> shows(activity, "共计：45.00 元"));
        // rlTicket, the coupon row, is hidden for a book order.
        assertEquals(View.GONE, activity.findViewById(R.id.rlTicket).getVisibility());
        click(find(activity, R.id.rlPay3));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        // When the page reloads after paying, the purchase count goes from 326 to 327.
        waitFor("book reloaded", () -> shows(activity, "327人购买") && !shows(activity, "共计"));

        activity.onBackPressed();
        click(activity.findViewById(R.id.tvTabAccount));
        click(find(activity, R.id.llMyBook));
        waitFor("my books", () -> shows(activity, "音乐艺考乐理教程"));
        assertTrue(shows(activity, "45.00"));
        // tvOrderConfirm shows on this order in the book list, which is still waiting for receipt.
        assertEquals(View.VISIBLE, find(activity, R.id.tvOrderConfirm).getVisibility());
    }

    @Test
    public void buyingAsksForLoginThenNamePhoneAndAddressInTurn() {
        MainActivity activity = openLesson("小铺");
        // A guest tapping a book gets the login toast at once and LoginActivity starts; no book
        // page opens.
        tapRow(activity, "视唱练耳真题集");
        assertEquals("请先登录", lastToast());
        next(activity, LoginActivity.class);

        loginAs(PHONE);
        tapRow(activity, "视唱练耳真题集");
        waitFor("book page", () -> shows(activity, "210人购买"));
        String[] missing = {"请先输入您的姓名", "请先输入您的电话", "请先输入您的地址"};
        int[] fields = {R.id.etName, R.id.etPhone, R.id.etAddress};
        // Each pass taps buy while the next field is still empty, checks that field's toast, then
        // fills it with x. The fields are checked in the order name, phone, address.
        for (int i = 0; i < 3; i++) {
            click(find(activity, R.id.llBuy));
            assertEquals(missing[i], lastToast());
            type(activity, fields[i], "x");
        }
        // Emptying the name again brings back the first toast. The page still shows 210 purchases,
        // so nothing was bought.
        type(activity, R.id.etName, "");
        click(find(activity, R.id.llBuy));
        assertEquals(missing[0], lastToast());
        assertTrue(shows(activity, "210人购买"));
    }
}
