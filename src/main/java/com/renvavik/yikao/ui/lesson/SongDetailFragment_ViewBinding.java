/*
 * Looks up eleven views of a song detail screen in the inflated layout and stores each one into
 * the matching field of a SongDetailFragment, then clears them all again in unbind. The
 * constructor runs on the UI thread once the layout exists. unbind may run only once; afterwards
 * every view field of the fragment is null, and any later use of those fields would throw a
 * NullPointerException.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Binds the title bar, the lyric/picture pager, the song header and the player controls (llSeekBar,
 * seekBar, ivPlay). Each id must exist in source with the given type, or the constructor throws.
 */
public class SongDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; the first unbind sets it to null, which is how a
   * second call is detected.
   */
  private SongDetailFragment target;

  @UiThread
  public SongDetailFragment_ViewBinding(SongDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", UltraViewPager.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", QMUIRadiusImageView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tvBigTitle, "field 'tvBigTitle'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.ivSongSwitch = Utils.findRequiredViewAsType(source, R.id.ivSongSwitch, "field 'ivSongSwitch'", ImageView.class);
    target.tvMusicCur = Utils.findRequiredViewAsType(source, R.id.tvMusicCur, "field 'tvMusicCur'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvMusicLength = Utils.findRequiredViewAsType(source, R.id.tvMusicLength, "field 'tvMusicLength'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.llSeekBar = Utils.findRequiredViewAsType(source, R.id.llSeekBar, "field 'llSeekBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongDetailFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops keeping the fragment reachable.
    this.target = null;

    // Drops every view reference so the fragment does not hold the old view tree; this list
    // mirrors the assignments in the constructor.
    target.titleBar = null;
    target.viewPager = null;
    target.ivLogo = null;
    target.tvBigTitle = null;
    target.tvSmallTitle = null;
    target.ivSongSwitch = null;
    target.tvMusicCur = null;
    target.seekBar = null;
    target.tvMusicLength = null;
    target.ivPlay = null;
    target.llSeekBar = null;
  }
}
