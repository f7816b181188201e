/*
 * Binds a QMHolder's image, title, source, time and effect views, and unbind() clears all five.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageNormal;

public class NewsListRecyclerAdapter$QMHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.QMHolder target;

  public NewsListRecyclerAdapter$QMHolder_ViewBinding(NewsListRecyclerAdapter.QMHolder target,
      View source) {
    this.target = target;

    // The view with id imageView must be an ImageNormal, or the lookup throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageNormal.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewSource = Utils.findRequiredViewAsType(source, R.id.textView_source, "field 'textViewSource'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    // findRequiredView does no class check, so any view type under id view_effect is accepted as a
    // plain View. It still throws when the id is absent.
    target.viewEffect = Utils.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.QMHolder target = this.target;
    // Nulling target first makes a repeated unbind() throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSource = null;
    target.textViewTime = null;
    target.viewEffect = null;
  }
}
