/*
 * Builds the navigation drawer: a header with the saved user's nickname and rounded avatar, plus
 * menu boxes that open other screens, some after recording an analytics event. Cross-screen
 * actions travel over greenrobot EventBus. The fragment posts events to close the drawer and to
 * request AR permission, and it receives events that show or hide the AR entry, open the AR screen
 * and refresh the profile. Registration happens in onCreate and ends in onDestroy, which also
 * reports the total time the fragment spent resumed.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.armodule.VideoPlayback.VideoPlaybackActivity;
import com.teldelor.cbgc.event.ArDisplayEvent;
import com.teldelor.cbgc.event.ArPermissionRequestEvent;
import com.teldelor.cbgc.event.CloseDrawerEvent;
import com.teldelor.cbgc.event.GoArEvent;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.AboutActivity;
import com.teldelor.cbgc.ui.activity.InviteActivity;
import com.teldelor.cbgc.ui.activity.NewSearchActivity;
import com.teldelor.cbgc.ui.activity.NewsFavouriteActivity;
import com.teldelor.cbgc.ui.activity.NewsHistoryActivity;
import com.teldelor.cbgc.ui.activity.ProfileActivity;
import com.teldelor.cbgc.ui.activity.SetActivity;
import com.teldelor.cbgc.ui.activity.TopicListActivity;
import com.teldelor.cbgc.util.ImageOptions;

import java.util.HashMap;

public class CG_DrawerFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cg_drawer;
    }

    @Override
    public void initViews(View fragmentView) {
        super.initViews(fragmentView);
        adjustWeights();
        refreshProfile();
    }

    @BindView(R.id.box_content)
    LinearLayout boxContent;
    @BindView(R.id.box_holder)
    View boxHolder;
    @BindView(R.id.imageView_avatar_in_set)
    ImageView imageViewAvatar;
    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.box_ar)
    LinearLayout boxAR;

    /**
     * Splits the weighted space of the parent LinearLayout 0.861 to 0.139 between the menu content
     * and the holder strip. The weights sum to 1, so the content gets 86.1% of that space.
     */
    private void adjustWeights() {
        {
            // The cast requires each view to sit directly in a LinearLayout; LayoutParams of any
            // other type would throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boxContent.getLayoutParams();
            lp.weight = 0.861f;
            boxContent.setLayoutParams(lp);
        }

        {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boxHolder.getLayoutParams();
            lp.weight = 0.139f;
            boxHolder.setLayoutParams(lp);
        }
    }

    /**
     * Fills the header from the saved login when one exists, otherwise resets both views to the
     * defaults, so it can be called again after a profile change.
     */
    private void refreshProfile() {
        if (LoginManager.getSavedLogin().onSaved()) {
            textViewNickname.setText(LoginManager.getSavedLogin().getLoginResult().nickname);

            final String AVATAR_URL = LoginManager.getSavedLogin().getLoginResult().avatar;
            // 46 dp is converted to pixels for the current density, e.g. 92 px at density 2.0, and
            // used as the avatar's corner radius.
            int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getContext()
                    .getResources().getDisplayMetrics());
            // The default avatar is shown for an empty URL, while loading, and when loading fails.
            DisplayImageOptions options = ImageOptions.builder().
                    displayer(new RoundedBitmapDisplayer(cornerRadius)).
                    showImageForEmptyUri(R.mipmap.cg_avatar_default).
                    showImageOnLoading(R.mipmap.cg_avatar_default).
                    showImageOnFail(R.mipmap.cg_avatar_default).
                    build();
            ImageLoader.getInstance().displayImage(AVATAR_URL, imageViewAvatar, options);
        } else {
            textViewNickname.setText(getContext().getString(R.string.text_nickname_default));
            imageViewAvatar.setImageResource(R.mipmap.cg_avatar_default);
        }
    }

    /**
     * Tapping the holder strip only posts CloseDrawerEvent; closing the drawer is left to
     * whichever subscriber handles that event.
     */
    @OnClick(R.id.box_holder)
    public void clickHolder() {
        de.greenrobot.event.EventBus.getDefault().post(new CloseDrawerEvent());
    }

    @OnClick(R.id.imageView_avatar_in_set)
    public void clickAvatar() {
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), ProfileActivity.class);
    }

    @OnClick(R.id.box_history)
    public void clickHistory() {
        RecordManager.recordEvent(RecordManager.Where.TAB_MINE, RecordManager.Action.CLICK_RECENT_READ);
        Intent intent = new Intent(getContext(), NewsHistoryActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.box_set)
    public void clickSet() {
        Intent intent = new Intent(getContext(), SetActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.box_invite)
    public void clickInvite() {
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_INVI_CODE);
        Intent intent = new Intent(getContext(), InviteActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.box_service)
    public void clickService() {
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_SERVER);
        Intent intent = new Intent(getContext(), AboutActivity.class);
        // AboutActivity serves both the service and the market entries, and only the type extra
        // tells them apart: 10004 here, 10005 in clickMarket.
        intent.putExtra("type", 10004);
        this.startActivity(intent);
    }

    @OnClick(R.id.box_market)
    public void clickMarket() {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        intent.putExtra("type", 10005);
        this.startActivity(intent);
    }

    @OnClick(R.id.box_ar)
    public void clickAR() {
        // Does not open AR itself. Only a permission request is posted, and the AR screen is
        // started from the GoArEvent handler.
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_AR);
        ArPermissionRequestEvent event = new ArPermissionRequestEvent();
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    public void onEvent(ArDisplayEvent event) {
        if (boxAR != null) {
            // GONE also removes the box from the layout. The null check covers events that arrive
            // while the views are unbound.
            boxAR.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    public void onEvent(GoArEvent event) {
        Intent intent = new Intent(getContext(), VideoPlaybackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.box_topic_list)
    public void clickTopicList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 5);
        params.put("preFrom", 0);
        RecordManager.Action action = RecordManager.Action.CLICK_EVENT;
        RecordManager.Where where = RecordManager.Where.APP;
        RecordManager.recordEventWithParams(where, action, params);
        Intent topicListIntent = new Intent(getContext(), TopicListActivity.class);
        this.startActivity(topicListIntent);
    }

    @OnClick(R.id.btn_search)
    public void clickSearch() {
        Intent intent = new Intent(getContext(), NewSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.box_favourite)
    public void clickFavourite() {
        LoginManager.getSavedLogin().gotoLoginTarget(getContext(), NewsFavouriteActivity.class);
    }

    /**
     * Time of the latest onResume, in milliseconds.
     */
    protected long resumeTime;
    /**
     * Foreground time in milliseconds, summed over every resume and pause pair; onDestroy reports
     * it in whole seconds.
     */
    protected long usageTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 5);
        // Integer division drops the remainder, e.g. 2500 ms is reported as 2.
        params.put("time", usageTime/1000);
        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, params);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the span since the matching onResume; e.g. resuming at 10000 and pausing at 12500
        // adds 2500 ms.
        usageTime += System.currentTimeMillis() - resumeTime;
    }

    public void onEvent(ProfileUpdateEvent event) {
        // The event can arrive while views are not bound; initViews refreshes the profile again.
        if (textViewNickname != null && imageViewAvatar != null) {
            refreshProfile();
        }
    }
}
