/*
 * Binds the topic list view of an AllTopicFragment by view id, and unbind clears it. The
 * constructor throws if the view is missing or has the wrong type.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class AllTopicFragment_ViewBinding implements Unbinder {
  private AllTopicFragment target;

  public AllTopicFragment_ViewBinding(AllTopicFragment target, View source) {
    this.target = target;

    target.mAllTopicList = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'mAllTopicList'", SuperRecyclerView.class);
  }

  @Override public void unbind() {
    AllTopicFragment target = this.target;
    // The first unbind clears the target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllTopicList = null;
  }
}
