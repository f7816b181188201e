/*
 * Wires the title row's TextView into AdvanceLiveAdapter.TitleHolder through ButterKnife: the
 * constructor looks it up by id in the row view, and unbind() drops the reference again and may
 * run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class AdvanceLiveAdapter$TitleHolder_ViewBinding implements Unbinder {
  private AdvanceLiveAdapter.TitleHolder target;

  public AdvanceLiveAdapter$TitleHolder_ViewBinding(AdvanceLiveAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvanceLiveAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
  }
}
