/*
 * Binds NewsBoxItemFragment's view fields. The constructor looks up each view in the given root by
 * id and casts it to the field's type, and unbind sets every one of them back to null. Each lookup
 * is required, so a layout without one of these ids fails in the constructor.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.FixedRatioImageViewForNewsBox;

public class NewsBoxItemFragment_ViewBinding implements Unbinder {
  private NewsBoxItemFragment target;

  public NewsBoxItemFragment_ViewBinding(NewsBoxItemFragment target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", FixedRatioImageViewForNewsBox.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewBrief = Utils.findRequiredViewAsType(source, R.id.textView_brief, "field 'textViewBrief'", TextView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textView_count, "field 'textViewCount'", TextView.class);
    target.textViewCurrent = Utils.findRequiredViewAsType(source, R.id.textView_current, "field 'textViewCurrent'", TextView.class);
    target.relativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.relativeLayout_content, "field 'relativeLayoutContent'", RelativeLayout.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageViewLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsBoxItemFragment target = this.target;
    // target is cleared before the fields, so an instance can unbind only once; a second call
    // throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewBrief = null;
    target.textViewCount = null;
    target.textViewCurrent = null;
    target.relativeLayoutContent = null;
    target.imageViewLogo = null;
  }
}
