/*
 * Links each SettingFragment view field to its view in the inflated layout, and clears those links
 * again. The constructor looks up every id in source and assigns the typed view to the matching
 * field; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls
 * every field along with the target reference, so a second call throws IllegalStateException.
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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tvBindWx, "field 'tvBindWx'", TextView.class);
    target.tvBindQQ = Utils.findRequiredViewAsType(source, R.id.tvBindQQ, "field 'tvBindQQ'", TextView.class);
    target.rlAdvice = Utils.findRequiredViewAsType(source, R.id.rlAdvice, "field 'rlAdvice'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rlAbout, "field 'rlAbout'", RelativeLayout.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rlClean, "field 'rlClean'", RelativeLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rlPwd, "field 'rlPwd'", RelativeLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.mRlfuwu = Utils.findRequiredViewAsType(source, R.id.rlfuwu, "field 'mRlfuwu'", RelativeLayout.class);
    target.mRlyinsi = Utils.findRequiredViewAsType(source, R.id.rlyinsi, "field 'mRlyinsi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // rather than touching the fragment.
    this.target = null;

    target.titleBar = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvBindWx = null;
    target.tvBindQQ = null;
    target.rlAdvice = null;
    target.rlAbout = null;
    target.rlClean = null;
    target.tvLogout = null;
    target.rlPwd = null;
    target.tvAppVersion = null;
    target.tvCacheSize = null;
    target.mRlfuwu = null;
    target.mRlyinsi = null;
  }
}
