/*
 * Shows the wallet: a balance, buttons to recharge and withdraw, and a paged list of bill records.
 * Pull-to-refresh and the end of the enter animation load page 1 and replace the list; load-more
 * advances the page counter pi and appends, stepping pi back when a page comes back empty or
 * fails. Each time the screen becomes visible the status bar is set to light text and the balance
 * is fetched after a short delay. Withdraw first fetches the bound payout account and opens the
 * withdraw screen only when that call succeeds.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.BillRecordEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DateUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MyWalletFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.btnRecharge)
    QMUIRoundButton btnRecharge;
    @BindView(R.id.btnWithdraw)
    QMUIRoundButton btnWithdraw;

    private CommonDelegateAdapter<BillRecordEntity> dataAdapter;
    /**
     * Number of the last page asked for, 1 after any refresh; only getData changes it.
     */
    private int pi;

    public static MyWalletFragment newInstance() {
        return new MyWalletFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                // The right title button opens the account-binding screen.
                startFragment(BindAliFragment.newInstance());
            }
        });
        btnRecharge.setOnClickListener(v -> {
            startFragment(RechargeFragment.newInstance());
        });
        btnWithdraw.setOnClickListener(v -> {
            // The account lookup works as a gate: any success opens withdraw, and the returned
            // account itself is not used.
            NetWorkManager.getRequest()
                    .getAliAccount()
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(aliAccountEntity -> {
                        startFragment(WithdrawFragment.newInstance());
                    }, e -> {
                        // Errors that are not ApiException show no message.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // 104: no Alipay account bound yet
                            if (104 == apiException.getCode()) {
                                ToastUtils.showShort("请先绑定支付宝账号");
                                startFragment(BindAliFragment.newInstance());
                            } else {
                                // Any other API code shows the server's display message.
                                ToastUtils.showShort(apiException.getDisplayMessage());
                            }
                        }
                    });
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull always reloads from page 1.
            getData(false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(true);
        });

        initRcv();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits for the enter animation to end rather than running in
        // onViewCreated.
        getData(false);
    }

    private void getData(boolean isLoadMore) {
        // Example: after a refresh pi is 1; a load-more asks for page 2 with 20 rows; if that page
        // comes back empty, pi goes back to 1, so the next load-more asks for page 2 again.
        if (isLoadMore) {
            pi++;
        } else {
            pi = 1;
        }
        NetWorkManager.getRequest()
                .getBillRecord(pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    finishGetData();
                    if (list != null) {
                        // A refresh result replaces the rows; a load-more result is appended after
                        // them.
                        if (isLoadMore) {
                            dataAdapter.addDatas(list);
                        } else {
                            dataAdapter.setDatas(list);
                        }
                        if (list.isEmpty()) {
                            // pi is never stepped below 1; an empty first page just leaves an
                            // empty list.
                            if (pi > 1) {
                                pi--;
                            }
                        }
                    }
                }, e -> {
                    finishGetData();
                    // A failed load-more steps pi back too, so the failed page is asked for again.
                    if (pi > 1) {
                        pi--;
                    }
                    handleThrowable(e, "获取账单明细失败");
                });
    }

    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<BillRecordEntity>(_mActivity, R.layout.item_bill_record, new ArrayList<>()) {

            @Override
            protected void convert(ViewHolder holder, BillRecordEntity billRecordEntity, int position) {
                if (holder != null) {
                    String name = billRecordEntity.getDetailMsg();
                    int index = -1;
                    // Type strings '1' to '5' map to index 0 to 4; any other value leaves index at
                    // -1.
                    switch (billRecordEntity.getType()) {
                        case "1":
                            index = 0;
                            break;
                        case "2":
                            index = 1;
                            break;
                        case "3":
                            index = 2;
                            break;
                        case "4":
                            index = 3;
                            break;
                        case "5":
                            index = 4;
                            break;
                    }
                    String prefix = "-";
                    // Only index 0, type '1', gets a plus sign; every other case, including -1,
                    // keeps the minus default.
                    switch (index) {
                        case 0:
                            prefix = "+";
                            break;
                        case 1:
                            prefix = "-";
                            break;
                        case 2:
                            prefix = "-";
                            break;
                        case 3:
                            prefix = "-";
                            break;
                        case 4:
                            prefix = "-";
                            break;
                    }
                    holder.setText(R.id.tvName, name);
                    String money = billRecordEntity.getMoney();
                    if (money != null) {
                        // A money value that already contains a minus sign is shown as is, so no
                        // second sign is added. Otherwise the prefix goes in front: for example,
                        // type '1' with '10.00' shows '+10.00', and type '2' shows '-10.00'.
                        if (money.contains("-")) {
                            holder.setText(R.id.tvMoney, money);
                        } else {
                            holder.setText(R.id.tvMoney, prefix + money);
                        }
                    }
                    holder.setText(R.id.tvTime, DateUtils.parseDate(billRecordEntity.getCreateTime()));
                    // Every record shows the same fixed status text, whatever its type.
                    holder.setText(R.id.tvStatus, "支付成功");
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    private void finishGetData() {
        // Both the refresh and the load-more states are closed, because this one method ends
        // either kind of request; the null check covers a response that arrives after unbind.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Status bar text is set to light each time the screen becomes visible, so returning from
        // another screen restores it.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(false)
                .init();

        // The balance is fetched 300 ms after each time the screen becomes visible, so returning
        // from recharge or withdraw shows the current value.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                NetWorkManager.getRequest()
                        .getBalance()
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(balanceEntity -> {
                            // tvBalance may have been cleared by unbind before the delayed
                            // response arrives.
                            if (tvBalance != null) {
                                tvBalance.setText(balanceEntity.getBalance());
                            }
                        }, e -> {

                        });
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to the host activity.
        ImmersionBar.with(_mActivity).destroy();
    }
}
