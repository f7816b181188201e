/*
 * Attaches the single title view of a TitleItemHolder by id and type, failing if the layout lacks
 * it, and nulls that field on unbind, which may run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewSearchResultAdapter$TitleItemHolder_ViewBinding implements Unbinder {
  private NewSearchResultAdapter.TitleItemHolder target;

  public NewSearchResultAdapter$TitleItemHolder_ViewBinding(NewSearchResultAdapter.TitleItemHolder target,
      View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSearchResultAdapter.TitleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
  }
}
