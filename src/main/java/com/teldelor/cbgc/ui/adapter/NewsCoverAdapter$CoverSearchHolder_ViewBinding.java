/*
 * Extends the search holder binding with one extra text view. The constructor first lets the
 * parent bind the inherited fields, then finds the search text view by id. unbind clears the extra
 * field before the parent clears the rest, and throws on a second call.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsCoverAdapter$CoverSearchHolder_ViewBinding
    extends NewsListRecyclerAdapter$SearchHolder_ViewBinding {
  private NewsCoverAdapter.CoverSearchHolder target;

  public NewsCoverAdapter$CoverSearchHolder_ViewBinding(
      NewsCoverAdapter.CoverSearchHolder target, View source) {
    super(target, source);
    this.target = target;

    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.textView_search, "field 'searchTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsCoverAdapter.CoverSearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTxt = null;

    // The parent unbind runs after this class clears its own field, and is reached only on the
    // first call.
    super.unbind();
  }
}
