/*
 * Adds the big image to the base content binding for a BigOneImageHolder. Title and info box are
 * bound by the superclass, and the image is bound here.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class NewsListRecyclerAdapter$BigOneImageHolder_ViewBinding extends NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
  private NewsListRecyclerAdapter.BigOneImageHolder target;

  public NewsListRecyclerAdapter$BigOneImageHolder_ViewBinding(
      NewsListRecyclerAdapter.BigOneImageHolder target, View source) {
    // The superclass binds textViewTitle and boxInfo before this constructor adds imageView, so a
    // missing base view throws before the image is looked up.
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", BigSingleImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.BigOneImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // This level's field is cleared first and then super.unbind() clears the base fields. A second
    // call throws here, before the superclass is reached.
    super.unbind();
  }
}
