/*
 * Connects ImageGalleryActivity's pager and page-counter fields to views in the source view, and
 * sends clicks on R.id.download to download through a DebouncingOnClickListener. unbind clears the
 * target, both fields and the click listener, and throws if it is called again.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  /**
   * The download view has no field in the activity, so it is kept here only to remove its listener
   * in unbind.
   */
  private View downloadView;

  public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPageNumber = Utils.findRequiredViewAsType(source, R.id.pageNumber, "field 'mPageNumber'", TextView.class);
    // The lookup only needs the view for its click; no field is assigned.
    view = Utils.findRequiredView(source, R.id.download, "method 'download'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
  }

  @Override
  public void unbind() {
    ImageGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageNumber = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
