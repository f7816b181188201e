/*
 * Binds the parent GenericDetailFragment fields first, then attaches mVrView to the vr_view id.
 * Unbind also clears the parent's fields and then nulls mVrView.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverVrPlayerView;

public class VrVideoDetailFragment$$ViewBinder<T extends VrVideoDetailFragment> extends GenericDetailFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.vr_view, "field 'mVrView'");
    target.mVrView = finder.castView(view, R.id.vr_view, "field 'mVrView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mVrView = null;
  }
}
