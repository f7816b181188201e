/*
 * Connects the share-menu views found under a root view to a NewShareMenuPop. The constructor
 * looks up each view by id, stores five text views and the arc layout into the target's fields,
 * and gives each button a click listener that calls the target's shareContent or cancel. unbind
 * reverses this and may be called only once; afterwards the target's fields and this object's view
 * references are null.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.arclayout.ArcLayout;

public class NewShareMenuPop_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value is how a repeated unbind is detected.
   */
  private NewShareMenuPop target;

  /**
   * Kept so unbind can remove each listener later; share_qzone is held here even though the target
   * has no field for it.
   */
  private View shareQqView;
  private View shareWechatView;
  private View shareCircleView;
  private View shareWeiboView;
  private View cancelView;
  private View shareQzoneView;

  public NewShareMenuPop_ViewBinding(final NewShareMenuPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description if source lacks the
    // id, so a layout missing any of these views fails when the binding is built.
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'mShareQq' and method 'shareContent'");
    target.mShareQq = Utils.castView(view, R.id.share_qq, "field 'mShareQq'", TextView.class);
    shareQqView = view;
    // The debouncing listener drops further clicks until the main thread has run once after the
    // last click, so a fast double tap reaches shareContent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The arc layout gets a target field but no listener, so unlike the buttons it has no view
    // field here.
    target.arcLayout = Utils.findRequiredViewAsType(source, R.id.arc_layout, "field 'arcLayout'", ArcLayout.class);
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'shareContent'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewShareMenuPop target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareQq = null;
    target.mShareWechat = null;
    target.mShareCircle = null;
    target.mShareWeibo = null;
    target.mCancel = null;
    target.arcLayout = null;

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
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
  }
}
