/*
 * Connects NewSearchActivity's annotated fields and click methods to its layout. The constructor
 * looks up each required view by id and stores it, and attaches debounced click listeners that
 * call cancel, clear or search. unbind reverses this by setting the fields to null and removing
 * the listeners.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewSearchActivity_ViewBinding implements Unbinder {
  private NewSearchActivity target;

  private View viewCancel;

  private View viewClear;

  private View viewSearch;

  /**
   * Each lookup fails if its id is missing from the layout. The text passed with it names the
   * field or method in the failure message.
   */
  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    View view;
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", SuperRecyclerView.class);
    target.et_keywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'et_keywords'", EditText.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridlayout, "field 'mGridLayout'", ViewGroup.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'mEmptyTextView'", TextView.class);
    target.mDefaultTitle = Utils.findRequiredViewAsType(source, R.id.default_title, "field 'mDefaultTitle'", ViewGroup.class);
    target.mHotContainer = Utils.findRequiredViewAsType(source, R.id.hot_keyword_container, "field 'mHotContainer'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewGroup.class);
    // The clickable views are kept so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    NewSearchActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_list = null;
    target.et_keywords = null;
    target.mGridLayout = null;
    target.mEmptyLayout = null;
    target.mEmptyTextView = null;
    target.mDefaultTitle = null;
    target.mHotContainer = null;
    target.mEmptyView = null;

    // Removing the listeners drops their references to the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
