/*
 * Wires LiveSubscribeView's share, content and subscribe views from the inflated layout and routes
 * taps on share and subscribe to the target's methods of the same names. bind must run after the
 * layout exists, because each lookup is required and fails when its id is missing. unbind only
 * clears the three fields and leaves the click listeners in place.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldelor.cbgc.R;

public class LiveSubscribeView$$ViewBinder<T extends com.teldelor.cbgc.ui.view.LiveSubscribeView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        // ButterKnife's debouncing listener filters rapid repeat taps before doClick runs, so a
        // burst of taps reaches target.share() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        target.content = finder
                .castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'subscribe'");
        target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subscribe();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.share = null;
        target.content = null;
        target.subscribe = null;
    }
}
