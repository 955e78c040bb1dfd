/*
 * Notification entry screen that previews the latest notice and links to the full notification
 * list. When the view is created it wires the back button and the list row, then requests the
 * message list once. The list comes back as groups, each holding its own list of entries, and the
 * preview takes the first entry of the first group. The status-bar style is applied each time the
 * fragment becomes visible and released when it is destroyed.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.MsgEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;

public class MsgFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Indicator that is shown when a preview entry is filled in and hidden when there are no
     * notices.
     */
    @BindView(R.id.viewPoint)
    View viewPoint;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.rlMsgList)
    RelativeLayout rlMsgList;

    public static MsgFragment newInstance() {
        return new MsgFragment();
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
        });
        // Tapping the row pushes the full list screen onto the fragment stack.
        rlMsgList.setOnClickListener(v ->
                startFragment(MsgListFragment.newInstance()));
        // Runs on every view creation, so returning to a recreated view fetches the preview again.
        getData();
    }


    /**
     * Same request as the full list screen. The preview is the entry at index 0 of the group at
     * index 0.
     */
    private void getData() {
        NetWorkManager.getRequest().getMsgList().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // There are three outcomes. If the first group has entries, the preview is
                    // filled and the indicator is shown. If the first group has a null or empty
                    // inner list, nothing is changed, so the views keep their layout defaults. A
                    // null or empty outer list shows the placeholder and hides the indicator.
                    if (list != null && list.size() > 0) {
                        MsgEntity msgEntity = list.get(0);
                        if (msgEntity.getList() != null && msgEntity.getList().size() > 0) {
                            MsgEntity.MsgListBean bean = msgEntity.getList().get(0);
                            tvMemo.setText(bean.getMsgContent());
                            tvDate.setText(bean.getCreateTime());
                            viewPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvDate.setText("");
                        tvMemo.setText("暂无通知");
                        viewPoint.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure the placeholder text is passed as the message, and the preview
                    // views are left as they were.
                    handleThrowable(throwable, "暂无通知");
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    public void onSupportVisible() {
        // Dark status-bar icons are requested each time this screen becomes visible again, with
        // 0.2f as the fallback alpha.
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state kept for the host activity.
        ImmersionBar.with(_mActivity).destroy();
    }
}
