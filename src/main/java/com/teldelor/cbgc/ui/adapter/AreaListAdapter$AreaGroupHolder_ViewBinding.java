/*
 * Binds the province name, expand arrow and check mark of an area group row to
 * AreaListAdapter.AreaGroupHolder through ButterKnife, which that holder triggers from its
 * constructor.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class AreaListAdapter$AreaGroupHolder_ViewBinding implements Unbinder {
  private AreaListAdapter.AreaGroupHolder target;

  public AreaListAdapter$AreaGroupHolder_ViewBinding(AreaListAdapter.AreaGroupHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout and the holder must agree.
    target.province = Utils.findRequiredViewAsType(source, R.id.list_item_province_name, "field 'province'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.list_item_province_arrow, "field 'arrow'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.list_item_province_check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    AreaListAdapter.AreaGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
    target.arrow = null;
    target.check = null;
  }
}
