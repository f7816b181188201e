/*
 * Copies four views of the offline-download screen from the given root view into the activity's
 * fields, and clears those fields again on unbind. The constructor looks up each view by id and
 * casts it to the field's type. If a view is missing or has the wrong type, ButterKnife throws,
 * and the quoted field name in the message says which one. Unbind may run once per binding.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverProgressBar;
import com.teldelor.cbgc.ui.widget2.LinearLayoutListView;

public class OfflineDownLoadActivity_ViewBinding implements Unbinder {
  private OfflineDownLoadActivity target;

  public OfflineDownLoadActivity_ViewBinding(OfflineDownLoadActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CoverProgressBar.class);
    target.offlineDsc = Utils.findRequiredViewAsType(source, R.id.offline_dsc, "field 'offlineDsc'", TextView.class);
    target.offlineSw = Utils.findRequiredViewAsType(source, R.id.offline_sw, "field 'offlineSw'", SwitchCompat.class);
    target.offlineChanel = Utils.findRequiredViewAsType(source, R.id.offline_chanel, "field 'offlineChanel'", LinearLayoutListView.class);
  }

  @Override
  public void unbind() {
    OfflineDownLoadActivity target = this.target;
    // This binding's own target was nulled by the first unbind, so a second call fails here
    // instead of silently writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.offlineDsc = null;
    target.offlineSw = null;
    target.offlineChanel = null;
  }
}
