/*
 * Binds the four header views of a SearchResultAdapter.HeaderHolder: two channel rows, the header
 * container and the "more" container. The fields are filled by typed, required id lookups and
 * nulled again on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SearchResultAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.HeaderHolder target;

  public SearchResultAdapter$HeaderHolder_ViewBinding(SearchResultAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.item_chanel1 = Utils.findRequiredViewAsType(source, R.id.item_chanel1, "field 'item_chanel1'", RelativeLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.item_chanel2 = Utils.findRequiredViewAsType(source, R.id.item_chanel2, "field 'item_chanel2'", RelativeLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.HeaderHolder target = this.target;
    // Unbinding is one-shot; calling it again throws, because the target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_chanel1 = null;
    target.ll_header = null;
    target.item_chanel2 = null;
    target.ll_more = null;
  }
}
