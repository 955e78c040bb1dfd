/*
 * Shows the details of one one-to-one teacher and starts the purchase. The teacher id comes from
 * the arguments. After the enter animation, getData fetches the details, and setViewData fills the
 * header, renders the description HTML in a WebView and wires up the buy button. Buying requires
 * login and non-empty name, phone and etWx fields, then opens OrderPayFragment with those values.
 * The fragment registers on EventBus in initView and unregisters in onDestroy; a successful
 * PayTeacherEvent reloads the details.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.TeachDetailEntity;
import com.renvavik.yikao.event.PayTeacherEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description : 一对一老师详情，购买时填写姓名、电话与微信号
 */
public class TeacherDetailFragment extends BaseTitleBarSwipeFragment {

    /**
     * Each view field is assigned by findViewById in initView.
     */
    TitleBar titleBar;
    ImageView ivTeacher;
    TextView tvName;
    TextView tvTitle;
    TextView tvPrice;
    EditText etName;
    EditText etPhone;
    EditText etWx;
    WebView webView;

    //传递的id
    private String id;

    /**
     * The id travels in the arguments and is read back in onViewCreated.
     */
    public static TeacherDetailFragment newInstance(String id) {
        TeacherDetailFragment fragment = new TeacherDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        ivTeacher = view.findViewById(R.id.ivTeacher);
        tvName = view.findViewById(R.id.tvName);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvPrice = view.findViewById(R.id.tvPrice);
        etName = view.findViewById(R.id.etName);
        etPhone = view.findViewById(R.id.etPhone);
        etWx = view.findViewById(R.id.etWx);
        webView = view.findViewById(R.id.webView);
        // The keyboard handling turned on here for the input fields is turned off again in
        // onDestroy.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        // Pairs with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is assumed non-null, which holds when the fragment is created through
        // newInstance.
        id = getArguments().getString("id");
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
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
        // Loading waits for the enter animation, so the request and the loading dialog start only
        // after the transition has finished.
        getData();
    }

    private void getData() {
        // The success path and the error path below both hide this dialog.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getTeacherMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取老师详情失败");
                });
    }

    private void setViewData(TeachDetailEntity entity) {
        Picasso.get().load(entity.getTeacherUrl()).into(ivTeacher);
        tvName.setText(entity.getTeacherName());
        tvTitle.setText(entity.getBigTitle());
        tvPrice.setText(entity.getPrice());
        webView.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getTeacherMsg()), "text/html", "UTF-8", null);
        // Each successful load sets this listener again, replacing the previous one, so the click
        // always uses the latest entity's id and price.
        getView().findViewById(R.id.llBuy).setOnClickListener(view -> {
            // When the user is not logged in, a prompt appears and login opens; the entered fields
            // stay filled for when the user returns.
            if (!LoginStatusUtils.isLogin()) {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }
            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            String wxNumber = etWx.getText().toString();
            // The checks run in the order name, phone, wx, and only the first empty field is
            // reported. Whitespace-only input passes, because isEmpty checks only for length zero.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请先输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请先输入您的电话");
                return;
            }
            if (TextUtils.isEmpty(wxNumber)) {
                ToastUtils.showShort("请先输入您的微信号");
                return;
            }
            KeyboardUtils.hideSoftInput(_mActivity);
            // The id and price come from the captured entity, not from the text shown in the
            // views.
            startFragment(OrderPayFragment.newInstance(OrderPayFragment.ORDER_TYPE_TEACHER, entity.getId(),
                    entity.getPrice(), name, phone, wxNumber));
        });
    }

    @Subscribe
    public void payTeacherEvent(PayTeacherEvent event) {
        // Only a successful payment reloads; the reload reruns the same request with the stored id
        // and installs the buy listener again.
        if (event != null && event.isSuccess) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the ImmersionBar setup and the EventBus registration from initView before the
        // superclass tears down.
        ImmersionBar.with(_mActivity).keyboardEnable(false).destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
