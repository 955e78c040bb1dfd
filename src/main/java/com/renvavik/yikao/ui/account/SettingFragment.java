/*
 * Runs the account settings screen: it shows the phone number, the WeChat and QQ link state, the
 * app version and the cache size, and it sends taps to sub-pages, confirmation dialogs and server
 * calls. When the view is created it attaches the click handlers and asks the server for the
 * settings info. The text that reply puts on each link button then decides whether a tap starts
 * third-party authorization or an unbind request. A successful authorization reaches doBind
 * through the inner listener on the UI thread, and both bind and unbind reload the settings so the
 * labels flip.
 */
package com.renvavik.yikao.ui.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.event.LogoutEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.AgreementActivity;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.YinsiActivity;
import com.renvavik.yikao.utils.DataCleanManager;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.renvavik.yikao.utils.JGUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseTitleBarSwipeFragment{


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.tvBindWx)
    TextView tvBindWx;
    @BindView(R.id.tvBindQQ)
    TextView tvBindQQ;
    @BindView(R.id.rlAdvice)
    RelativeLayout rlAdvice;
    @BindView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.rlClean)
    RelativeLayout rlClean;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.rlPwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    /**
     * Set in onCreateView and released in onDestroyView; after that every bound view field is
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;


    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }

    @BindView(R.id.rlfuwu)
    RelativeLayout mRlfuwu;
    @BindView(R.id.rlyinsi)
    RelativeLayout mRlyinsi;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A left click runs the base handling and then pop() closes this fragment.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        mRlfuwu.setOnClickListener(v -> startActivity(AgreementActivity.createIntent(_mActivity)));

        mRlyinsi.setOnClickListener(v -> startActivity(YinsiActivity.createIntent(_mActivity)));

        // Shows the locally stored phone straight away; getSettingInfo overwrites it with the
        // server value when its reply arrives.
        tvPhone.setText(LoginStatusUtils.getPhone());
        rlPwd.setOnClickListener(v -> startFragment(ChangePwdFragment.newInstance()));
        rlAdvice.setOnClickListener(v -> startFragment(AdviceFragment.newInstance()));
        rlAbout.setOnClickListener(v -> startFragment(AboutFragment.newInstance()));

        rlClean.setOnClickListener(v -> {
            showCleanDialog();

        });

        tvLogout.setOnClickListener(v -> showLogoutDialog());

        // The button label doubles as the link state: "未绑定" starts WeChat authorization, "解绑"
        // unbinds with type "1", and any other text makes the tap do nothing.
        tvBindWx.setOnClickListener(v -> {
            String text = tvBindWx.getText().toString();

            if ("未绑定".equals(text)) {
                doLoginWX();
            } else if ("解绑".equals(text)) {
                doUnbind("1");
            }

        });

        // Same label-driven switch for QQ, using unbind type "2".
        tvBindQQ.setOnClickListener(v -> {
            String text = tvBindQQ.getText().toString();

            if ("未绑定".equals(text)) {
                doLoginQQ();
            } else if ("解绑".equals(text)) {
                doUnbind("2");
            }
        });




        // Until this reply arrives, both link buttons keep their layout text and the phone row has
        // no click handler.
        getSettingInfo();




    }


///////////////////////////////////////////////////////////////////////////
// 第三方授权绑定
///////////////////////////////////////////////////////////////////////////

    /**
     * 解绑: 1微信 2QQ
     *
     * @param type
     */

    private void doUnbind(String type) {
        // The loading dialog is hidden on both the success and the error path. On success the
        // settings are fetched again, so the label changes to match the server.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().unbindQqorWx(type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose()).subscribe(response -> {
            DialogUtils.getInstance().hideLoading();
            DialogUtils.getInstance().showTipSuccess(getContext(), "解绑成功");
            getSettingInfo();
        }, e -> {
            DialogUtils.getInstance().hideLoading();
            handleThrowable(e, "解绑失败");
        });
    }

    private void doLoginQQ() {
        // Authorization only starts when JShare reports support for the platform; the result comes
        // back later in SimpleAuthListener.
        if (JShareInterface.isSupportAuthorize(QQ.Name)) {
            JShareInterface.authorize(QQ.Name, new SimpleAuthListener(QQ.Name));

        } else {
            ToastUtils.showShort("当前不支持QQ授权");
        }
    }

    private void doLoginWX() {
        if (JShareInterface.isSupportAuthorize(Wechat.Name)) {
            JShareInterface.authorize(Wechat.Name, new SimpleAuthListener(Wechat.Name));
        } else {
            ToastUtils.showShort("当前不支持微信授权");
        }
    }


    /**
     * Keeps the platform name so doBind can turn it into a type code. The no-argument constructor
     * leaves it null, which makes doBind send an empty type.
     */
    private class SimpleAuthListener implements AuthListener {
        private String platformName;

        public SimpleAuthListener() {

        }

        public SimpleAuthListener(String platformName) {
            this.platformName = platformName;
        }

        @Override
        public void onComplete(Platform platform, int action, final BaseResponseInfo baseResponseInfo) {
            LogUtils.d("platform:" + platform.getName());
            // Only action 1 with an AccessTokenInfo response leads to a bind; any other action or
            // response type is logged and then dropped.
            if (action == 1) {
                if (baseResponseInfo instanceof AccessTokenInfo) {
                    AccessTokenInfo accessTokenInfo = (AccessTokenInfo) baseResponseInfo;
                    long expiration = accessTokenInfo.getExpiresIn();
                    final String openid = accessTokenInfo.getOpenid();
                    LogUtils.d("openid:" + openid + ",expiration:" + expiration);

                    // doBind shows dialogs and starts a request, so it is posted through
                    // HandlerUtils to run on the UI thread.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doBind(platformName, openid);
                        }
                    });
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // Errors show a toast whatever the action, while a cancel shows one only for action 1.
            error.printStackTrace();
            ToastUtils.showShort("授权失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (action == 1) {
                ToastUtils.showShort("已取消授权");
            }
        }
    }

    private void getSettingInfo() {
        NetWorkManager.getRequest().getSettingInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // The server phone replaces the local one, and savePhone stores it only when
                    // it is non-empty.
                    tvPhone.setText(entity.getPhone());
                    savePhone(entity.getPhone());
                    // A flag of 0 gives "未绑定" on a blue background; any non-zero value gives "解绑"
                    // on grey. These labels are exactly what the click handlers compare against.
                    if (entity.getBindWx() == 0) {
                        tvBindWx.setText("未绑定");
                        tvBindWx.setBackgroundColor(Color.parseColor("#02A2FF"));
                    } else {


                        tvBindWx.setText("解绑");
                        tvBindWx.setBackgroundColor(Color.parseColor("#CACACA"));


                    }

                    if (entity.getBindQq() == 0) {
                        tvBindQQ.setText("未绑定");
                        tvBindQQ.setBackgroundColor(Color.parseColor("#02A2FF"));
                    } else {

                        tvBindQQ.setText("解绑");
                        tvBindQQ.setBackgroundColor(Color.parseColor("#CACACA"));

                    }
                    // The phone row becomes tappable only after a successful load; if the load
                    // fails it stays inert.
                    rlPhone.setOnClickListener(view -> startFragment(ChangePhoneFragment.newInstance()));

                }, e -> {
                    handleThrowable(e, "获取设置失败");
                });

    }

    /**
     * 更新极光id
     */

    @SuppressLint("CheckResult")
    private void updateUserJgId() {
        // Sends the JG registration ID. Both handlers are empty, so the outcome is never shown to
        // the user.
        NetWorkManager.getRequest().updateUserJgId(JGUtils.getRegistrationID(_mActivity))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> {

                }, e -> {

                });

    }

    private void savePhone(String phone) {
        // An empty phone skips every step here. A non-empty one is saved as both phone and user
        // id, set as the JG alias, and then the registration ID is sent.
        if (!TextUtils.isEmpty(phone)) {
            LoginStatusUtils.savePhone(phone, true);
            LoginStatusUtils.saveUserId(phone, true);

            JGUtils.setAlias(_mActivity, phone);
            updateUserJgId();

        }
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Shows the version as "name ( code )".
        tvAppVersion.setText(AppUtils.getAppVersionName() + " ( " + AppUtils.getAppVersionCode() + " )");
        // The version and cache size are filled in only once the enter animation ends, not in
        // onViewCreated.
        tvCacheSize.setText(DataCleanManager.getTotalCacheSize(getContext()));

    }

    private void showCleanDialog() {
        new QMUIDialog.MessageDialogBuilder(_mActivity).setTitle("提示").setMessage("确定要清除缓存吗？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("确定", (dialog, index) -> {
            //do something to clear cache
            cleanCache();
            // cleanCache only starts asynchronous work, so the dialog closes before cleaning
            // finishes.
            dialog.dismiss();
        }).show();
    }

    private void showLogoutDialog() {
        new QMUIDialog.MessageDialogBuilder(_mActivity).setTitle("提示").setMessage("确定要退出登录吗？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("确定", (dialog, index) -> {
            // Deletes the JG alias and clears the stored login. It then posts an event to switch
            // the main page to home, posts a logout event, and closes this fragment.
            JGUtils.deleteAlias(_mActivity);


            LoginStatusUtils.clearLoginStatus();
            EventBus.getDefault().post(new ChangeMainPageEvent(MainActivity.PAGE_HOME));

            EventBus.getDefault().post(new LogoutEvent(true));

            dialog.dismiss();
            pop();
        }).show();

    }

    public void cleanCache() {

        // Each Observable.create emits exactly one result and never completes.
        Observable<Boolean> internalCacheClean = Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        e.onNext(CleanUtils.cleanInternalCache());
                    }
                });

        Observable<Boolean> externalCacheClean = Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        e.onNext(CleanUtils.cleanExternalCache());
                    }
                });

        // Trace: the internal cache is cleaned on an io thread. A result of false is dropped by
        // the filter, so the external clean never runs and no toast appears. A result of true goes
        // on to clean the external cache. The subscriber then sets "0K" and shows a toast whatever
        // that second result was. Errors are swallowed.
        internalCacheClean.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        //清除内部缓存成功
                    }
                })
                .filter(aBoolean -> aBoolean)
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> externalCacheClean)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(aBoolean -> {
                    tvCacheSize.setText("0K");
                    ToastUtils.showShort("清除成功");
                }, throwable -> {
                });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The null check covers calls made while the views are unbound. The label is refreshed
        // from local storage each time the screen becomes visible again.
        if (tvPhone != null && !TextUtils.isEmpty(LoginStatusUtils.getPhone())) {
            tvPhone.setText(LoginStatusUtils.getPhone());
        }
        // Applies dark status bar text each time the screen becomes visible.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super inflates the view, so every field is set before onViewCreated
        // uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state kept for the host activity.
        ImmersionBar.with(_mActivity).destroy();

    }

    /**
     * 1微信 2QQ
     *
     * @param platformName
     * @param openid
     */
    private void doBind(String platformName, String openid) {

        // Maps Wechat to "1" and QQ to "2", the same codes doUnbind uses. Any other name leaves
        // the type empty, and the request is still sent with it.
        String type = "";
        if (Wechat.Name.equals(platformName)) {
            type = "1";
        } else if (QQ.Name.equals(platformName)) {
            type = "2";
        }
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().bindQqorWx(type, openid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose()).subscribe(response -> {
            DialogUtils.getInstance().hideLoading();
            DialogUtils.getInstance().showTipSuccess(getContext(), "绑定成功");
            getSettingInfo();
        }, e -> {
            DialogUtils.getInstance().hideLoading();
            handleThrowable(e, "绑定失败");
        });
    }

}
