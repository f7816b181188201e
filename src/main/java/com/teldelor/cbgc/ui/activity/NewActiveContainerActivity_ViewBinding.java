/*
 * Extends NewAdActivity's binding, so toolBar and mWebView are bound first. It then binds
 * mToolBarLayout to the CoverToolBarLayout with id toolbar. On unbind it clears that field and
 * then calls super.unbind to clear the base fields.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class NewActiveContainerActivity_ViewBinding extends NewAdActivity_ViewBinding {
  private NewActiveContainerActivity target;

  public NewActiveContainerActivity_ViewBinding(NewActiveContainerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewActiveContainerActivity target = this.target;
    // A second unbind throws here, before super.unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarLayout = null;

    super.unbind();
  }
}
