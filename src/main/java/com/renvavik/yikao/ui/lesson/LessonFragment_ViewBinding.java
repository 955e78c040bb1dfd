/*
 * Binds LessonFragment's two annotated views. The constructor looks up titleBar and lessonBar by
 * id in the given root view and fails if either is missing or has the wrong type. unbind nulls
 * both fields and drops the fragment reference.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.LessonBar;

public class LessonFragment_ViewBinding implements Unbinder {
    private LessonFragment target;

    @UiThread
    public LessonFragment_ViewBinding(LessonFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.lessonBar = Utils.findRequiredViewAsType(source, R.id.lessonBar, "field 'lessonBar'", LessonBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonFragment target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.lessonBar = null;
    }
}
