/*
 * Attaches the ad image view. The constructor finds R.id.imageView in the root as an AdsView and
 * stores it in the activity, failing if it is missing. unbind nulls that field and its target
 * reference, and throws on a second call.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.AdsView;

public class AdvertiseActivity_ViewBinding implements Unbinder {
  private AdvertiseActivity target;

  public AdvertiseActivity_ViewBinding(AdvertiseActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AdsView.class);
  }

  @Override
  public void unbind() {
    AdvertiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
