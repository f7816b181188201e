/*
 * Binds the six views of a GuessFavouriteHorizontalAdapter.ViewHolder from its inflated card and
 * clears them on unbind. The stored holder serves as the live flag, so unbind may be called only
 * once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GuessFavouriteHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessFavouriteHorizontalAdapter.ViewHolder target;

  public GuessFavouriteHorizontalAdapter$ViewHolder_ViewBinding(
      GuessFavouriteHorizontalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names differ from the ids: itemBg is sub_item_bg, imageViewMain is item_bg and
    // imageViewAuthor is item_author_bg. imageViewSubscribe is bound as a TextView, so the
    // layout's is_subscribed view must be one or the lookup throws.
    target.itemBg = Utils.findRequiredViewAsType(source, R.id.sub_item_bg, "field 'itemBg'", LinearLayout.class);
    target.imageViewMain = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'imageViewMain'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'textViewTitle'", TextView.class);
    target.imageViewSubscribe = Utils.findRequiredViewAsType(source, R.id.is_subscribed, "field 'imageViewSubscribe'", TextView.class);
    target.textViewBrief = Utils.findRequiredViewAsType(source, R.id.topic_desc, "field 'textViewBrief'", TextView.class);
    target.imageViewAuthor = Utils.findRequiredViewAsType(source, R.id.item_author_bg, "field 'imageViewAuthor'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The stored holder is nulled first, so a repeated unbind throws.
    GuessFavouriteHorizontalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBg = null;
    target.imageViewMain = null;
    target.textViewTitle = null;
    target.imageViewSubscribe = null;
    target.textViewBrief = null;
    target.imageViewAuthor = null;
  }
}
