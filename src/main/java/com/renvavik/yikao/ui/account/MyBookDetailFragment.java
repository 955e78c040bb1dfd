/*
 * Shows the details of one book order, identified by the id passed to newInstance. The id is read
 * from the arguments when the view is created, and the request is sent only after the enter
 * animation ends. While it runs a loading dialog is shown, and it is hidden on both success and
 * failure. On success setViewData fills every text view and loads the cover image; the title bar's
 * left button pops the fragment.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.MyBookDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.squareup.picasso.Picasso;

/**
 * 在线书城订单详情
 */

public class MyBookDetailFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivBook)
    ImageView ivBook;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPayNumber)
    TextView tvPayNumber;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvBuyTime)
    TextView tvBuyTime;

    /**
     * Order id from the arguments; stays null if the fragment was created without arguments, and
     * is then sent as is.
     */
    private String id;

    public static MyBookDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        MyBookDetailFragment fragment = new MyBookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                // Popping after the listener's own handling returns to the order list underneath.
                pop();
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Waiting until the enter animation has finished keeps the loading dialog and the view
        // updates from running during the transition.
        getData();
    }

    private void getData() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getBookOrderVoDetails(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // The dialog is dismissed in both branches, so one failed request cannot leave
                    // it on screen.
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取详情失败");
                });
    }

    /**
     * Every field is written directly, so a response with a missing value shows whatever setText
     * does with null for that view.
     */
    private void setViewData(MyBookDetailEntity entity) {
        Picasso.get().load(entity.getBookUrl()).into(ivBook);
        tvTitle.setText(entity.getBookName());
        tvSmallTitle.setText(entity.getSmallTitle());
        tvPrice.setText(entity.getPrice());
        // Example: a pay number of 15 is displayed as "15人购买"; string concatenation turns a null
        // value into "null人购买".
        tvPayNumber.setText(entity.getPayNumber() + "人购买");
        tvName.setText(entity.getReceiveName());
        tvPhone.setText(entity.getPhone());
        tvAddress.setText(entity.getAddress());
        tvBuyTime.setText(entity.getCreateTime());
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_book_detail;
    }
}
