/*
 * Sets a BannerHolder's banner field from the row view and clears it in unbind(). The lookup
 * throws if id banner is absent or is not a ConvenientBanner.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teldelor.cbgc.R;

public class NewsListRecyclerAdapter$BannerHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.BannerHolder target;

  public NewsListRecyclerAdapter$BannerHolder_ViewBinding(NewsListRecyclerAdapter.BannerHolder target,
      View source) {
    this.target = target;

    // Only the raw ConvenientBanner class is checked here, since generics are erased. The
    // NewsListItemEntity type argument of the field is not verified at runtime.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
