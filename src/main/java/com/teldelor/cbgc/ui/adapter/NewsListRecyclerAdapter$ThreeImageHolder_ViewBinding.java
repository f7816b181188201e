/*
 * Adds the three tiles of a ThreeImageHolder to the base content binding. The tiles come from ids
 * imageView_1 to imageView_3, and each must be an ImageOneOne.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;

public class NewsListRecyclerAdapter$ThreeImageHolder_ViewBinding extends NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
  private NewsListRecyclerAdapter.ThreeImageHolder target;

  public NewsListRecyclerAdapter$ThreeImageHolder_ViewBinding(
      NewsListRecyclerAdapter.ThreeImageHolder target, View source) {
    // The title and info box are bound by the superclass before any tile is looked up.
    super(target, source);

    this.target = target;

    target.image1 = Utils.findRequiredViewAsType(source, R.id.imageView_1, "field 'image1'", ImageOneOne.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.imageView_2, "field 'image2'", ImageOneOne.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.imageView_3, "field 'image3'", ImageOneOne.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.ThreeImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;

    // The tiles are cleared here first, then super.unbind() clears the shared title and info box.
    super.unbind();
  }
}
