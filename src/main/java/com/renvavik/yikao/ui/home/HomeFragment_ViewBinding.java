/*
 * Looks up each view of HomeFragment by its id in the given root view and assigns it to the
 * matching field. It fails at once if a required view is missing or has the wrong type. unbind
 * clears all those fields again and may be called only once.
 */
package com.renvavik.yikao.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.StickyNavLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.uvp = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'uvp'", UltraViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.rcvCate = Utils.findRequiredViewAsType(source, R.id.rcvCate, "field 'rcvCate'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    // viewDivider is declared as a plain View, so it needs no type check.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickyNavLayout, "field 'stickyNavLayout'", StickyNavLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the fields are cleared, null checks such as the one in finishLoad can tell that the
    // views are gone.
    this.target = null;

    target.titleBar = null;
    target.uvp = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rcvCate = null;
    target.emptyView = null;
    target.viewDivider = null;
    target.stickyNavLayout = null;
  }
}
