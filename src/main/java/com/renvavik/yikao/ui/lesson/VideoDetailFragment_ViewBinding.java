/*
 * Looks up each view that VideoDetailFragment uses in the given root view and stores it in the
 * fragment's matching field, then clears those fields again on unbind. The constructor does every
 * lookup at once on the UI thread, so the layout must contain all nineteen ids, each with the
 * widget class named in its call, or the lookup fails at once. After construction, unbind may run
 * once: it detaches the held target first, so a second call finds nothing and throws.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.JzvdStdSpeed;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private VideoDetailFragment target;

  @UiThread
  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    this.target = target;

    // Each call reads one id from source and casts it to the stated class. The quoted field name
    // only appears in the error raised when the id is absent or the view has another class.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JzvdStdSpeed.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tvPayNumber, "field 'tvPayNumber'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.llBuyOnly = Utils.findRequiredViewAsType(source, R.id.llBuyOnly, "field 'llBuyOnly'", LinearLayout.class);
    target.llBuyAll = Utils.findRequiredViewAsType(source, R.id.llBuyAll, "field 'llBuyAll'", LinearLayout.class);
    target.tvOnlyPrice = Utils.findRequiredViewAsType(source, R.id.tvOnlyPrice, "field 'tvOnlyPrice'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.rlVideoBg = Utils.findRequiredViewAsType(source, R.id.rlVideoBg, "field 'rlVideoBg'", RelativeLayout.class);
    target.ivVideoLogo = Utils.findRequiredViewAsType(source, R.id.ivVideoLogo, "field 'ivVideoLogo'", ImageView.class);
    target.ivStartVideo = Utils.findRequiredViewAsType(source, R.id.ivStartVideo, "field 'ivStartVideo'", ImageView.class);
    target.llBottomBuy = Utils.findRequiredViewAsType(source, R.id.llBottomBuy, "field 'llBottomBuy'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    target.ivCol = Utils.findRequiredViewAsType(source, R.id.ivCol, "field 'ivCol'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    // The field is copied to a local and cleared before the views are dropped, so the target is
    // detached even before its fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its destroyed view tree without
    // keeping it in memory.
    target.videoPlayer = null;
    target.tvTitle = null;
    target.tvSmallTitle = null;
    target.tvPrice = null;
    target.tvPayNumber = null;
    target.tvDetail = null;
    target.llBuyOnly = null;
    target.llBuyAll = null;
    target.tvOnlyPrice = null;
    target.tvAllPrice = null;
    target.rlVideoBg = null;
    target.ivVideoLogo = null;
    target.ivStartVideo = null;
    target.llBottomBuy = null;
    target.rlBack = null;
    target.ivCol = null;
    target.ivShare = null;
    target.tvPayStatus = null;
    target.tvRemark = null;
  }
}
