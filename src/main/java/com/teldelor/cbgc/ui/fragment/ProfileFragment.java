/*
 * Builds the profile tab: the avatar and nickname from the saved login, rows that open history,
 * favourites, feedback, settings and the profile, and a switch that toggles night mode. Feedback,
 * favourites and the profile open through LoginManager's gotoLoginTarget, while history and
 * settings start their activities directly. The switch listener is attached in onResume and
 * removed in onPause. applyTheme repaints the rows, texts and dividers for the current mode on
 * initViews and on every refreshTheme. A ProfileUpdateEvent reloads the avatar and nickname.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.FeedbackActivity;
import com.teldelor.cbgc.ui.activity.NewsFavouriteActivity;
import com.teldelor.cbgc.ui.activity.NewsHistoryActivity;
import com.teldelor.cbgc.ui.activity.ProfileActivity;
import com.teldelor.cbgc.ui.activity.SetActivity;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ProfileFragment extends BaseFragment
{
    /**
     * The five clickable rows. applyTheme gives each of them the same background, chosen by mode.
     */
    @BindView(R.id.box_news_history)
    RelativeLayout historyBox;
    @BindView(R.id.box_my_favourite)
    RelativeLayout favouriteBox;
    @BindView(R.id.box_feedback)
    RelativeLayout feedbackBox;
    @BindView(R.id.box_set)
    RelativeLayout setBox;
    @BindView(R.id.box_night)
    RelativeLayout nightBox;
    @BindView(R.id.night_switch)
    SwitchCompat switchNight;
    private boolean nightChanging;
    @BindView(R.id.imageView_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.layout_all)
    View mLayoutAll;
    @BindView(R.id.mid_divider_layout)
    View midDividerLayout;
    @BindView(R.id.favourite_divider)
    View favouriteDivider;
    @BindView(R.id.night_mode_divider)
    View nightModeDivider;
    @BindView(R.id.feedback_divider)
    View feedBackDivider;
    @BindView(R.id.set_divider)
    View setDivider;
    @BindView(R.id.favourite_txt)
    TextView favouriteTxt;
    @BindView(R.id.history_txt)
    TextView historyTxt;
    @BindView(R.id.feedback_txt)
    TextView feedbackTxt;
    @BindView(R.id.night_txt)
    TextView nightTxt;
    @BindView(R.id.set_txt)
    TextView setTxt;

    @OnClick(R.id.box_set)
    public void goSet() {
        // Started from the fragment's context with no login step, unlike the feedback and
        // favourites rows.
        getContext().startActivity(new Intent(getContext(), SetActivity.class));
    }

    @OnClick(R.id.box_feedback)
    public void goFeedBack() {
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), FeedbackActivity.class);
    }


    @OnClick(R.id.box_news_history)
    public void goNewsHistory() {
        Intent intent = new Intent(getContext(), NewsHistoryActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.box_my_favourite)
    public void goMyFavourite() {
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), NewsFavouriteActivity.class);
    }


    @OnClick(R.id.box_profile)
    public void goProfileOrLogin() {
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), ProfileActivity.class);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        loadAvatar();
        applyTheme();
    }


    /**
     * Reports this screen to RecordManager as Where.MINE.
     */
    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.MINE;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.profile_title);
    }


    @Override
    public void refreshTheme() {
        super.refreshTheme();
        applyTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the nickname and avatar, both read from the saved login, when a ProfileUpdateEvent
     * arrives through the registration made in onCreate.
     */
    public void onEvent(ProfileUpdateEvent event) {
        loadAvatar();
    }


    @Override
    public void onPause() {
        super.onPause();
        // With the listener detached, setChecked calls made while paused, such as from applyTheme
        // on a theme refresh, only move the switch and never toggle the mode.
        switchNight.setOnCheckedChangeListener(null);
        nightChanging = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        switchNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Only a check state that differs from the current mode toggles it. setChecked
                // calls that merely match the mode, as syncNightSwitch makes, pass through with no
                // effect.
                if (isChecked != ThemeUtils.isNightMode(getContext())) {
                    // The toggle is posted 250 ms later on a Handler bound to this thread. It is
                    // applied to the activity on top of ActivityStack, not passed through this
                    // fragment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ThemeUtils.toggleNightMode(ActivityStack.getInstance().getTopActivity());
                        }
                    }, 250);
                    nightChanging = false;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("isOpen", isChecked);
                }

            }

        });
        // Runs after the listener is attached, so it can fire the listener. The state then matches
        // the mode, so nothing is toggled.
        syncNightSwitch();
    }

    @OnClick(R.id.light_theme_layout)
    public void switchNight() {
        // Tapping the row flips the switch. The switch reaches the listener, and so changes the
        // mode, only while the fragment is resumed.
        switchNight.setChecked(!switchNight.isChecked());
    }

    private void loadAvatar() {
        String url;
        DisplayImageOptions.Builder build;
        if (LoginManager.getSavedLogin().onSaved()) {
            textViewNickname.setText(LoginManager.getSavedLogin().getLoginResult().nickname);
            url = LoginManager.getSavedLogin().getLoginResult().avatar;
            // 46 dp converted to pixels, for example 138 px at a display density of 3.0, becomes
            // the RoundedBitmapDisplayer corner radius.
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getContext().getResources().getDisplayMetrics());
            build = ImageOptions.defaultBuilder().displayer(new RoundedBitmapDisplayer(avatarSize)).showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnLoading(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default);
        } else {
            textViewNickname.setText(getContext().getString(R.string.text_nickname_default));
            url = "drawable://" + R.mipmap.ic_avatar_default;
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getContext().getResources().getDisplayMetrics());
            build = ImageOptions.defaultBuilder().showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default).showImageOnLoading(R.mipmap.ic_avatar_default).displayer(new RoundedBitmapDisplayer(avatarSize));
        }
        DisplayImageOptions options = build.build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageViewAvatar, options);
    }

    private void syncNightSwitch() {
        if (ThemeUtils.isNightMode(getContext())) {
            switchNight.setChecked(true);
        } else {
            switchNight.setChecked(false);
        }
    }

    /**
     * Runs on initViews and on each refreshTheme. Box backgrounds are picked by mode, and text and
     * divider colours are read from the theme attributes each time.
     */
    private void applyTheme() {
        // The switch is synced first. If the listener is attached this can fire it, but with a
        // matching state nothing is toggled.
        syncNightSwitch();
        if (ThemeUtils.isNightMode(getContext())) {
            historyBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_night_menu_bg));
            favouriteBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_night_menu_bg));
            feedbackBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_night_menu_bg));
            setBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_night_menu_bg));
            nightBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_night_menu_bg));
        } else {
            historyBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_menu_bg));
            favouriteBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_menu_bg));
            feedbackBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_menu_bg));
            setBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_menu_bg));
            nightBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.profile_menu_bg));
        }
        // The page background reads attribute g3, all six texts read b2, and all five dividers
        // read g5.
        mLayoutAll.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g3));
        textViewNickname.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        favouriteTxt.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        historyTxt.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        feedbackTxt.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        nightTxt.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        setTxt.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        midDividerLayout.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
        favouriteDivider.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
        nightModeDivider.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
        feedBackDivider.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
        setDivider.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
    }
}
