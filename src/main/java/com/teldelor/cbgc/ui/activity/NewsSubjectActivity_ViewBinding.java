/*
 * Binds NewsSubjectActivity's recycler view and title bar fields and sends clicks on the back
 * image to its back method, then undoes all of it on unbind. The back view is kept in backView so
 * that unbind can detach its listener.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsSubjectActivity_ViewBinding implements Unbinder {
  private NewsSubjectActivity target;

  private View backView;

  public NewsSubjectActivity_ViewBinding(final NewsSubjectActivity target, View source) {
    this.target = target;

    target.mySuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'mySuperRecyclerView'", SuperRecyclerView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    NewsSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySuperRecyclerView = null;
    target.mToolBarLayout = null;

    // Detaching the listener releases its reference to target along with the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
