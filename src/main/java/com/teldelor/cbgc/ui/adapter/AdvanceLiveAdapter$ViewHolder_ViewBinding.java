/*
 * Connects the five views of a booking-live row to AdvanceLiveAdapter.ViewHolder through
 * ButterKnife. The constructor resolves each id in the row view and fails if a view is absent or
 * of the wrong type. unbind() reverses this by nulling every field, after first clearing target so
 * that a second call throws.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class AdvanceLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvanceLiveAdapter.ViewHolder target;

  public AdvanceLiveAdapter$ViewHolder_ViewBinding(AdvanceLiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when the id cannot be found.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTextView'", TextView.class);
    target.mBookBtn = Utils.findRequiredViewAsType(source, R.id.book_btn, "field 'mBookBtn'", ImageView.class);
    target.viewEffect = Utils.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
  }

  @Override
  public void unbind() {
    AdvanceLiveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mTimeTextView = null;
    target.mBookBtn = null;
    target.viewEffect = null;
  }
}
