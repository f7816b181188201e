/*
 * Links an AdOneImage holder's imageView and tag fields to views in its inflated row, and unbind()
 * sets them back to null. Each lookup by id throws if the view is missing or is not of the
 * requested class.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.AdOneImageView;

public class NewsListRecyclerAdapter$AdOneImage_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.AdOneImage target;

  public NewsListRecyclerAdapter$AdOneImage_ViewBinding(NewsListRecyclerAdapter.AdOneImage target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AdOneImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.AdOneImage target = this.target;
    // Reading target and then nulling the field makes a second unbind() throw
    // IllegalStateException rather than clear the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tag = null;
  }
}
