/*
 * Hosts a single VideoDetailFragment for one video, reached either through createIntent with an id
 * extra or through a VIEW intent whose data URI carries the id as a query parameter. onCreate
 * resolves the id, styles the status bar and loads the fragment as root, but only when no instance
 * is already present. The root flag makes the fragment's own back button leave this activity. The
 * activity's back press goes to the declared parent activity and rebuilds the task stack when
 * nothing sits beneath it.
 */
package com.renvavik.yikao.ui.lesson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class VideoDetailActivity extends BaseActivity {
    private String id;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("id");
        // The extra wins; the URI is read only when the extra is missing or empty, and the id can
        // still end up null.
        if (TextUtils.isEmpty(id)) {
            // Opened from a web link: take the id from the query string
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter("id");
                    LogUtils.d("id_web:" + id);
                }
            }
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // A restored activity already holds the fragment, so loading it again would stack a second
        // copy.
        if (findFragment(VideoDetailFragment.class) == null) {
            loadRootFragment(R.id.fl_container, VideoDetailFragment.newInstance(id, true));
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onBackPressedSupport() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Opened as the task root, for example from a link, there is no parent below, so the
        // parent stack is built and started instead.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, upIntent);
        }
        // Runs after the up navigation so the default back handling still applies to this
        // activity.
        super.onBackPressedSupport();
    }
}
