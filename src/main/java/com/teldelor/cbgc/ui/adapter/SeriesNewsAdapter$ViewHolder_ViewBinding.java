/*
 * Binds a SeriesNewsAdapter.ViewHolder's title TextView and divider view by resource id, and nulls
 * them on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SeriesNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeriesNewsAdapter.ViewHolder target;

  public SeriesNewsAdapter$ViewHolder_ViewBinding(SeriesNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SeriesNewsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the stored target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.divider = null;
  }
}
