/*
 * Seeds the local server with orders, purchases and a balance through Paid, then drives the user's
 * bought-items pages from the Account tab. Book orders are confirmed and commented on, songs open
 * their page, and a teacher booked from the lesson tab, first as a guest, then logged in,
 * reappears under my teachers. Failed second pages are retried by scrolling again.
 */
package com.renvavik.yikao.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.lesson.MoreType3Fragment;
import com.renvavik.yikao.ui.lesson.SongDetailFragment;
import com.renvavik.yikao.ui.lesson.TeacherDetailFragment;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;

import localserver.Paid;

import static org.junit.Assert.assertEquals;

/** My books, songs and one-to-one courses: what the user bought. */
public class MyBooksTest extends MineDriver {

    /** A pending book order's details, then 确认收货 moves it to done and opens the goods comment. */
    @Test
    public void confirmReceiptMovesTheOrderToDone() {
        // The pending list starts with one row and the done list later holds two, so the order
        // with status 1 is pending and the one with status 2 is done.
        Paid.order(server, PHONE, "book", "81", 1, "2024-03-05 09:30:00",
                "receiveName", "王小乐", "phone", PHONE, "address", "北京市海淀区中关村大街1号");
        Paid.order(server, PHONE, "book", "82", 2, "2024-02-11 14:12:00",
                "receiveName", "王小乐", "phone", PHONE, "address", "北京市海淀区中关村大街1号");
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyBook);
        RecyclerView pending = list(activity, MyBookContentFragment.class, 1);
        View order = row(pending, 0);
        assertEquals("音乐艺考乐理教程", text(order, R.id.tvBookName));
        assertEquals("45.00", text(order, R.id.tvTotalPrice));
        click(order);
        // Waits for the page and the receiver name, because the details arrive after the page
        // opens.
        waitFor("order details", () -> page(activity, MyBookDetailFragment.class) != null && shows(activity, "王小乐"));
        assertEquals("北京市海淀区中关村大街1号", shown(activity, R.id.tvAddress));
        assertEquals("2024-03-05 09:30:00", shown(activity, R.id.tvBuyTime));
        activity.onBackPressed();
        // Waiting for the details page to go makes sure the list is back on screen before its row
        // is fetched again.
        waitFor("back to the orders", () -> page(activity, MyBookDetailFragment.class) == null);

