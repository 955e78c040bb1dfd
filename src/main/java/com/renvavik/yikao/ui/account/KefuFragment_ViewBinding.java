/*
 * Connects the contact fragment's annotated fields to the views in its inflated layout. It also
 * disconnects them again when unbind is called. The constructor looks up each id in the root view
 * and assigns the cast result straight to the matching field, so the fields are usable as soon as
 * binding returns. unbind nulls every field and the stored target, and the null target doubles as
 * the marker that the bindings are gone.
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
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;

public class KefuFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs. A null value means the bindings have already
     * been cleared.
     */
    private KefuFragment target;

    /**
     * The source must be the root of the inflated layout. Each lookup is required, so an id
     * missing from the layout or bound to a view of another class makes binding fail instead of
     * leaving a null field. The quoted field name is there only to make that error readable.
     */
    @UiThread
    public KefuFragment_ViewBinding(KefuFragment target, View source) {
        this.target = target;

        // Lookups follow the field declaration order. Adding a @BindView field to the fragment
        // means adding a matching line here and a null assignment in unbind.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvWX = Utils.findRequiredViewAsType(source, R.id.tvWX, "field 'tvWX'", TextView.class);
        target.tvWX2 = Utils.findRequiredViewAsType(source, R.id.tvWX2, "field 'tvWX2'", TextView.class);
        target.tvWX3 = Utils.findRequiredViewAsType(source, R.id.tvWX3, "field 'tvWX3'", TextView.class);
        target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
        target.tvQQ2 = Utils.findRequiredViewAsType(source, R.id.tvQQ2, "field 'tvQQ2'", TextView.class);
        target.tvQQ3 = Utils.findRequiredViewAsType(source, R.id.tvQQ3, "field 'tvQQ3'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tvPhone2, "field 'tvPhone2'", TextView.class);
        target.tvPhone3 = Utils.findRequiredViewAsType(source, R.id.tvPhone3, "field 'tvPhone3'", TextView.class);
        target.tvQun = Utils.findRequiredViewAsType(source, R.id.tvQun, "field 'tvQun'", TextView.class);
        target.rlWX = Utils.findRequiredViewAsType(source, R.id.rlWX, "field 'rlWX'", RelativeLayout.class);
        target.rlWX2 = Utils.findRequiredViewAsType(source, R.id.rlWX2, "field 'rlWX2'", RelativeLayout.class);
        target.rlWX3 = Utils.findRequiredViewAsType(source, R.id.rlWX3, "field 'rlWX3'", RelativeLayout.class);
        target.rlQQ = Utils.findRequiredViewAsType(source, R.id.rlQQ, "field 'rlQQ'", RelativeLayout.class);
        target.rlQQ2 = Utils.findRequiredViewAsType(source, R.id.rlQQ2, "field 'rlQQ2'", RelativeLayout.class);
        target.rlQQ3 = Utils.findRequiredViewAsType(source, R.id.rlQQ3, "field 'rlQQ3'", RelativeLayout.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
        target.rlPhone2 = Utils.findRequiredViewAsType(source, R.id.rlPhone2, "field 'rlPhone2'", RelativeLayout.class);
        target.rlPhone3 = Utils.findRequiredViewAsType(source, R.id.rlPhone3, "field 'rlPhone3'", RelativeLayout.class);
        target.rlQQQun = Utils.findRequiredViewAsType(source, R.id.rlQQQun, "field 'rlQQQun'", RelativeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    /**
     * Subclasses that override this must call it, or the fields below keep their view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        KefuFragment target = this.target;
        // A second call fails loudly, because by then the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later call hits the guard above,
        // even though the fields are still being reset.
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        target.titleBar = null;
        target.tvWX = null;
        target.tvWX2 = null;
        target.tvWX3 = null;
        target.tvQQ = null;
        target.tvQQ2 = null;
        target.tvQQ3 = null;
        target.tvPhone = null;
        target.tvPhone2 = null;
        target.tvPhone3 = null;
        target.tvQun = null;
        target.rlWX = null;
        target.rlWX2 = null;
        target.rlWX3 = null;
        target.rlQQ = null;
        target.rlQQ2 = null;
        target.rlQQ3 = null;
        target.rlPhone = null;
        target.rlPhone2 = null;
        target.rlPhone3 = null;
        target.rlQQQun = null;
        target.emptyView = null;
    }
}
