/*
 * Connects a GalleryDetailFragment to its inflated layout by assigning its seven bound view
 * fields, and releases them again on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.DragLayout;

public class GalleryDetailFragment_ViewBinding implements Unbinder {
  private GalleryDetailFragment target;

  /**
   * Must be given the root view that contains every listed id.
   */
  public GalleryDetailFragment_ViewBinding(GalleryDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", CommentBottomBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDscPageNumber = Utils.findRequiredViewAsType(source, R.id.dscPageNumber, "field 'mDscPageNumber'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mDragLayout'", DragLayout.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.gallery_toolbar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    GalleryDetailFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mViewPager = null;
    target.mBottomBar = null;
    target.mTitle = null;
    target.mDscPageNumber = null;
    target.mText = null;
    target.mDragLayout = null;
    target.mToolBarLayout = null;
  }
}
