/*
 * Stops the list from scrolling to a child that gains focus. The override swallows
 * requestChildFocus without calling super, so neither RecyclerView's scroll-to-focused-child
 * handling nor the parents above it ever receive the request.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 子视图获得焦点时不会自动滚动的RecyclerView
 */
public class NoAutoScrollRecyclerView extends RecyclerView {

  public NoAutoScrollRecyclerView(Context context) {
    super(context);
  }

  public NoAutoScrollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoAutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 忽略子视图请求焦点，禁用随之而来的自动滚动
   */
 @Override
  public void requestChildFocus(View child, View focused) {

  }
}
