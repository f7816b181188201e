/*
 * Fills an ArBigImageHolder's big image and title fields from the row view passed as source, and
 * clears both again in unbind().
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class NewsListRecyclerAdapter$ArBigImageHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.ArBigImageHolder target;

  public NewsListRecyclerAdapter$ArBigImageHolder_ViewBinding(
      NewsListRecyclerAdapter.ArBigImageHolder target, View source) {
    this.target = target;

    // The field imageInBanner is looked up under id imageView. The quoted text only names the
    // field in the error message thrown when that view is missing or has another type.
    target.imageInBanner = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageInBanner'", BigSingleImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.ArBigImageHolder target = this.target;
    // A repeated unbind() finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageInBanner = null;
    target.textViewTitle = null;
  }
}
