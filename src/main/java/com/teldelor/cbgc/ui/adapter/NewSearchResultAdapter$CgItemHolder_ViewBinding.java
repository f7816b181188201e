/*
 * Attaches the four views of a CgItemHolder row and releases them again. The constructor looks up
 * each view by id in the inflated item view and casts it to its field's type, failing if a view is
 * missing. unbind then clears the same fields once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewSearchResultAdapter$CgItemHolder_ViewBinding implements Unbinder {
  private NewSearchResultAdapter.CgItemHolder target;

  public NewSearchResultAdapter$CgItemHolder_ViewBinding(NewSearchResultAdapter.CgItemHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mSub'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSearchResultAdapter.CgItemHolder target = this.target;
    // A second unbind call throws here, so the holder's fields are nulled only by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mSub = null;
  }
}
