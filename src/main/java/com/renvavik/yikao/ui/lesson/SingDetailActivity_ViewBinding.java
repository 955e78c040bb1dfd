/*
 * Binds the sing detail screen's views into fields of the target activity, and nulls them in
 * unbind. The one-argument constructor searches the activity's whole window. The two-argument form
 * searches a given root. Both fill the same fields, and unbind may be called once.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;

public class SingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value tells unbind the bindings are gone.
   */
  private SingDetailActivity target;

  @UiThread
  public SingDetailActivity_ViewBinding(SingDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be inflated
    // into the window. Otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingDetailActivity_ViewBinding(SingDetailActivity target, View source) {
    // Kept so that unbind can null the same activity's fields.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Each lookup checks the view's class. A layout that changes this view's type breaks binding
    // at construction time.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", QMUIRadiusImageView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tvBigTitle, "field 'tvBigTitle'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.seekBarTempo = Utils.findRequiredViewAsType(source, R.id.seekBarTempo, "field 'seekBarTempo'", SeekBar.class);
    target.tvTempo = Utils.findRequiredViewAsType(source, R.id.tvTempo, "field 'tvTempo'", TextView.class);
    // The field names here differ from the ids: zoomSlider takes the seekBarZoom view and zoomText
    // takes tvZoom. Renaming an id or a field must keep this pairing.
    target.zoomSlider = Utils.findRequiredViewAsType(source, R.id.seekBarZoom, "field 'zoomSlider'", SeekBar.class);
    target.zoomText = Utils.findRequiredViewAsType(source, R.id.tvZoom, "field 'zoomText'", TextView.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tvLeftBtn, "field 'tvLeftBtn'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
    target.ivTransPlus = Utils.findRequiredViewAsType(source, R.id.ivTransPlus, "field 'ivTransPlus'", ImageView.class);
    target.ivTransMinus = Utils.findRequiredViewAsType(source, R.id.ivTransMinus, "field 'ivTransMinus'", ImageView.class);
    target.tvTransMemo = Utils.findRequiredViewAsType(source, R.id.tvTransMemo, "field 'tvTransMemo'", TextView.class);
    target.ivBeatSwitch = Utils.findRequiredViewAsType(source, R.id.ivBeatSwitch, "field 'ivBeatSwitch'", ImageView.class);
    // Cast to RelativeLayout, so the element with this id in the layout has to be a
    // RelativeLayout.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingDetailActivity target = this.target;
    // Calling unbind twice fails here rather than nulling fields on an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target first is what makes a later unbind hit the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so views are not held after unbind.
    target.titleBar = null;
    target.ivLogo = null;
    target.tvBigTitle = null;
    target.tvSmallTitle = null;
    target.seekBarTempo = null;
    target.tvTempo = null;
    target.zoomSlider = null;
    target.zoomText = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
    target.ivTransPlus = null;
    target.ivTransMinus = null;
    target.tvTransMemo = null;
    target.ivBeatSwitch = null;
    target.llBtn = null;
  }
}
