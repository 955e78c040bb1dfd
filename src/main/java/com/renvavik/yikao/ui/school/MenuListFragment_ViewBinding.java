/*
 * Binds MenuListFragment's single RecyclerView field to the view with id rcv, and sets it back to
 * null on unbind.
 */
package com.renvavik.yikao.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;

public class MenuListFragment_ViewBinding implements Unbinder {
    private MenuListFragment target;

    @UiThread
    public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuListFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
