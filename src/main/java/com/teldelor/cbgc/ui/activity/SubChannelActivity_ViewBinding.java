/*
 * Binds and unbinds the toolbar field of a SubChannelActivity. The constructor fails if the layout
 * lacks my_toolbar, and unbind() throws if called a second time.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class SubChannelActivity_ViewBinding implements Unbinder {
  private SubChannelActivity target;

  public SubChannelActivity_ViewBinding(SubChannelActivity target, View source) {
    this.target = target;

    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    SubChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolBarLayout = null;
  }
}
