/*
 * Connects four InviteActivity fields to views in the source: a success text, an invite-code
 * EditText, a complete TextView and a ThreeOneImageView. Clicks on the ThreeOneImageView reach
 * goH5 through a DebouncingOnClickListener. unbind clears the fields and that listener once and
 * throws on a second call.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.imageshow.ThreeOneImageView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Kept only so unbind can detach the goH5 click listener.
   */
  private View completedView;

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.mSuccessText = Utils.findRequiredViewAsType(source, R.id.success_text, "field 'mSuccessText'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mCode'", EditText.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", TextView.class);
    // The R.id.completed view is looked up once and used both as the mCompleted field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.completed, "field 'mCompleted' and method 'goH5'");
    target.mCompleted = Utils.castView(view, R.id.completed, "field 'mCompleted'", ThreeOneImageView.class);
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goH5();
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuccessText = null;
    target.mCode = null;
    target.mComplete = null;
    target.mCompleted = null;

    completedView.setOnClickListener(null);
    completedView = null;
  }
}
