/*
 * Shows the drawer panel: the signed-in user's nickname and round avatar, a night-mode toggle, and
 * entries that open other screens. Construction inflates drawer_view_layout, binds the fields and
 * calls refreshUserInfo, which reads LoginManager's saved login and then updates the moon icon. A
 * ProfileUpdateEvent delivered by EventBus on the main thread repeats that refresh. Registration
 * happens at construction and again on attach if needed, and detaching unregisters. Every entry
 * first notifies the optional DrawerClickListener and then starts an activity; some entries are
 * routed through the login state.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.activity.FeedbackActivity;
import com.teldelor.cbgc.ui.activity.LoginActivity;
import com.teldelor.cbgc.ui.activity.MyMsgActivity;
import com.teldelor.cbgc.ui.activity.NewsBoxActivity;
import com.teldelor.cbgc.ui.activity.NewsFavouriteActivity;
import com.teldelor.cbgc.ui.activity.NewsHistoryActivity;
import com.teldelor.cbgc.ui.activity.OfflineDownLoadActivity;
import com.teldelor.cbgc.ui.activity.ProfileActivity;
import com.teldelor.cbgc.ui.activity.SetActivity;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils;

import de.greenrobot.event.EventBus;

public class DrawerView extends LinearLayout {

    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.imageView_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.textView_night)
    TextView textViewNight;
    /**
     * Optional. Each entry handler checks it for null before calling onDrawerItemClick.
     */
    private DrawerClickListener clickListener;

    public DrawerView(Context context) {
        super(context);
        init();
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registration makes ProfileUpdateEvent refresh the nickname and avatar while this view
        // is attached to a window.
        EventBus.getDefault().register(this);

        // Inflation and binding must finish before refreshUserInfo, which writes to the bound text
        // and image views.
        LayoutInflater.from(getContext()).inflate(R.layout.drawer_view_layout, this, true);
        ButterKnife.bind(this);
        refreshUserInfo();
    }

    /**
     * Both branches build the same round display, with the default avatar for empty, loading and
     * failed loads. They differ only in the nickname text and the image source. The 46dp corner
     * radius is converted with the display metrics, e.g. 92 px at density 2.0.
     */
    private void refreshUserInfo() {

        String imageUrl;
        DisplayImageOptions.Builder builder;
        // onSaved selects the signed-in branch, in which the nickname and avatar URL come from the
        // stored login result.
        if (LoginManager.getSavedLogin().onSaved()) {
            textViewNickname.setText(LoginManager.getSavedLogin().getLoginResult().nickname);
            imageUrl = LoginManager.getSavedLogin().getLoginResult().avatar;
            int roundSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getContext().getResources().getDisplayMetrics());
            builder = ImageOptions.newBuilder().displayer(new RoundedBitmapDisplayer(roundSize)).showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnLoading(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default);
        } else {
            textViewNickname.setText(getContext().getString(R.string.text_nickname_default));
            imageUrl = "drawable://" + R.mipmap.ic_avatar_default;
            int roundSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getContext().getResources().getDisplayMetrics());
            builder = ImageOptions.newBuilder().showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default).showImageOnLoading(R.mipmap.ic_avatar_default).displayer(new RoundedBitmapDisplayer(roundSize));
        }

        // Loads asynchronously into imageViewAvatar. An empty avatar URL shows the default avatar
        // through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(imageUrl, imageViewAvatar, builder.build());

        refreshNightIcon();

    }

    /**
     * The pressed moon icon marks night mode as on. The drawable is placed on the left of
     * textViewNight at its intrinsic bounds.
     */
    private void refreshNightIcon() {
        if (ThemeUtils.isNightMode(getContext())) {
            textViewNight.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawer_moon_pressed),
                    null, null, null);
        } else {
            textViewNight.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawer_moon),
                    null, null, null);
        }
    }

    /**
     * Casts the context to BaseActivity, so this view must be inflated with a BaseActivity
     * context. Any other context throws ClassCastException on tap.
     */
    @OnClick(R.id.textView_night)
    public void changeTheme() {
        ThemeUtils.toggleNightMode((BaseActivity) getContext());
    }

    @OnClick(R.id.box_feedback)
    public void goFeedBack() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        // Feedback, favourites and profile all pass their destination class to gotoLoginTarget,
        // which chooses where to go from the saved login.
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), FeedbackActivity.class);
    }

    @OnClick(R.id.box_my_favourite)
    public void goMyFavourite() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), NewsFavouriteActivity.class);
    }

    @OnClick(R.id.box_my_message)
    public void goMyMessage() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        // The login check is made inline here: when signed out, LoginActivity opens instead of
        // MyMsgActivity.
        if (LoginManager.getSavedLogin().onSaved()) {
            getContext().startActivity(new Intent(getContext(), MyMsgActivity.class));
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
    }

    /**
     * News box, history, offline download and settings open with no login check.
     */
    @OnClick(R.id.box_news_box)
    public void goNewsBox() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        getContext().startActivity(new Intent(getContext(), NewsBoxActivity.class));
    }

    @OnClick(R.id.box_news_history)
    public void goNewsHistory() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        getContext().startActivity(new Intent(getContext(), NewsHistoryActivity.class));
    }

    @OnClick(R.id.box_offline_download)
    public void goOfflineDownload() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        getContext().startActivity(new Intent(getContext(), OfflineDownLoadActivity.class));
    }

    @OnClick(R.id.imageView_avatar)
    public void goProfileOrLogin() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), ProfileActivity.class);
    }

    @OnClick(R.id.textView_set)
    public void goSet() {
        if (clickListener != null)
            clickListener.onDrawerItemClick();
        getContext().startActivity(new Intent(getContext(), SetActivity.class));
    }

    /**
     * Called by EventBus on the main thread for each posted ProfileUpdateEvent while this view is
     * registered, so updating views here is allowed. It re-reads the saved login and reloads the
     * nickname, avatar and moon icon.
     */
    public void onEventMainThread(ProfileUpdateEvent event) {
        refreshUserInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration, because init has already registered and EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen.
        // Re-attaching registers again through onAttachedToWindow.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setOnClickViewListener(DrawerClickListener listener) {
        this.clickListener = listener;
    }

    public interface DrawerClickListener {
        void onDrawerItemClick();
    }
}
