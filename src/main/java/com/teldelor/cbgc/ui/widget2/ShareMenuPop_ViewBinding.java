/*
 * Connects the five views of a share-menu layout to a ShareMenuPop. The constructor finds each id
 * in source, assigns the four share text views and the cancel view to the target's fields, and
 * gives each a click listener that calls shareContent or cancel. unbind undoes all of it once;
 * calling it again throws.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ShareMenuPop_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private ShareMenuPop target;

  /**
   * These references are kept only so unbind can later remove each listener.
   */
  private View shareQqView;
  private View shareWechatView;
  private View shareCircleView;
  private View shareWeiboView;
  private View cancelView;

  public ShareMenuPop_ViewBinding(final ShareMenuPop target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException with this description if source lacks the id, and castView
    // throws if the view is not a TextView, so layout mismatches surface when the binding is
    // built.
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'mShareQq' and method 'shareContent'");
    target.mShareQq = Utils.castView(view, R.id.share_qq, "field 'mShareQq'", TextView.class);
    shareQqView = view;
    // Clicks arriving before the main thread has run again after the previous click are dropped,
    // so a quick double tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed so shareContent can choose the platform by its id.
        target.shareContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'mShareWechat' and method 'shareContent'");
    target.mShareWechat = Utils.castView(view, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle, "field 'mShareCircle' and method 'shareContent'");
    target.mShareCircle = Utils.castView(view, R.id.share_circle, "field 'mShareCircle'", TextView.class);
    shareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo, "field 'mShareWeibo' and method 'shareContent'");
    target.mShareWeibo = Utils.castView(view, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShareMenuPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareQq = null;
    target.mShareWechat = null;
    target.mShareCircle = null;
    target.mShareWeibo = null;
    target.mCancel = null;

    // Removing the listeners means the views no longer reference them, and the listeners capture
    // target.
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareCircleView.setOnClickListener(null);
    shareCircleView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
