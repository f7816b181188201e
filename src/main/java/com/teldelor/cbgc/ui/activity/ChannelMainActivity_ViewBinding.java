/*
 * Looks up the toolbar, subscribe text view and list container in a root view, stores them in
 * ChannelMainActivity's fields, and sends clicks on the subscribe view to subscribeOrUnsubscribe
 * through a debouncing listener. The constructor does all the lookups, and unbind undoes them.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SubscribeTextView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class ChannelMainActivity_ViewBinding implements Unbinder {
	private ChannelMainActivity target;

	/**
	 * Kept so unbind can detach the click listener after the target's fields are cleared.
	 */
	private View subscribeClickView;

	public ChannelMainActivity_ViewBinding(ChannelMainActivity target, View source) {
		this.target = target;

		target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
		View view;
		// The same view backs both the field and the click handler, so it is looked up once and
		// then cast.
		view = Utils.findRequiredView(source, R.id.textView_subscribe, "field 'subscribeTextView' and method 'subscribeOrUnsubscribe'");
		target.subscribeTextView = Utils.castView(view, R.id.textView_subscribe, "field 'subscribeTextView'", SubscribeTextView.class);
		subscribeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.subscribeOrUnsubscribe();
			}
		});
		target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
	}

	@Override
	public void unbind() {
		ChannelMainActivity target = this.target;
		// A second unbind call throws, because the target is nulled on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.myToolBarLayout = null;
		target.subscribeTextView = null;
		target.superRecyclerView = null;

		subscribeClickView.setOnClickListener(null);
		subscribeClickView = null;
	}
}
