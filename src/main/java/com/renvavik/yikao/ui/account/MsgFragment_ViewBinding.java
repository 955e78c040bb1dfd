/*
 * Connects the notification preview fragment's annotated fields to the views in its layout and
 * clears them again on unbind. Every lookup is required, so a missing id fails the binding.
 * viewPoint uses the plain lookup with no cast because its field is typed as View. unbind works
 * only once, and a second call throws.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class MsgFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, and that null is what the guard in unbind checks.
     */
    private MsgFragment target;

    /**
     * The source is the root of the inflated fragment layout, and the fields are assigned directly
     * on the target.
     */
    @UiThread
    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.viewPoint = Utils.findRequiredView(source, R.id.viewPoint, "field 'viewPoint'");
        target.rlMsgList = Utils.findRequiredViewAsType(source, R.id.rlMsgList, "field 'rlMsgList'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a repeated unbind is caught by the guard.
        this.target = null;

        target.titleBar = null;
        target.tvName = null;
        target.tvMemo = null;
        target.tvDate = null;
        target.viewPoint = null;
        target.rlMsgList = null;
    }
}
