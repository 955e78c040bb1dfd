/*
 * Loads the customer-service contact details from the network and shows them as tappable rows:
 * three WeChat IDs, three QQ numbers, three phone numbers and one QQ group. When the view is
 * created, the title-bar back button is wired up, a loading state is shown and a single request is
 * made. On success every row is made visible, its text is filled in and a click action is
 * attached. WeChat and group rows copy to the clipboard, QQ rows open a chat link, and phone rows
 * open the dialer. The status-bar style is applied each time the fragment becomes visible and
 * released when it is destroyed.
 */
package com.renvavik.yikao.ui.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;

public class KefuFragment extends BaseTitleBarSwipeFragment {
    /**
     * Each text field is paired with a row container below. The row shows the value and receives
     * the click, and all rows are only switched visible inside the success callback.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvWX)
    TextView tvWX;
    @BindView(R.id.tvWX2)
    TextView tvWX2;
    @BindView(R.id.tvWX3)
    TextView tvWX3;
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.tvQQ2)
    TextView tvQQ2;
    @BindView(R.id.tvQQ3)
    TextView tvQQ3;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvPhone2)
    TextView tvPhone2;
    @BindView(R.id.tvPhone3)
    TextView tvPhone3;
    @BindView(R.id.tvQun)
    TextView tvQun;
    @BindView(R.id.rlWX)
    RelativeLayout rlWX;
    @BindView(R.id.rlWX2)
    RelativeLayout rlWX2;
    @BindView(R.id.rlWX3)
    RelativeLayout rlWX3;
    @BindView(R.id.rlQQ)
    RelativeLayout rlQQ;
    @BindView(R.id.rlQQ2)
    RelativeLayout rlQQ2;
    @BindView(R.id.rlQQ3)
    RelativeLayout rlQQ3;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.rlPhone2)
    RelativeLayout rlPhone2;
    @BindView(R.id.rlPhone3)
    RelativeLayout rlPhone3;
    @BindView(R.id.rlQQQun)
    RelativeLayout rlQQQun;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Takes no arguments, because everything shown is fetched after the view is created.
     */
    public static KefuFragment newInstance() {
        return new KefuFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls super first so the base listener's handling still runs, then pop() removes this
        // fragment from the stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        // The loading indicator stays up until one of the two subscribe callbacks hides it.
        emptyView.show(true);
        // handleResult unwraps the server response into the entity or an error. applySchedulers
        // sets the threads, and bindAutoDispose ties the subscription to the fragment lifecycle so
        // the callbacks stop once it is disposed.
        NetWorkManager.getRequest().getKfInfo().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // Every row is revealed unconditionally, so a field the server leaves empty
                    // still shows as an empty row. Only the group row checks for emptiness when
                    // clicked.
                    emptyView.hide();
                    rlWX.setVisibility(View.VISIBLE);
                    tvWX.setText(entity.getWxNumber());
                    rlWX2.setVisibility(View.VISIBLE);
                    tvWX2.setText(entity.getWxNumber2());
                    rlWX3.setVisibility(View.VISIBLE);
                    tvWX3.setText(entity.getWxNumber3());
                    rlQQ.setVisibility(View.VISIBLE);
                    tvQQ.setText(entity.getQqNumber());
                    rlQQ2.setVisibility(View.VISIBLE);
                    tvQQ2.setText(entity.getQqNumber2());
                    rlQQ3.setVisibility(View.VISIBLE);
                    tvQQ3.setText(entity.getQqNumber3());
                    rlPhone.setVisibility(View.VISIBLE);
                    // The shown text adds a tap-to-call hint after the number, but the click
                    // handler below dials the raw value from the entity, not the label text.
                    tvPhone.setText(entity.getPhone() + "（点击拨打）");
                    rlPhone2.setVisibility(View.VISIBLE);
                    tvPhone2.setText(entity.getPhone2() + "（点击拨打）");
                    rlPhone3.setVisibility(View.VISIBLE);
                    tvPhone3.setText(entity.getPhone3() + "（点击拨打）");
                    rlQQQun.setVisibility(View.VISIBLE);
                    tvQun.setText(entity.getQqGroup());

                    // Each listener captures this response's entity, so a click always uses the
                    // values from the request that filled the row.
                    rlWX.setOnClickListener(v -> {
                        copyToClipboard(_mActivity,entity.getWxNumber());
                        ToastUtils.showShort("已复制 微信号 至剪贴板");
                    });
                    rlWX2.setOnClickListener(v -> {
                        copyToClipboard(_mActivity,entity.getWxNumber2());
                        ToastUtils.showShort("已复制 微信号 至剪贴板");
                    });
                    rlWX3.setOnClickListener(v -> {
                        copyToClipboard(_mActivity,entity.getWxNumber3());
                        ToastUtils.showShort("已复制 微信号 至剪贴板");
                    });
                    rlQQ.setOnClickListener(v -> {
                        // The QQ number is appended as the uin query parameter of a mqqwpa chat
                        // URI and opened with ACTION_VIEW, so the app registered for that scheme
                        // handles it.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + entity.getQqNumber();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    });
                    rlQQ2.setOnClickListener(v -> {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + entity.getQqNumber2();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    });
                    rlQQ3.setOnClickListener(v -> {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + entity.getQqNumber3();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    });
                    // PhoneUtils.dial opens the dialer with the number filled in rather than
                    // placing the call.
                    rlPhone.setOnClickListener(v -> PhoneUtils.dial(entity.getPhone()));
                    rlPhone2.setOnClickListener(v -> PhoneUtils.dial(entity.getPhone2()));
                    rlPhone3.setOnClickListener(v -> PhoneUtils.dial(entity.getPhone3()));
                    rlQQQun.setOnClickListener(v -> {
                        // An empty or null group number shows a no-group toast instead of copying,
                        // so the clipboard is not overwritten with nothing.
                        if (!TextUtils.isEmpty(entity.getQqGroup())) {
                            copyToClipboard(_mActivity, entity.getQqGroup());
                            ToastUtils.showShort("已复制 QQ群号 至剪贴板");
                        } else {
                            ToastUtils.showShort("暂无QQ群");
                        }
                    });
                }, throwable -> {
                    // On failure, the loading view is hidden and the error is reported.
                    emptyView.hide();
                    // The load-failure message is handed to the base class's handleThrowable along
                    // with the error.
                    handleThrowable(throwable, "获取客服信息失败");
                });
    }

    /**
     * Shared by every copy action. It replaces the system clipboard's primary clip with copyStr as
     * plain text under a null label. The context must be non-null, because it supplies the
     * clipboard service.
     */
    public static void copyToClipboard(Context context, String copyStr) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, copyStr));
    }

    /**
     * The base fragment uses this resource as the screen's layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kefu;
    }

    /**
     * Gives the base class the id of the title bar inside that layout.
     */
    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    /**
     * Left empty because all setup happens in onViewCreated.
     */
    @Override
    protected void initView(View view) {

    }


    /**
     * Re-applied on every return to the foreground, since another screen may have changed the
     * status bar. It requests dark status-bar icons, with 0.2f as the alpha ImmersionBar falls
     * back to where dark icons are unsupported.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Releases the ImmersionBar state kept for the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
    }
}
