/*
 * Builds a screen root in code: a FrameLayout that fits system windows and holds the given content
 * layout, then the toolbar layout added after it and therefore drawn on top. The constructor's
 * order is required, because the frame must exist before either inflation and the toolbar must go
 * in last. Callers take the frame, toolbar and divider from the getters.
 */
package com.teldelor.cbgc.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.ThemeUtils;

public class ToolbarLayout {

  /**
   * Read by index in inflateContent, where 0 is the overlay flag and 1 the action bar height, so
   * this order must match.
   */
  private static int[] themeAttrs = {R.attr.windowActionBarOverlay, R.attr.actionBarSize};
  private Context context;
  private LayoutInflater inflater;
  private FrameLayout contentFrame;
  private View content;
  private Toolbar toolbar;
  private View divider;

  public ToolbarLayout(Context context, int content) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    createRoot();
    inflateContent(content);
    bindToolbar();
  }

  private void inflateContent(int content) {
    // Inflated without a parent, so the layout's own root params are dropped and replaced by
    // contentParams below.
    this.content = inflater.inflate(content, null);
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    TypedArray array = context.getTheme().obtainStyledAttributes(themeAttrs);
    boolean windowActionBarOverlay = array.getBoolean(0, false);
    // Falls back to the material default height when the theme defines no actionBarSize.
    int abSize = (int) array.getDimension(1, (int) context.getResources().getDimension(R.dimen.action_bar_default_height_material));
    array.recycle();
    // leave room for the toolbar unless it overlays the content
    contentParams.topMargin = windowActionBarOverlay ? 0 : abSize;
    contentFrame.addView(this.content, contentParams);
  }

  private void createRoot() {
    contentFrame = new FrameLayout(context);
    contentFrame.setFitsSystemWindows(true);
    ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    contentFrame.setLayoutParams(rootParams);
  }

  private void bindToolbar() {
    // With a parent given, inflate attaches the toolbar layout to contentFrame and returns
    // contentFrame, so the lookups below search the whole frame.
    View view = inflater.inflate(R.layout.toolbar, contentFrame);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    divider = view.findViewById(R.id.divider);
    // The back icon follows the theme, using the night variant in night mode.
    if (ThemeUtils.isNightMode(context)) {
      toolbar.setNavigationIcon(R.mipmap.ic_back_night);
    } else {
      toolbar.setNavigationIcon(R.mipmap.ic_back);
    }
  }

  public FrameLayout getContentFrame() {
    return contentFrame;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public View getDivider() {
    return divider;
  }

}
