/*
 * A ViewPager with swipe paging off by default. While pagingEnabled is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and they stay with its
 * children and parents. Calling setPagingEnabled(true) restores the normal ViewPager handling.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 通过控制是否拦截onTouch事件来禁止滑动切换页面
 */
public class NoSwipeViewPager extends ViewPager {
  private boolean pagingEnabled = false;

  public NoSwipeViewPager(Context context) {
    super(context);
  }

  public NoSwipeViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (pagingEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (pagingEnabled) {
      return super.onTouchEvent(event);
    }
    return false;
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
