/*
 * Links the fragment's eight view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id and type; unbind sets the same fields back to null.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;

public class MyHistoryDetailFragment_ViewBinding implements Unbinder {
  private MyHistoryDetailFragment target;

  @UiThread
  public MyHistoryDetailFragment_ViewBinding(MyHistoryDetailFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.tvCurrentTihao = Utils.findRequiredViewAsType(source, R.id.tvCurrentTihao, "field 'tvCurrentTihao'", TextView.class);
    target.tvTotalTihao = Utils.findRequiredViewAsType(source, R.id.tvTotalTihao, "field 'tvTotalTihao'", TextView.class);
    target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer, "field 'tvRightAnswer'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryDetailFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvCurrentTihao = null;
    target.tvTotalTihao = null;
    target.rlFooter = null;
    target.tvRightAnswer = null;
    target.tvNext = null;
    target.scrollView = null;
    target.webAnswerContent = null;
  }
}
