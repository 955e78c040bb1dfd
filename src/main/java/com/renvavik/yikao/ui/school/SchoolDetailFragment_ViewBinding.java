/*
 * Connects each @BindView field of SchoolDetailFragment to its view in the inflated layout, and
 * sets all of them back to null on unbind. The constructor must run before any listener or
 * setViewData touches these fields. unbind detaches the fragment first, so later use of any field
 * hits null.
 */
package com.renvavik.yikao.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;

public class SchoolDetailFragment_ViewBinding implements Unbinder {
  private SchoolDetailFragment target;

  @UiThread
  public SchoolDetailFragment_ViewBinding(SchoolDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong class, and
    // the message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCollegeAvatar = Utils.findRequiredViewAsType(source, R.id.ivCollegeAvatar, "field 'ivCollegeAvatar'", QMUIRadiusImageView.class);
    target.tvCollegeName = Utils.findRequiredViewAsType(source, R.id.tvCollegeName, "field 'tvCollegeName'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvRecruitBatch = Utils.findRequiredViewAsType(source, R.id.tvRecruitBatch, "field 'tvRecruitBatch'", TextView.class);
    target.tvRecruitNumber = Utils.findRequiredViewAsType(source, R.id.tvRecruitNumber, "field 'tvRecruitNumber'", TextView.class);
    // line1 and line2 are kept as plain View, so findRequiredView needs no type check.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.llStar = Utils.findRequiredViewAsType(source, R.id.llStar, "field 'llStar'", LinearLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    // Clearing every field drops the fragment's references to views that may outlive their layout.
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivCollegeAvatar = null;
    target.tvCollegeName = null;
    target.tvMemo = null;
    target.tvScore = null;
    target.tvRecruitBatch = null;
    target.tvRecruitNumber = null;
    target.line1 = null;
    target.line2 = null;
    target.llStar = null;
    target.ivStar = null;
    target.tvStar = null;
  }
}
