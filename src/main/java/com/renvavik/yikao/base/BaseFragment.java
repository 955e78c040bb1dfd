/*
 * Base for fragments in the Fragmentation framework: onCreateView inflates the subclass layout
 * without attaching it, binds ButterKnife views to that root, then calls initView. Sibling
 * fragments are not started from here but posted as events on the default EventBus.
 * bindAutoDispose ties Rx streams to ON_DESTROY, and handleThrowable maps errors to toasts and,
 * for code 102, to the login screen.
 */
package com.renvavik.yikao.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.event.StartBrotherEvent;
import com.renvavik.yikao.event.StartBrotherResultEvent;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.account.AccountFragment;
import com.renvavik.yikao.ui.lesson.ExerciseSightTextFragment;
import com.renvavik.yikao.ui.lesson.MoreType2Fragment;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe Fragment基类
 */
public abstract class BaseFragment extends SupportFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, root);
        // Runs after binding, so subclasses may use bound fields here.
        initView(root);

        return root;
    }

    /** 当前fragment布局 */
    protected abstract int getLayoutId();

    /** 当前fragment的view初始化 */
    protected abstract void initView(View root);

    /**
     * 启动新的兄弟fragment
     */
    public void startFragment(SupportFragment fragment) {
        // Only posts the event; whatever subscribes to StartBrotherEvent performs the actual
        // start.
        EventBus.getDefault().post(new StartBrotherEvent(fragment));
    }

    /**
     * 启动新的兄弟fragment并请求返回值
     */
    public void startFragmentForResult(SupportFragment fragment, int requestCode) {
        EventBus.getDefault().post(new StartBrotherResultEvent(fragment, requestCode));
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideSoftInput(_mActivity);
        // Releases the views bound in onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 将流绑定到当前生命周期，在ON_DESTROY时解绑
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this, as in observable.as(bindAutoDispose()).subscribe(...), are
        // disposed when this fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Same toast mapping as the activity bases, but code 102 also inspects the top fragment after
     * opening login.
     */
    public void handleThrowable(Throwable throwable, String toastMsg) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            switch (apiException.getCode()) {
                case 102:
                    ToastUtils.showShort("请先登录");
                    startActivity(LoginActivity.createIntent(_mActivity));
                    // If the top fragment's simple class name is AccountFragment,
                    // ExerciseSightTextFragment or MoreType2Fragment, a ChangeMainPageEvent for
                    // PAGE_HOME is posted; for any other top fragment, or none, nothing more
                    // happens. Matching is by simple name, so another class with the same simple
                    // name would also match.
                    if (getTopFragment() != null) {
                        String className = getTopFragment().getClass().getSimpleName();
                        LogUtils.d(className);
                        if (TextUtils.equals(className, AccountFragment.class.getSimpleName())
                                || TextUtils.equals(className, ExerciseSightTextFragment.class.getSimpleName())
                                || TextUtils.equals(className, MoreType2Fragment.class.getSimpleName())) {
                            EventBus.getDefault().post(new ChangeMainPageEvent(MainActivity.PAGE_HOME));
                        }
                    }
                    break;
                default:
                    ToastUtils.showShort(apiException.getDisplayMessage());
                    break;
            }
        } else {
            ToastUtils.showShort(toastMsg);
        }
    }

}
