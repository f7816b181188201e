/*
 * Connects CG_SplashActivity's @BindView fields and its skip click to views inside the given
 * source view. The constructor looks up each view by id and assigns it to the activity, wiring
 * skip_ad to target.skip() through a DebouncingOnClickListener. unbind later clears those fields
 * and the listener, and can run only once.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.GuideViewPager;

public class CG_SplashActivity_ViewBinding implements Unbinder {
  private CG_SplashActivity target;

  private View skipAdView;

  public CG_SplashActivity_ViewBinding(final CG_SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent from source, naming the field in its
    // message.
    target.remainTime = Utils.findRequiredViewAsType(source, R.id.ad_remain_time, "field 'remainTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_ad, "field 'skipAd' and method 'skip'");
    target.skipAd = Utils.castView(view, R.id.skip_ad, "field 'skipAd'", ViewGroup.class);
    // The skip view is kept so unbind can remove its click listener.
    skipAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skip();
      }
    });
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
    target.mNormalContainer = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'mNormalContainer'", ViewGroup.class);
    target.mGuider = Utils.findRequiredViewAsType(source, R.id.guide_view_pager, "field 'mGuider'", GuideViewPager.class);
  }

  @Override
  public void unbind() {
    CG_SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above instead of clearing
    // the fields again.
    this.target = null;

    target.remainTime = null;
    target.skipAd = null;
    target.ad = null;
    target.mNormalContainer = null;
    target.mGuider = null;

    skipAdView.setOnClickListener(null);
    skipAdView = null;
  }
}
