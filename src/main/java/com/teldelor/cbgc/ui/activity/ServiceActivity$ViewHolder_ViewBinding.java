/*
 * Binds the grid cell's image view to ServiceActivity.ViewHolder.mImageView, failing at
 * construction if the id is missing or is not an ImageView; unbind nulls that field and throws if
 * called a second time.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ServiceActivity$ViewHolder_ViewBinding implements Unbinder {

  private ServiceActivity.ViewHolder target;

  public ServiceActivity$ViewHolder_ViewBinding(ServiceActivity.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils
        .findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