        // The row is looked up anew because the list was covered, so an earlier view may be stale.
        click(row(pending, 0).findViewById(R.id.tvOrderConfirm));
        waitForTip("确认收货成功");
        waitFor("goods comment", () -> page(activity, GoodsCommentFragment.class) != null);
        tap(activity, R.id.tvSubmit);
        // An empty comment is refused first; the comment is then typed and sent.
        waitForToast("商品评价不能为空");
        type(activity, R.id.etContent, "包装很好");
        tap(activity, R.id.tvSubmit);
        waitForToast("进行评价");
        activity.onBackPressed();
        // The pending list empties once the confirmed order has left it.
        waitFor("pending list emptied", () -> pending.getAdapter().getItemCount() == 0);
        clickText(activity, "已完成");
        // Takes the second child fragment of MyBookFragment as the done tab, so this depends on
        // the order of those fragments.
        RecyclerView done = page(activity, MyBookFragment.class).getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rcv);
        waitFor("done orders", () -> done.getAdapter().getItemCount() == 2);
        // Row 1 is expected to hold the newly confirmed order, whose confirm button is gone.
        assertEquals(View.GONE, row(done, 1).findViewById(R.id.tvOrderConfirm).getVisibility());
        assertEquals("音乐艺考乐理教程", text(row(done, 1), R.id.tvBookName));
    }

    /** My songs open the song page. */
    @Test
    public void mySongsOpenTheSongPage() {
        // The purchase makes MySongFragment list at least two songs, and row 1 holds the expected
        // title.
        Paid.bought(server, PHONE, "71");
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMySong);
        View song = row(list(activity, MySongFragment.class, 2), 1);
        assertEquals("长江之歌", text(song, R.id.tvTitle));
        click(song);
        waitFor("song page", () -> page(activity, SongDetailFragment.class) != null && shows(activity, "长江之歌"));
    }

    /** 课程 → 一对一: a guest must log in to open a teacher; a user books one, then finds it in 一对一辅导. */
    @Test
    public void booksATeacherFromTheLessonTabThenFindsItInMyTeachers() {
        // No loginAs, so the tab is opened as a guest.
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTabLesson));
        clickText(activity, "一对一");
        click(row(list(activity, MoreType3Fragment.class, 2), 0));
        waitForToast("请先登录");
        next(activity, LoginActivity.class);

        // The login is taken up by the same activity; the seeded balance of 300.00 is what the
        // teacher page shows.
        loginAs(PHONE);
        Paid.balance(server, PHONE, "300.00");
        click(row(list(activity, MoreType3Fragment.class, 2), 0));
        waitFor("teacher page", () -> page(activity, TeacherDetailFragment.class) != null && shows(activity, "300.00"));
        type(activity, R.id.etName, "王小乐");
        type(activity, R.id.etPhone, PHONE);
        tap(activity, R.id.llBuy);
        // Buying without a WeChat id is refused with a toast, and it goes through once one is
        // typed.
        waitForToast("请先输入您的微信号");
        type(activity, R.id.etWx, "xiaole2006");
        tap(activity, R.id.llBuy);
        waitFor("pay page", () -> shows(activity, "共计：300.00 元"));
        tap(activity, R.id.rlPay3);
        tap(activity, R.id.tvPay);
        waitForTip("支付成功");
        // The pay page has closed once its 共计 total is no longer shown.
        waitFor("back on the teacher page", () -> !shows(activity, "共计"));
        activity.onBackPressed();
        waitFor("back on the list", () -> page(activity, TeacherDetailFragment.class) == null);

        click(activity.findViewById(R.id.tvTabAccount));
        tap(activity, R.id.llMyTeacher);
        View teacher = row(list(activity, MyTeacherFragment.class, 1), 0);
        assertEquals("张老师", text(teacher, R.id.tvBigTitle));
        assertEquals("声乐一对一辅导", text(teacher, R.id.tvSmallTitle));
        click(teacher);
        // The details show the WeChat id typed during booking, which confirms that the booking
        // kept the form's data.
        waitFor("teacher details", () -> page(activity, MyTeacherDetailFragment.class) != null && shows(activity, "xiaole2006"));
        assertEquals("300.00", shown(activity, R.id.tvPrice));
        assertEquals("王小乐", shown(activity, R.id.tvName));
    }

    /** A page of book orders, or of teachers, whose load fails is asked for again by the next pull. */
    @Test
    public void aFailedPageOfOrdersComesAgain() {
        // Seeds 21 orders of each type: a first page of 20 rows, and a 21st row that only the
        // second page brings.
        for (int i = 0; i < 21; i++) {
            Paid.order(server, PHONE, "book", "81", 1, "2024-03-05 09:30:00");
            Paid.order(server, PHONE, "teacher", "91", 2, "2024-03-05 09:30:00");
        }
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyBook);
        // The list first has 20 rows, the failed load-more leaves it at that, and the retried page
        // two brings it to 21.
        failedPageComesAgain(list(activity, MyBookContentFragment.class, 20), "api/user/auth/mybook", "获取订单失败", 21);
        // Goes back to the Account tab before opening the teachers entry.
        activity.onBackPressed();
        waitFor("back", () -> page(activity, MyBookFragment.class) == null);
        tap(activity, R.id.llMyTeacher);
        failedPageComesAgain(list(activity, MyTeacherFragment.class, 20), "api/user/auth/getTeacherList", "获取一对一课程失败", 21);
    }
}
