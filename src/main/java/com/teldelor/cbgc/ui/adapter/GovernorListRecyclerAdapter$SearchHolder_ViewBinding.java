/*
 * Binds the four views of a GovernorListRecyclerAdapter.SearchHolder and nulls them again on
 * unbind: the search box container, its background layout, the label text and the hot-word icon.
 * SearchHolder's constructor uses boxSearch right after super(), so this binding must already have
 * run by then.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GovernorListRecyclerAdapter$SearchHolder_ViewBinding implements Unbinder {
  private GovernorListRecyclerAdapter.SearchHolder target;

  public GovernorListRecyclerAdapter$SearchHolder_ViewBinding(
      GovernorListRecyclerAdapter.SearchHolder target, View source) {
    this.target = target;

    // boxSearch is looked up only as a ViewGroup, so any container type in the layout will do.
    // searchBg, on the next line, must be a LinearLayout.
    target.boxSearch = Utils.findRequiredViewAsType(source, R.id.box_search, "field 'boxSearch'", ViewGroup.class);
    target.searchBg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'searchBg'", LinearLayout.class);
    target.textViewSearch = Utils.findRequiredViewAsType(source, R.id.textView_search, "field 'textViewSearch'", TextView.class);
    target.searchHot = Utils.findRequiredViewAsType(source, R.id.search_the_hot_one, "field 'searchHot'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The stored holder is nulled first, so a repeated unbind throws.
    GovernorListRecyclerAdapter.SearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxSearch = null;
    target.searchBg = null;
    target.textViewSearch = null;
    target.searchHot = null;
  }
}
