/*
 * Covers the wallet on the Mine page and the pages it leads to, seeding balances and bills on the
 * local server through Paid before the app loads them. openWallet opens Mine as the given phone,
 * taps the wallet and waits until MyWalletFragment is on top. list is given the fragment class and
 * the row count the test expects, and row and text read a row's views. Recharge and withdraw are
 * followed up to the toast that says they are not open.
 */
package com.renvavik.yikao.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import localserver.Paid;

import static org.junit.Assert.assertEquals;

/** The wallet: balance, bill records, recharge, withdraw, the Alipay account, and coupons. */
public class WalletTest extends MineDriver {

    private MainActivity openWallet(String phone) {
        MainActivity activity = openMine(phone);
        tap(activity, R.id.llMyWallet);
        waitFor("wallet", () -> page(activity, MyWalletFragment.class) != null);
        return activity;
    }

    /** The balance, the bill records newest first with "+" for income and "-" for expense, and the title bar's way to the Alipay binding. */
    @Test
    public void walletShowsBalanceAndBills() {
        Paid.balance(server, PHONE, "200.00");
        // A bill takes a name, a type, an amount and a time; type 1 shows with "+" and type 2 with
        // "-", as asserted below.
        Paid.bill(server, PHONE, "余额充值", "1", "300.00", "2024-03-01 10:20:00");
        Paid.bill(server, PHONE, "购买-钢琴考级曲目精讲", "2", "100.00", "2024-03-02 18:05:00");
        MainActivity activity = openWallet(PHONE);
        RecyclerView bills = list(activity, MyWalletFragment.class, 2);
        waitFor("balance", () -> "200.00".equals(shown(activity, R.id.tvBalance)));
        // Row 0 is the March 2 bill, the later one, so the list is newest first.
        assertEquals("购买-钢琴考级曲目精讲", text(row(bills, 0), R.id.tvName));
        assertEquals("-100.00", text(row(bills, 0), R.id.tvMoney));
        assertEquals("+300.00", text(row(bills, 1), R.id.tvMoney));
        assertEquals("支付成功", text(row(bills, 1), R.id.tvStatus));
        click(((TitleBar) find(activity, R.id.titleBar)).getRightView());
        waitFor("bind alipay", () -> page(activity, BindAliFragment.class) != null);
    }

    /** An empty amount is refused, at most two decimals go in, and both methods end unpaid. */
    @Test
    public void rechargeIsCheckedAndAnswersUnpaid() {
        MainActivity activity = openWallet(PHONE);
        tap(activity, R.id.btnRecharge);
        waitFor("recharge", () -> page(activity, RechargeFragment.class) != null);
        tap(activity, R.id.tvSubmit);
        assertEquals("请先输入金额", lastToast());
        EditText money = find(activity, R.id.etMoney);
        // setText and then append imitate typing. The input keeps two decimals and one point: 12.3
        // plus 4 gives 12.34, and the 5 and the second point are both dropped.
        money.setText("12.3");
        money.append("4");
        money.append("5");
        money.append(".");
        assertEquals("12.34", money.getText().toString());
        // Alipay is the method chosen by default.
        assertEquals("支付宝", shown(activity, R.id.tvPay));
        tap(activity, R.id.tvSubmit);
        waitForToast("在线充值未开通");

        tap(activity, R.id.rlPayType);
        click(findText(dialog().getWindow().getDecorView(), "微信"));
        assertEquals("微信", shown(activity, R.id.tvPay));
        // Clearing the toasts means the wait below needs a new toast, not the identical earlier
        // one.
        ShadowToast.reset();
        tap(activity, R.id.tvSubmit);
        waitForToast("在线充值未开通");
    }

    /** Withdraw without an Alipay account opens the binding; once bound, withdraw shows it and ends unpaid. */
    @Test
    public void withdrawNeedsABoundAlipayAccount() {
        MainActivity activity = openWallet(PHONE);
        tap(activity, R.id.btnWithdraw);
        // With no bound account, withdraw shows the toast and opens the binding page instead.
        waitForToast("请先绑定支付宝账号");
        waitFor("bind alipay", () -> page(activity, BindAliFragment.class) != null);
        tap(activity, R.id.tvSubmit);
        assertEquals("请先输入您的支付宝账号", lastToast());
        type(activity, R.id.etAliAccount, "xiaole@example.com");
        tap(activity, R.id.tvSubmit);
        assertEquals("请先输入您的支付宝姓名", lastToast());
        type(activity, R.id.etAliName, "王小乐");
        tap(activity, R.id.tvSubmit);
        waitForTip("绑定成功");
        activity.onBackPressed();
        waitFor("back to the wallet", () -> page(activity, BindAliFragment.class) == null);

        tap(activity, R.id.btnWithdraw);
        // Withdraw now opens and shows the account bound above.
        waitFor("withdraw", () -> page(activity, WithdrawFragment.class) != null && shows(activity, "xiaole@example.com"));
        tap(activity, R.id.tvSubmit);
        assertEquals("请先输入金额", lastToast());
        type(activity, R.id.etMoney, "50");
        tap(activity, R.id.tvSubmit);
        waitForToast("提现功能未开通");
    }

    /** Each coupon's amount, name, expiry, state and remark. */
    @Test
    public void couponsShowTheirState() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyCoupon);
        RecyclerView coupons = list(activity, MyCouponFragment.class, 4);
        // Row 3 is a used coupon; the rows between are not checked.
        View first = row(coupons, 0), used = row(coupons, 3);
        assertEquals("5.00", text(first, R.id.tvAmount));
        assertEquals("新人专享券", text(first, R.id.tvName));
        assertEquals("2030-12-31到期", text(first, R.id.tvEndTime));
        assertEquals("未使用", text(first, R.id.btnStatus));
        assertEquals("全场通用", text(first, R.id.tvMemo));
        assertEquals("已使用", text(used, R.id.btnStatus));
    }

    /** Bill records come 20 a page, and the end of the list loads the next. */
    @Test
    public void billRecordsComeTwentyAPage() {
        for (int i = 0; i < 22; i++) {
            // 22 bills dated March 1 to 22 with amounts 0.00 to 21.00. Newest first puts 0.00 from
            // March 1 at index 21, the last row.
            Paid.bill(server, PHONE, "余额充值", "1", i + ".00", String.format("2024-03-%02d 10:00:00", i + 1));
        }
        MainActivity activity = openWallet(PHONE);
        RecyclerView bills = list(activity, MyWalletFragment.class, 20);
        assertEquals(20, bills.getAdapter().getItemCount());
        // Scrolling far past the end asks for the next page, which adds the remaining 2.
        bills.scrollBy(0, 100000);
        waitFor("next page", () -> bills.getAdapter().getItemCount() == 22);
        assertEquals("+0.00", text(row(bills, 21), R.id.tvMoney));
    }

    /** A page of bills whose load fails is asked for again by the next pull. */
    @Test
    public void aFailedPageOfBillsComesAgain() {
        for (int i = 0; i < 22; i++) {
            Paid.bill(server, PHONE, "余额充值", "1", i + ".00", String.format("2024-03-%02d 10:00:00", i + 1));
        }
        MainActivity activity = openWallet(PHONE);
        // The shared check is given the bill list, the bill path, the failure toast and the full
        // count of 22.
        failedPageComesAgain(list(activity, MyWalletFragment.class, 20), "api/money/packet/getBillRecord", "获取账单明细失败", 22);
    }
}
