/*
 * Hosts ExerciseSightTextFragment in a container and replaces it with a new instance when the
 * first exercise tab is reselected or when a login event arrives. EventBus registration starts on
 * lazy init and ends in onDestroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.event.ExerciseTabReselectedEvent;
import com.renvavik.yikao.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseSightShellFragment extends BaseFragment {
    public static ExerciseSightShellFragment newInstance() {

        return new ExerciseSightShellFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_container;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        EventBus.getDefault().register(this);

        // The null check avoids loading a second root fragment when one is already present.
        if (findFragment(ExerciseSightTextFragment.class) == null) {
            loadRootFragment(R.id.fl_container_exercise, ExerciseSightTextFragment.newInstance());
        }
    }

    @Subscribe
    public void onExerciseTabReselected(ExerciseTabReselectedEvent event) {
        if (event == null) {
            return;
        }

        // Reselecting any other tab position leaves the current child as it is.
        if (event.position == 0) {
            // 重新选中第一个标签时重新加载
            loadRootFragment(R.id.fl_container_exercise, ExerciseSightTextFragment.newInstance());
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }

        // Any non-null LoginEvent reloads the child, even when it has no login entity.
        loadRootFragment(R.id.fl_container_exercise, ExerciseSightTextFragment.newInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onLazyInitView.
        EventBus.getDefault().unregister(this);
    }
}
