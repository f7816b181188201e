/*
 * Connects FeedbackActivity's annotated fields and handlers to the inflated layout. The
 * constructor looks up each view under the given source, casts it and assigns it to the activity,
 * then wires click and long-click listeners that forward to the activity's methods. Each view with
 * a listener is also kept here so unbind can detach that listener. unbind clears the activity's
 * fields, and a second unbind throws because target is already null.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how repeat unbinds are detected.
   */
  private FeedbackActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them.
   */
  private View submitView;

  private View pic1DelView;

  private View pic2DelView;

  private View pic3DelView;

  private View pic1View;

  private View pic2View;

  private View pic3View;

  private View footerView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or has another type, naming
    // the field in the message.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_qq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'et_qq'", EditText.class);
    target.ll_image_container = Utils.findRequiredViewAsType(source, R.id.ll_image_container, "field 'll_image_container'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.button_logout, "field 'submitBtn' and method 'submit'");
    target.submitBtn = Utils.castView(view, R.id.button_logout, "field 'submitBtn'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // click, which guards submit against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
    view = Utils.findRequiredView(source, R.id.pic1_del, "field 'pic1Del' and method 'delPic1'");
    target.pic1Del = Utils.castView(view, R.id.pic1_del, "field 'pic1Del'", ImageView.class);
    pic1DelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delPic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2_del, "field 'pic2Del' and method 'delPic2'");
    target.pic2Del = Utils.castView(view, R.id.pic2_del, "field 'pic2Del'", ImageView.class);
    pic2DelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delPic2();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3_del, "field 'pic3Del' and method 'delPic3'");
    target.pic3Del = Utils.castView(view, R.id.pic3_del, "field 'pic3Del'", ImageView.class);
    pic3DelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delPic3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'pic1' and method 'clickPic1'");
    target.pic1 = Utils.castView(view, R.id.iv_pic1, "field 'pic1'", ImageView.class);
    pic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'pic2' and method 'clickPic2'");
    target.pic2 = Utils.castView(view, R.id.iv_pic2, "field 'pic2'", ImageView.class);
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPic2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "field 'pic3' and method 'clickPic3'");
    target.pic3 = Utils.castView(view, R.id.iv_pic3, "field 'pic3'", ImageView.class);
    pic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPic3();
      }
    });
    // The footer has no field; only its long-click listener is bound, and clip()'s return value
    // decides whether the press is consumed.
    view = Utils.findRequiredView(source, R.id.feedback_footer, "method 'clip'");
    footerView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.clip();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Checked before clearing, so a second call fails instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.et_qq = null;
    target.ll_image_container = null;
    target.submitBtn = null;
    target.myToolBarLayout = null;
    target.pic1Del = null;
    target.pic2Del = null;
    target.pic3Del = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;

    // Listeners are removed so the views no longer reference the activity through target.
    submitView.setOnClickListener(null);
    submitView = null;
    pic1DelView.setOnClickListener(null);
    pic1DelView = null;
    pic2DelView.setOnClickListener(null);
    pic2DelView = null;
    pic3DelView.setOnClickListener(null);
    pic3DelView = null;
    pic1View.setOnClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View = null;
    pic3View.setOnClickListener(null);
    pic3View = null;
    footerView.setOnLongClickListener(null);
    footerView = null;
  }
}
