/*
 * Connects MenuContentFragment's list, three filter rows and empty view to their ids in the
 * inflated layout, and clears them on unbind.
 */
package com.renvavik.yikao.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;

public class MenuContentFragment_ViewBinding implements Unbinder {
    private MenuContentFragment target;

    @UiThread
    public MenuContentFragment_ViewBinding(MenuContentFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or its view has
        // another type, so layout mismatches show up as soon as the fragment binds.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.llPickProfession = Utils.findRequiredViewAsType(source, R.id.llPickProfession, "field 'llPickProfession'", LinearLayout.class);
        target.llPickScore = Utils.findRequiredViewAsType(source, R.id.llPickScore, "field 'llPickScore'", LinearLayout.class);
        target.llPickArea = Utils.findRequiredViewAsType(source, R.id.llPickArea, "field 'llPickArea'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuContentFragment target = this.target;
        // A second unbind throws because target was already nulled; after unbind, the fragment's
        // view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.llPickProfession = null;
        target.llPickScore = null;
        target.llPickArea = null;
        target.emptyView = null;
    }
}
