/*
 * Binds the five views of PublicTopicActivity and clears them again. The constructor looks up each
 * id in the source view and assigns it, cast to its type, to the matching field. unbind nulls
 * those fields and the stored target.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.EmptyMessageView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class PublicTopicActivity_ViewBinding implements Unbinder {
  private PublicTopicActivity target;

  public PublicTopicActivity_ViewBinding(PublicTopicActivity target, View source) {
    this.target = target;

    // Each lookup carries the field name for its error text if the id is missing or has another
    // view type.
    target.mMyToolBarLayout = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'mMyToolBarLayout'", CoverToolBarLayout.class);
    target.mAccountListView = Utils.findRequiredViewAsType(source, R.id.topic_account_list, "field 'mAccountListView'", ListView.class);
    target.mParentEmptyView = Utils.findRequiredViewAsType(source, R.id.parent_empty_view, "field 'mParentEmptyView'", EmptyMessageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicTopicActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyToolBarLayout = null;
    target.mAccountListView = null;
    target.mParentEmptyView = null;
    target.mContentLayout = null;
    target.mSuperRecyclerView = null;
  }
}
