/*
 * Binds the profile screen's views into a ProfileFragment and sends taps to its navigation
 * methods. The constructor looks up each view by id in the given root and casts it where the field
 * needs a specific type. It keeps the six clickable views in fields of its own so that unbind can
 * detach their listeners. unbind nulls every bound field on the fragment and clears those
 * listeners. It can run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it stays set until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    private ProfileFragment target;

    /**
     * Clickable views are held here as well as on the target so their listeners can still be
     * removed after the target's fields are nulled.
     */
    private View favouriteBoxView;
    private View nightBoxView;
    private View historyBoxView;
    private View feedbackBoxView;
    private View setBoxView;
    private View avatarView;

    /**
     * Each lookup goes through findRequiredView, which throws when the id is absent from source;
     * the quoted description is used in that error. Each clickable view is stored on the target
     * before its listener is attached, so a failed lookup stops binding before any click can reach
     * a half-bound fragment.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing view reports
        // both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.box_my_favourite, "field 'favouriteBox' and method 'goMyFavourite'");
        // castView throws when the view found under this id is not a RelativeLayout, rather than
        // failing later on first use.
        target.favouriteBox = Utils.castView(view, R.id.box_my_favourite, "field 'favouriteBox'", RelativeLayout.class);
        favouriteBoxView = view;
        // DebouncingOnClickListener forwards through doClick and lets ButterKnife drop rapid
        // repeated taps, so goMyFavourite is not started twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goMyFavourite();
            }
        });
        target.favouriteTxt = Utils.findRequiredViewAsType(source, R.id.favourite_txt, "field 'favouriteTxt'", TextView.class);
        target.favouriteDivider = Utils.findRequiredView(source, R.id.favourite_divider, "field 'favouriteDivider'");
        view = Utils.findRequiredView(source, R.id.box_news_history, "field 'historyBox' and method 'goNewsHistory'");
        target.historyBox = Utils.castView(view, R.id.box_news_history, "field 'historyBox'", RelativeLayout.class);
        historyBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goNewsHistory();
            }
        });
        target.historyTxt = Utils.findRequiredViewAsType(source, R.id.history_txt, "field 'historyTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.box_feedback, "field 'feedbackBox' and method 'goFeedBack'");
        target.feedbackBox = Utils.castView(view, R.id.box_feedback, "field 'feedbackBox'", RelativeLayout.class);
        feedbackBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFeedBack();
            }
        });
        target.feedbackTxt = Utils.findRequiredViewAsType(source, R.id.feedback_txt, "field 'feedbackTxt'", TextView.class);
        target.feedBackDivider = Utils.findRequiredView(source, R.id.feedback_divider, "field 'feedBackDivider'");
        view = Utils.findRequiredView(source, R.id.box_set, "field 'setBox' and method 'goSet'");
        target.setBox = Utils.castView(view, R.id.box_set, "field 'setBox'", RelativeLayout.class);
        setBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSet();
            }
        });
        target.setTxt = Utils.findRequiredViewAsType(source, R.id.set_txt, "field 'setTxt'", TextView.class);
        target.setDivider = Utils.findRequiredView(source, R.id.set_divider, "field 'setDivider'");
        // Tapping the whole night row calls the fragment's switchNight() method; the SwitchCompat
        // inside it is bound separately to the field of the same name and gets no listener here.
        view = Utils.findRequiredView(source, R.id.box_night, "field 'nightBox' and method 'switchNight'");
        target.nightBox = Utils.castView(view, R.id.box_night, "field 'nightBox'", RelativeLayout.class);
        nightBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchNight();
            }
        });
        target.nightModeDivider = Utils.findRequiredView(source, R.id.night_mode_divider, "field 'nightModeDivider'");
        target.nightTxt = Utils.findRequiredViewAsType(source, R.id.night_txt, "field 'nightTxt'", TextView.class);
        target.mLayoutAll = Utils.findRequiredView(source, R.id.layout_all, "field 'mLayoutAll'");
        target.midDividerLayout = Utils.findRequiredView(source, R.id.mid_divider_layout, "field 'midDividerLayout'");
        target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
        // The avatar is the only clickable view bound as an ImageView; its tap goes to
        // goProfileOrLogin.
        view = Utils.findRequiredView(source, R.id.imageView_avatar, "field 'imageViewAvatar' and method 'goProfileOrLogin'");
        target.imageViewAvatar = Utils.castView(view, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goProfileOrLogin();
            }
        });
        // Field switchNight and method switchNight share a name; this line binds the field only.
        target.switchNight = Utils.findRequiredViewAsType(source, R.id.night_switch, "field 'switchNight'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        // The target is copied and this.target is cleared before any work, so a repeated unbind
        // throws instead of nulling fields a second time.
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favouriteBox = null;
        target.favouriteTxt = null;
        target.favouriteDivider = null;
        target.historyBox = null;
        target.historyTxt = null;
        target.feedbackBox = null;
        target.feedbackTxt = null;
        target.feedBackDivider = null;
        target.setBox = null;
        target.setTxt = null;
        target.setDivider = null;
        target.nightBox = null;
        target.nightModeDivider = null;
        target.nightTxt = null;
        target.mLayoutAll = null;
        target.midDividerLayout = null;
        target.textViewNickname = null;
        target.imageViewAvatar = null;
        target.switchNight = null;

        // Listeners are detached only after the target's fields are cleared, using the views saved
        // in this class.
        favouriteBoxView.setOnClickListener(null);
        favouriteBoxView = null;
        historyBoxView.setOnClickListener(null);
        historyBoxView = null;
        feedbackBoxView.setOnClickListener(null);
        feedbackBoxView = null;
        setBoxView.setOnClickListener(null);
        setBoxView = null;
        nightBoxView.setOnClickListener(null);
        nightBoxView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
