/*
 * Builds the account tab: a profile header that is filled from a short-message request each time
 * the fragment becomes visible, plus menu rows that open sub-pages. Most rows first pass
 * checkLogin, which sends a logged-out user to the login screen instead. A LogoutEvent received
 * through EventBus sets isLogout, so the next visible pass blanks the header rather than fetching.
 * The registration is made in initView and undone in onDestroy. initDefaultView and setViewData
 * are the two ways the header is drawn, empty or filled.
 */
package com.renvavik.yikao.ui.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.ShortMsgEntity;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.event.LogoutEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountFragment extends BaseTitleBarFragment {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.rlPersonalData)
    RelativeLayout rlPersonalData;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tvIdentityName)
    TextView tvIdentityName;
    @BindView(R.id.tvInviteCode)
    TextView tvInviteCode;
    @BindView(R.id.llMyCourses)
    LinearLayout llMyCourses;
    @BindView(R.id.llMyBook)
    LinearLayout llMyBook;
    @BindView(R.id.llMySong)
    LinearLayout llMySong;
    @BindView(R.id.llMyTeacher)
    LinearLayout llMyTeacher;
    @BindView(R.id.llMyWallet)
    LinearLayout llMyWallet;
    @BindView(R.id.llMyCoupon)
    LinearLayout llMyCoupon;
    @BindView(R.id.llMyCollect)
    LinearLayout llMyCollect;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llKefu)
    LinearLayout llKefu;
    @BindView(R.id.llMsg)
    LinearLayout llMsg;
    @BindView(R.id.iv1)
    ImageView iv1;

    /**
     * Returns a fragment with an empty arguments Bundle, so getArguments() is not null for it.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected int getTitleBar() {
        // Gives the base class the id of the top container, not the id of the title bar view.
        return R.id.llTop;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blanks the header as soon as the views exist, so nothing stale shows until
        // onSupportVisible fills it.
        initDefaultView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    protected void initView(View view) {
        // This is the subscription that delivers logoutEvent. It is balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Only the first profile-row click in each two-second window gets through, so a double tap
        // opens one page. The subscription is disposed through bindAutoDispose.
        RxView.clicks(rlPersonalData)
                .throttleFirst(2, TimeUnit.SECONDS)
                .as(bindAutoDispose())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (checkLogin()) return;
                        // An account that shows no identity yet is sent to the authentication form.
                        startFragment(TextUtils.isEmpty(tvIdentityName.getText())
                                ? PersonalDataAuthFragment.newInstance() : PersonalDataFragment.newInstance());
                    }
                });
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                // Every menu row below uses this same guard except llKefu, which opens the support
                // page without a login check.
                if (checkLogin()) return;
                startFragment(SettingFragment.newInstance());
            }
        });
        llMyCourses.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyCoursesFragment.newInstance());
        });
        llMyBook.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyBookFragment.newInstance());
        });
        llMySong.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MySongFragment.newInstance());
        });
        llMyTeacher.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyTeacherFragment.newInstance());
        });
        llMyWallet.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyWalletFragment.newInstance());
        });
        llMyCoupon.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyCouponFragment.newInstance());

        });
        llMyCollect.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MyCollectFragment.newInstance());
        });
        llScore.setOnClickListener(v -> {
            if (checkLogin()) return;
            // The score row opens a dialog in the child fragment manager, tagged "coming soon",
            // and not a page.
            ComingDialogFragment dialogFragment = new ComingDialogFragment();
            dialogFragment.show(getChildFragmentManager(), "coming soon");

        });
        llKefu.setOnClickListener(v -> {
            startFragment(KefuFragment.newInstance());
        });
        llMsg.setOnClickListener(v -> {
            if (checkLogin()) return;
            startFragment(MsgFragment.newInstance());
        });

    }

    /**
     * Returns true when the user is not logged in, after showing a toast and starting
     * LoginActivity, so callers read true as "stop here".
     */
    private boolean checkLogin() {
        if (!LoginStatusUtils.isLogin()) {
            ToastUtils.showShort("请先登录");
            startActivity(LoginActivity.createIntent(_mActivity));
            return true;
        }
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visible pass so the status bar uses light text while this tab shows.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(false)
                .init();
        // Right after a logout event, one visible pass skips the profile request and blanks the
        // profile views. The flag is then cleared, so later visits fetch again.
        if (isLogout) {
            isLogout = false;
            initDefaultView();
            return;
        }
        // In every other case the profile is fetched again on each visible pass. Success fills the
        // header; failure blanks it and then reports the error.
        NetWorkManager.getRequest().getShortMessageVo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> setViewData(entity), throwable -> {
                    initDefaultView();
                    handleThrowable(throwable, "获取个人资料失败");
                });
    }

    /**
     * Error reporter that prints the stack trace first. An ApiException with code 102 shows a
     * login toast, opens LoginActivity, logs the top fragment's class name and posts a
     * ChangeMainPageEvent for the home page. Any other ApiException shows its display message, and
     * any non-API throwable shows the message passed in.
     */
    public void handleThrowableX(Throwable throwable, String message) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (102 == apiException.getCode()) {//未登录
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                LogUtils.d(getTopFragment().getClass().getSimpleName());
                EventBus.getDefault().post(new ChangeMainPageEvent(MainActivity.PAGE_HOME));
            } else {
                ToastUtils.showShort(apiException.getDisplayMessage());
            }
        } else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * Set by logoutEvent when EventBus delivers the event, then read and cleared in
     * onSupportVisible.
     */
    private boolean isLogout;

    @Subscribe
    public void logoutEvent(LogoutEvent event) {
        // Only a non-null event with isLogOut true sets the flag. This method never clears it;
        // onSupportVisible does that.
        if (event != null) {
            if (event.isLogOut) {
                isLogout = true;
            }
        }
    }

    private void initDefaultView() {
        // Returns early when the views are null, as they are after unbind clears them. Only ivHead
        // and tvNick are checked.
        if (ivHead == null || tvNick == null) return;
        ivHead.setVisibility(View.GONE);
        tvNick.setText("");
        ivGender.setVisibility(View.GONE);
        tvIdentityName.setVisibility(View.GONE);
        tvInviteCode.setVisibility(View.GONE);
        iv1.setVisibility(View.GONE);
    }

    private void setViewData(ShortMsgEntity entity) {
        // An empty avatar URL loads the bundled default head image.
        if (TextUtils.isEmpty(entity.getAtavar())) {
            Picasso.get().load(R.mipmap.ic_acc_head_default).into(ivHead);
        } else {
            Picasso.get().load(entity.getAtavar()).into(ivHead);
        }
        ivHead.setVisibility(View.VISIBLE);
        // An empty nickname falls back to the logged-in user id.
        tvNick.setText(TextUtils.isEmpty(entity.getNickName()) ? LoginStatusUtils.getUserId() : entity.getNickName());
        // Only sex "1" picks the boy icon. Any other value, including null, picks the girl icon.
        ivGender.setImageResource("1".equals(entity.getSex()) ? R.mipmap.ic_acc_gender_boy : R.mipmap.ic_acc_gender_girl);
        ivGender.setVisibility(View.VISIBLE);
        tvIdentityName.setText(entity.getIdentityName());
        tvIdentityName.setVisibility(View.VISIBLE);
        tvInviteCode.setText("邀请码: " + entity.getInviteCode());
        tvInviteCode.setVisibility(View.VISIBLE);
        // The listener captures this entity, so a later setViewData call replaces it with the
        // newer invite code.
        tvInviteCode.setOnClickListener(v -> {
            copyToClipboard(_mActivity, entity.getInviteCode());
            ToastUtils.showShort("已复制 邀请码 至剪贴板");
        });
        iv1.setVisibility(View.VISIBLE);
    }

    /**
     * Copies plain text with a null label to the system clipboard. ctx must be able to supply the
     * clipboard service.
     */
    public static void copyToClipboard(Context ctx, String copyText) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, copyText);
        cm.setPrimaryClip(mClipData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status bar settings for the activity and drops the EventBus subscription
        // taken in initView.
        ImmersionBar.with(_mActivity).destroy();
        EventBus.getDefault().unregister(this);
    }

}
