/*
 * Base for swipe-back fragments, combining BaseFragment's behavior with edge swiping. onCreateView
 * inflates and binds the layout, calls initView, builds the swipe listener, and returns the root
 * wrapped by attachToSwipeBack; onViewCreated then registers the listener on the swipe layout.
 * Sibling starts go through EventBus, bindAutoDispose ties streams to ON_DESTROY, and
 * handleThrowable maps errors to toasts, sending code 102 to login.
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
import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 支持滑动的Fragment基类
 */
public abstract class BaseSwipeFragment extends SwipeBackFragment {

    private Unbinder unbinder;

    /**
     * Created in onCreateView and registered in onViewCreated, so it is non-null by the time it is
     * added.
     */
    private SwipeBackLayout.OnSwipeListener onSwipeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, root);
        initView(root);

        initSwipeListener();

        // The wrapper, not root, is returned so the swipe layout surrounds the content;
        // getSwipeBackLayout relies on that wrapper.
        return attachToSwipeBack(root);
    }

    /** 当前SwipeFragment布局 */
    protected abstract int getLayoutId();

    /** 当前SwipeFragment的view初始化 */
    protected abstract void initView(View root);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so both the listener and the swipe layout created
        // by attachToSwipeBack exist.
        getSwipeBackLayout().addSwipeListener(onSwipeListener);
    }

    private void initSwipeListener() {
        onSwipeListener = new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragStateChange(int state) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Hides the keyboard when an edge drag begins; the other two callbacks do nothing.
                KeyboardUtils.hideSoftInput(_mActivity);
            }

            @Override
            public void onDragScrolled(float scrollPercent) {
            }
        };
    }

    /**
     * 启动新的兄弟fragment
     */
    public void startFragment(SupportFragment fragment) {
        // Only posts the event on the default EventBus; this fragment does not start the sibling
        // itself.
        EventBus.getDefault().post(new StartBrotherEvent(fragment));
    }

    /**
     * 启动新的兄弟fragment并请求返回值
     */
    public void startFragmentForResult(SupportFragment fragment, int requestCode) {
        // Carries requestCode in the event alongside the fragment.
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
        // Disposal follows this fragment's own lifecycle reaching ON_DESTROY, not its view's.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public void handleThrowable(Throwable throwable, String toastMsg) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            switch (apiException.getCode()) {
                case 102:
                    ToastUtils.showShort("请先登录");
                    startActivity(LoginActivity.createIntent(_mActivity));
                    // If the top fragment after opening login is AccountFragment,
                    // ExerciseSightTextFragment or MoreType2Fragment, matched by simple class
                    // name, a ChangeMainPageEvent switches the main page to PAGE_HOME; for any
                    // other top fragment, or none, nothing more happens.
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
