/*
 * Butter Knife binding for WebSocketDetailFragment: the constructor finds the required bottom_bar
 * view as a CommentBottomBar and assigns it to mBottomBar. unbind clears it once, and any later
 * call throws an IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;

public class WebSocketDetailFragment_ViewBinding implements Unbinder {
  private WebSocketDetailFragment target;

  public WebSocketDetailFragment_ViewBinding(WebSocketDetailFragment target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", CommentBottomBar.class);
  }

  @Override
  public void unbind() {
    WebSocketDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
