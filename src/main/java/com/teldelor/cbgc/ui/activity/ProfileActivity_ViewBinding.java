/*
 * Connects ProfileActivity's annotated fields and click handlers to the inflated layout, and
 * undoes that in unbind. The constructor finds each required view in the source view and stores it
 * into the activity's field. For the six row boxes it also attaches a debounced click listener
 * that calls the matching handler, and keeps each box view so its listener can be detached later.
 * unbind clears every field and listener, and it can succeed only once per binding.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
	 */
	private ProfileActivity target;

	/**
	 * Kept only so unbind can remove this row's click listener; the other five box fields serve
	 * the same purpose.
	 */
	private View boxPhoneView;

	private View avatarBoxView;

	private View ageBoxView;

	private View nicknameBoxView;

	private View genderBoxView;

	private View pwdModifyBoxView;

	public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
		this.target = target;

		View view;
		// When the layout lacks the id, findRequiredView throws an exception that quotes the given
		// field and method description, so a renamed or removed id fails at bind time.
		view = Utils.findRequiredView(source, R.id.box_phone, "field 'boxPhone' and method 'setPhone'");
		target.boxPhone = Utils.castView(view, R.id.box_phone, "field 'boxPhone'", RelativeLayout.class);
		boxPhoneView = view;
		// The debouncing listener drops a second click posted before the first has been handled,
		// so a double tap runs setPhone once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.setPhone();
			}
		});
		view = Utils.findRequiredView(source, R.id.box_avatar, "field 'avatarBox' and method 'setAvatar'");
		target.avatarBox = Utils.castView(view, R.id.box_avatar, "field 'avatarBox'", RelativeLayout.class);
		avatarBoxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.setAvatar();
			}
		});
		view = Utils.findRequiredView(source, R.id.box_age, "field 'ageBox' and method 'setAge'");
		target.ageBox = Utils.castView(view, R.id.box_age, "field 'ageBox'", RelativeLayout.class);
		ageBoxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.setAge();
			}
		});
		view = Utils.findRequiredView(source, R.id.box_nickname, "field 'nicknameBox' and method 'setNickname'");
		target.nicknameBox = Utils.castView(view, R.id.box_nickname, "field 'nicknameBox'", RelativeLayout.class);
		nicknameBoxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.setNickname();
			}
		});
		view = Utils.findRequiredView(source, R.id.box_gender, "field 'genderBox' and method 'setGender'");
		target.genderBox = Utils.castView(view, R.id.box_gender, "field 'genderBox'", RelativeLayout.class);
		genderBoxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.setGender();
			}
		});
		view = Utils.findRequiredView(source, R.id.box_password_modify, "field 'pwdModifyBox' and method 'modifyPassword'");
		target.pwdModifyBox = Utils.castView(view, R.id.box_password_modify, "field 'pwdModifyBox'", RelativeLayout.class);
		pwdModifyBoxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.modifyPassword();
			}
		});
		// These views have no click handlers, so they are bound by type and no separate view
		// reference is kept.
		target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
		target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
		target.textViewGender = Utils.findRequiredViewAsType(source, R.id.textView_gender, "field 'textViewGender'", TextView.class);
		target.textViewAge = Utils.findRequiredViewAsType(source, R.id.textView_age, "field 'textViewAge'", TextView.class);
		target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
		target.imageViewPhoneArrow = Utils.findRequiredViewAsType(source, R.id.imageViewPhoneArrow, "field 'imageViewPhoneArrow'", ImageView.class);
		target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
	}

	@Override
	public void unbind() {
		ProfileActivity target = this.target;
		// A second unbind throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// Releases every bound view from the activity so they are not held after the binding ends.
		target.boxPhone = null;
		target.avatarBox = null;
		target.ageBox = null;
		target.nicknameBox = null;
		target.genderBox = null;
		target.pwdModifyBox = null;
		target.imageViewAvatar = null;
		target.textViewNickname = null;
		target.textViewGender = null;
		target.textViewAge = null;
		target.textViewPhone = null;
		target.imageViewPhoneArrow = null;
		target.myToolBarLayout = null;

		// Removing the listeners drops their captured reference to the activity before the stored
		// box views are released.
		boxPhoneView.setOnClickListener(null);
		boxPhoneView = null;
		avatarBoxView.setOnClickListener(null);
		avatarBoxView = null;
		ageBoxView.setOnClickListener(null);
		ageBoxView = null;
		nicknameBoxView.setOnClickListener(null);
		nicknameBoxView = null;
		genderBoxView.setOnClickListener(null);
		genderBoxView = null;
		pwdModifyBoxView.setOnClickListener(null);
		pwdModifyBoxView = null;
	}
}
