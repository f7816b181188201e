/*
 * Connects a GovernorListRecyclerAdapter.DetailHolder to the views inside its inflated row. The
 * constructor looks up eight views under the source view by id and stores each one in the holder's
 * matching field. unbind clears those same fields again. The stored holder reference marks the
 * binding as live, so unbind may run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GovernorListRecyclerAdapter$DetailHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. It is set in the constructor and nulled by unbind, so null means the
   * bindings were already cleared.
   */
  private GovernorListRecyclerAdapter.DetailHolder target;

  public GovernorListRecyclerAdapter$DetailHolder_ViewBinding(
      GovernorListRecyclerAdapter.DetailHolder target, View source) {
    this.target = target;

    // Each lookup searches under source by id and casts the view to the given class. Butter
    // Knife's findRequiredViewAsType throws if the id is absent or the view has another type, and
    // it names the quoted field in the message. The row layout must therefore contain every id
    // listed here.
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewPosition = Utils.findRequiredViewAsType(source, R.id.textView_position, "field 'textViewPosition'", TextView.class);
    target.textViewResume = Utils.findRequiredViewAsType(source, R.id.textView_resume, "field 'textViewResume'", TextView.class);
    target.textViewNewsTitle = Utils.findRequiredViewAsType(source, R.id.textView_news_title, "field 'textViewNewsTitle'", TextView.class);
    target.textViewAll = Utils.findRequiredViewAsType(source, R.id.textView_all, "field 'textViewAll'", TextView.class);
    target.recyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerView_news, "field 'recyclerViewNews'", RecyclerView.class);
    target.recyclerViewSubNews = Utils.findRequiredViewAsType(source, R.id.recyclerView_sub_news, "field 'recyclerViewSubNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared, so a second unbind
    // call hits the null check and throws.
    GovernorListRecyclerAdapter.DetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAvatar = null;
    target.textViewName = null;
    target.textViewPosition = null;
    target.textViewResume = null;
    target.textViewNewsTitle = null;
    target.textViewAll = null;
    target.recyclerViewNews = null;
    target.recyclerViewSubNews = null;
  }
}
