/*
 * Binds fourteen views from the inflated layout into fields of an ArticleDetailFragment, and
 * clears them again. The constructor looks each view up by resource id with
 * Utils.findRequiredViewAsType, which throws if the view is absent or has another type, and puts
 * the quoted field name in the error. The binding keeps the fragment until unbind, which may run
 * only once after construction.
 */
package com.renvavik.yikao.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ArticleDetailFragment target;

  @UiThread
  public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
    this.target = target;

    // The lookups do not depend on each other, so their order does not matter. The first missing
    // or mistyped view stops the constructor with an exception, and the fields after it are left
    // unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tvMsgName, "field 'tvMsgName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.tvGreatNumber = Utils.findRequiredViewAsType(source, R.id.tvGreatNumber, "field 'tvGreatNumber'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tvCommentTotal, "field 'tvCommentTotal'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailFragment target = this.target;
    // Throws on a second call. Taking the target into a local and nulling the field first means
    // later calls always reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the old view tree be released while the fragment object itself
    // lives on. Any fragment code that touches these fields after this point sees null.
    target.titleBar = null;
    target.rcv = null;
    target.webContent = null;
    target.refreshLayout = null;
    target.tvMsgName = null;
    target.tvCreateTime = null;
    target.tvAuthorName = null;
    target.tvGreatNumber = null;
    target.etComment = null;
    target.tvComment = null;
    target.llLike = null;
    target.tvCommentTotal = null;
    target.scrollView = null;
    target.ivLike = null;
  }
}
