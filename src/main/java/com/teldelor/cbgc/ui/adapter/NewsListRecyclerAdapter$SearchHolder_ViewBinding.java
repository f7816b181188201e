/*
 * Binds a SearchHolder's search box, its background, the hint text and the hot-word icon. unbind()
 * clears all four.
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

public class NewsListRecyclerAdapter$SearchHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.SearchHolder target;

  public NewsListRecyclerAdapter$SearchHolder_ViewBinding(
      NewsListRecyclerAdapter.SearchHolder target, View source) {
    this.target = target;

    // boxSearch only needs to be some ViewGroup. search_bg must be a LinearLayout, and the field
    // searchHot comes from id search_the_hot_one.
    target.boxSearch = Utils.findRequiredViewAsType(source, R.id.box_search, "field 'boxSearch'", ViewGroup.class);
    target.searchBg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'searchBg'", LinearLayout.class);
    target.textViewSearch = Utils.findRequiredViewAsType(source, R.id.textView_search, "field 'textViewSearch'", TextView.class);
    target.searchHot = Utils.findRequiredViewAsType(source, R.id.search_the_hot_one, "field 'searchHot'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.SearchHolder target = this.target;
    // A second unbind() throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxSearch = null;
    target.searchBg = null;
    target.textViewSearch = null;
    target.searchHot = null;
  }
}
