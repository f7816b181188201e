/*
 * Wires the ten view fields of a MySubscriptionHorizontalAdapter.ViewHolder to the views with
 * matching ids inside one grid item view, and nulls them all again on unbind. Construction must
 * run before the holder's fields are used, and unbind may run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;

public class MySubscriptionHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySubscriptionHorizontalAdapter.ViewHolder target;

  public MySubscriptionHorizontalAdapter$ViewHolder_ViewBinding(
      MySubscriptionHorizontalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemBg = Utils.findRequiredViewAsType(source, R.id.sub_item_bg, "field 'itemBg'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sub_imageView, "field 'imageView'", BigSingleImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.sub_textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewBrief = Utils.findRequiredViewAsType(source, R.id.sub_textView_brief, "field 'textViewBrief'", TextView.class);
    target.boxInfo = Utils.findRequiredViewAsType(source, R.id.sub_rl, "field 'boxInfo'", NewsInfoAtBottom.class);
    // The effect view and the horizontal line are declared as plain View, so they are found with
    // findRequiredView and need no type cast; the other fields are checked against their declared
    // class.
    target.viewEffect = Utils.findRequiredView(source, R.id.sub_view_effect, "field 'viewEffect'");
    target.boxName = Utils.findRequiredViewAsType(source, R.id.box_subjectName, "field 'boxName'", RelativeLayout.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_subjectName, "field 'textViewName'", TextView.class);
    target.imageViewVideoIcon = Utils.findRequiredViewAsType(source, R.id.imageView_video_icon, "field 'imageViewVideoIcon'", ImageView.class);
    // Any of these lookups throws if its id is absent from the inflated layout, so every field of
    // a built holder is non-null.
    target.viewH = Utils.findRequiredView(source, R.id.line_h, "field 'viewH'");
  }

  @Override
  public void unbind() {
    MySubscriptionHorizontalAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind hits the null check and throws
    // rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBg = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewBrief = null;
    target.boxInfo = null;
    target.viewEffect = null;
    target.boxName = null;
    target.textViewName = null;
    target.imageViewVideoIcon = null;
    target.viewH = null;
  }
}
