/*
 * Wires a SetActivity's views for ButterKnife. The constructor looks up each view by id in the
 * source hierarchy and casts it into the matching field of the activity. For clickable rows it
 * also attaches a debouncing listener that calls the activity's handler method. Views that carry a
 * listener are kept in this object's own fields so unbind() can detach those listeners later.
 * unbind() may run once; it clears the activity's view fields and the listeners together.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the bindings as cleared.
   */
  private SetActivity target;

  /**
   * One field per clickable view, kept only so unbind() can remove its listener. The rl_mute view
   * has such a field even though the activity gets no field for it.
   */
  private View viewButtonLogout;

  private View viewTvSmall;

  private View viewTvNormal;

  private View viewTvLarge;

  private View viewRlClear;

  private View viewRlVersion;

  private View viewRlNotice;

  private View viewItemAbout;

  private View viewItemAuth;

  private View viewRlMute;

  /**
   * Each lookup fails at once when the id is absent from source, and the quoted description is
   * used in the error, so the layout must contain every id below. The same local view variable is
   * reused for each lookup and listener pair.
   */
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view needs both a field and a click
    // handler. The plain findRequiredViewAsType calls below are for views that get a field only.
    view = Utils.findRequiredView(source, R.id.button_logout, "field 'buttonLogout' and method 'logout'");
    target.buttonLogout = Utils.castView(view, R.id.button_logout, "field 'buttonLogout'", TextView.class);
    viewButtonLogout = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a fast double tap calls logout() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.sc_notify = Utils.findRequiredViewAsType(source, R.id.sc_notify, "field 'sc_notify'", SwitchCompat.class);
    target.sc_mute = Utils.findRequiredViewAsType(source, R.id.sc_mute, "field 'sc_mute'", SwitchCompat.class);
    // The three text-size choices each route to their own handler: small(), normal() and large().
    view = Utils.findRequiredView(source, R.id.tv_small, "field 'tv_small' and method 'small'");
    target.tv_small = Utils.castView(view, R.id.tv_small, "field 'tv_small'", TextView.class);
    viewTvSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.small();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tv_normal' and method 'normal'");
    target.tv_normal = Utils.castView(view, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    viewTvNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.normal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_large, "field 'tv_large' and method 'large'");
    target.tv_large = Utils.castView(view, R.id.tv_large, "field 'tv_large'", TextView.class);
    viewTvLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.large();
      }
    });
    // The field pw_loading is bound to the view with id progress, not to an id that matches its
    // name.
    target.pw_loading = Utils.findRequiredViewAsType(source, R.id.progress, "field 'pw_loading'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'clearBox' and method 'clear'");
    target.clearBox = Utils.castView(view, R.id.rl_clear, "field 'clearBox'", RelativeLayout.class);
    viewRlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'verBox' and method 'version'");
    target.verBox = Utils.castView(view, R.id.rl_version, "field 'verBox'", RelativeLayout.class);
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.version();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'noticeBox' and method 'switchNotice'");
    target.noticeBox = Utils.castView(view, R.id.rl_notice, "field 'noticeBox'", RelativeLayout.class);
    viewRlNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchNotice();
      }
    });
    // sizeBox gets a field but no listener, unlike the other rows.
    target.sizeBox = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'sizeBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_about, "field 'aboutBox' and method 'goAbout'");
    target.aboutBox = Utils.castView(view, R.id.item_about, "field 'aboutBox'", RelativeLayout.class);
    viewItemAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auth, "field 'authBox' and method 'goAuth'");
    target.authBox = Utils.castView(view, R.id.item_auth, "field 'authBox'", RelativeLayout.class);
    viewItemAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAuth();
      }
    });
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
    // The mute row is looked up only for its click; its switch is reached through sc_mute.
    view = Utils.findRequiredView(source, R.id.rl_mute, "method 'switchMute'");
    viewRlMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchMute();
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind() throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views. Code in the activity
    // that reads these fields afterwards gets null.
    target.buttonLogout = null;
    target.tv_version = null;
    target.sc_notify = null;
    target.sc_mute = null;
    target.tv_small = null;
    target.tv_normal = null;
    target.tv_large = null;
    target.pw_loading = null;
    target.clearBox = null;
    target.verBox = null;
    target.noticeBox = null;
    target.sizeBox = null;
    target.aboutBox = null;
    target.authBox = null;
    target.myToolBarLayout = null;

    // Removing each listener drops the anonymous class's reference to the target, so a late click
    // cannot call into the unbound activity.
    viewButtonLogout.setOnClickListener(null);
    viewButtonLogout = null;
    viewTvSmall.setOnClickListener(null);
    viewTvSmall = null;
    viewTvNormal.setOnClickListener(null);
    viewTvNormal = null;
    viewTvLarge.setOnClickListener(null);
    viewTvLarge = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewRlNotice.setOnClickListener(null);
    viewRlNotice = null;
    viewItemAbout.setOnClickListener(null);
    viewItemAbout = null;
    viewItemAuth.setOnClickListener(null);
    viewItemAuth = null;
    viewRlMute.setOnClickListener(null);
    viewRlMute = null;
  }
}
