/*
 * Connects RgtPwdFragment's five view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.renvavik.yikao.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;

public class RgtPwdFragment_ViewBinding implements Unbinder {
    private RgtPwdFragment target;

    @UiThread
    public RgtPwdFragment_ViewBinding(RgtPwdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id and casts the view to the given class. If the
        // view is missing, its error names the quoted field.
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
        target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'etPwdAgain'", EditText.class);
        target.tvInputTip1 = Utils.findRequiredViewAsType(source, R.id.tvInputTip1, "field 'tvInputTip1'", TextView.class);
        target.tvInputTip2 = Utils.findRequiredViewAsType(source, R.id.tvInputTip2, "field 'tvInputTip2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RgtPwdFragment target = this.target;
        // unbind may run only once: target is nulled first, so a second call throws
        // IllegalStateException. After that the fragment's view fields stay null until a new
        // binding is made.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNext = null;
        target.etPwd = null;
        target.etPwdAgain = null;
        target.tvInputTip1 = null;
        target.tvInputTip2 = null;
    }
}
