/*
 * Shows the details of one teacher entry, chosen by the id given to newInstance. The id travels in
 * the argument bundle and is read back in onViewCreated. getData then uses it once the enter
 * animation ends, and keeps a loading dialog up until the request succeeds or fails. On success,
 * setViewData copies the entity's fields into the bound views and loads the image with Picasso.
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
import com.renvavik.yikao.entity.MyTeacherDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.squareup.picasso.Picasso;

/**
 * 我的教师详情
 */
public class MyTeacherDetailFragment extends BaseTitleBarSwipeFragment {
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
     * Stays null until onViewCreated reads the arguments. If there are no arguments,
     * getMyTeacherMsg is called with null.
     */
    private String id;
    public static MyTeacherDetailFragment newInstance(String id) {
        MyTeacherDetailFragment fragment = new MyTeacherDetailFragment();
        Bundle bundle = new Bundle();
        // The key "id" must match the one read back in onViewCreated.
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_teacher_detail;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            id = getArguments().getString("id");
        }
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity){
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The details load once per enter animation, and this screen has no refresh after that.
        getData();
    }
    private void getData(){
        // The dialog is hidden in both the success branch and the error branch, so neither path
        // leaves it showing.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest()
                .getMyTeacherMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(data -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(data);
                },e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e,"获取详情失败");
                });
    }

    private void setViewData(MyTeacherDetailEntity data){
        // Picasso loads the image asynchronously into ivBook. The text fields below are set at
        // once.
        Picasso.get().load(data.getTeacherUrl()).into(ivBook);
        tvTitle.setText(data.getTeacherName());
        tvSmallTitle.setText(data.getSmallTitle());
        tvPrice.setText(data.getPrice());
        // Appends the purchase-count suffix to whatever getPayNumber returns.
        tvPayNumber.setText(data.getPayNumber() + "人购买");
        tvName.setText(data.getReceiveName());
        tvPhone.setText(data.getPhone());
        // tvAddress is filled with the value of getWxNumber.
        tvAddress.setText(data.getWxNumber());
        tvBuyTime.setText(data.getPayTime());
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }
}
