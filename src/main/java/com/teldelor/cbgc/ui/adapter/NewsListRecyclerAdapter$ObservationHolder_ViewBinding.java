/*
 * Binds an ObservationHolder's header image and its three tiles. The header is requested as an
 * ImageFourOne from id imageView, and the tiles as ImageThreeTwo from imageView_1 to imageView_3.
 * unbind() nulls all four fields.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageFourOne;
import com.teldelor.cbgc.ui.widget2.ImageThreeTwo;

public class NewsListRecyclerAdapter$ObservationHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.ObservationHolder target;

  public NewsListRecyclerAdapter$ObservationHolder_ViewBinding(
      NewsListRecyclerAdapter.ObservationHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageFourOne.class);
    // The three tiles are looked up in order. If imageView_2 is missing, imageView1 is already set
    // when the exception is thrown.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView_1, "field 'imageView1'", ImageThreeTwo.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView_2, "field 'imageView2'", ImageThreeTwo.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView_3, "field 'imageView3'", ImageThreeTwo.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.ObservationHolder target = this.target;
    // The target is cleared before the fields, so calling unbind() twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
  }
}
