/*
 * Attaches the three views SchoolSearchFragment marks with @BindView and detaches them again. The
 * constructor finds each view by id in the inflated layout and fails if one is absent or of the
 * wrong type. unbind nulls the fields so the fragment holds no views afterwards, and it may run
 * only once.
 */
package com.renvavik.yikao.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class SchoolSearchFragment_ViewBinding implements Unbinder {
    private SchoolSearchFragment target;

    @UiThread
    public SchoolSearchFragment_ViewBinding(SchoolSearchFragment target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolSearchFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.etInput = null;
        target.rcv = null;
    }
}
