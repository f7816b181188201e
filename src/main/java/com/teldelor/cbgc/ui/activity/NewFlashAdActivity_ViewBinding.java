/*
 * Extends NewAdActivity's binding and also binds mToolBarLayout to my_toolbar, the view the base
 * binding assigns to toolBar. unbind clears the subclass field and then calls super.unbind to
 * clear the base fields.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class NewFlashAdActivity_ViewBinding extends NewAdActivity_ViewBinding {
  private NewFlashAdActivity target;

  public NewFlashAdActivity_ViewBinding(NewFlashAdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewFlashAdActivity target = this.target;
    // This check rejects a repeated unbind before super.unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarLayout = null;

    super.unbind();
  }
}
