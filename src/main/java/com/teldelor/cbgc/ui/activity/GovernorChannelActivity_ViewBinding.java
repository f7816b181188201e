/*
 * Connects GovernorChannelActivity's toolbar field to the R.id.toolbar view in the source, and
 * clears it in unbind. unbind throws if it is called a second time.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class GovernorChannelActivity_ViewBinding implements Unbinder {
  private GovernorChannelActivity target;

  public GovernorChannelActivity_ViewBinding(GovernorChannelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a CoverToolBarLayout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    GovernorChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
