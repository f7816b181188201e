/*
 * Binds a TopicHolder's nested RecyclerView and wires two clicks. textView_more calls goList() and
 * item_bg calls doNothing(). Both views are kept in fields so that unbind() can remove their
 * listeners as well as null the holder field.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsListRecyclerAdapter$TopicHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.TopicHolder target;

  private View moreView;

  private View itemBgView;

  public NewsListRecyclerAdapter$TopicHolder_ViewBinding(final NewsListRecyclerAdapter.TopicHolder target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_topic_news, "field 'recyclerView'", RecyclerView.class);
    // The quoted text names the method the click calls. It only appears in the error message
    // thrown if textView_more is missing.
    view = Utils.findRequiredView(source, R.id.textView_more, "method 'goList'");
    moreView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap opens the topic list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goList();
      }
    });
    // Attaching a listener makes item_bg clickable, so taps on it are handled there even though
    // doNothing() has no body.
    view = Utils.findRequiredView(source, R.id.item_bg, "method 'doNothing'");
    itemBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doNothing();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listeners are removed from the stored views, not looked up again. The views then stop
    // referencing the holder through the anonymous listeners.
    moreView.setOnClickListener(null);
    moreView = null;
    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
