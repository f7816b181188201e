/*
 * Connects DetailMoreMenuPop's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. It attaches debouncing click listeners that forward to changeFontSize for the three
 * size views and to cancel for the cancel view. unbind clears the target's fields and those
 * listeners, and may run only once.
 */
package com.teldelor.cbgc.ui.widget2;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class DetailMoreMenuPop_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; unbind checks it to detect a second call.
     */
    private DetailMoreMenuPop target;

    /**
     * Kept so that unbind can remove the click listeners from these four views.
     */
    private View bigView;
    private View middleView;
    private View smallView;
    private View cancelView;

    public DetailMoreMenuPop_ViewBinding(final DetailMoreMenuPop target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is absent from the layout, using the quoted
        // description in the message. A layout missing any of these views therefore fails at bind
        // time.
        target.mThemeSwitch = Utils.findRequiredViewAsType(source, R.id.theme_switch, "field 'mThemeSwitch'", SwitchCompat.class);
        target.mThemeMode = Utils.findRequiredViewAsType(source, R.id.theme_mode, "field 'mThemeMode'", TextView.class);
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        // The same view is both the mBig field and the click source for changeFontSize, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.big, "field 'mBig' and method 'changeFontSize'");
        target.mBig = Utils.castView(view, R.id.big, "field 'mBig'", TextView.class);
        bigView = view;
        // A debouncing listener ignores rapid repeat clicks, so a fast double tap does not run
        // changeFontSize twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeFontSize(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.middle, "field 'mMiddle' and method 'changeFontSize'");
        target.mMiddle = Utils.castView(view, R.id.middle, "field 'mMiddle'", TextView.class);
        middleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeFontSize(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.small, "field 'mSmall' and method 'changeFontSize'");
        target.mSmall = Utils.castView(view, R.id.small, "field 'mSmall'", TextView.class);
        smallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeFontSize(v);
            }
        });
        // cancel takes no view argument, so this listener calls it without passing v.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
        target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
        target.mFontSize = Utils.findRequiredViewAsType(source, R.id.font_size, "field 'mFontSize'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailMoreMenuPop target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mThemeSwitch = null;
        target.mThemeMode = null;
        target.mRoot = null;
        target.mBig = null;
        target.mMiddle = null;
        target.mSmall = null;
        target.mCancel = null;
        target.mDivider2 = null;
        target.mDivider3 = null;
        target.mFontSize = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference target.
        bigView.setOnClickListener(null);
        bigView = null;
        middleView.setOnClickListener(null);
        middleView = null;
        smallView.setOnClickListener(null);
        smallView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
