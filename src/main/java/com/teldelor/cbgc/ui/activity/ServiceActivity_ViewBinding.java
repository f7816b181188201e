/*
 * Binds ServiceActivity.mRecyclerView from the layout's recyclerView id, failing if that view is
 * absent or not a RecyclerView; unbind clears the field and throws if it runs again after the
 * target was cleared.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

/**
 * 便民服务
 */
public class ServiceActivity_ViewBinding implements Unbinder {

  private ServiceActivity target;

  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
