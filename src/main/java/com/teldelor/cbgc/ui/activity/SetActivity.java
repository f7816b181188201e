/*
 * Runs the settings screen: clearing cached files, choosing one of three text sizes, push and mute
 * switches, a version check, the about and auth pages, and logout. initViews sets up each control
 * from stored preferences before attaching change listeners. Most handlers save the new value,
 * update the view, then record an analytics event through RecordManager plus a numeric code via
 * trackSettingAction. Disk work runs on TaskExecutor's background thread and hands back through
 * the handler field, so view changes happen on the main thread.
 */
package com.teldelor.cbgc.ui.activity;

import android.app.Notification;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.AppUpgrader;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.NotificationSettings;
import com.teldelor.cbgc.util.TextSizePrefs;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

  @BindView(R.id.sc_notify)
  SwitchCompat sc_notify;
  @BindView(R.id.sc_mute)
  SwitchCompat sc_mute;
  @BindView(R.id.tv_small)
  TextView tv_small;
  @BindView(R.id.tv_normal)
  TextView tv_normal;
  @BindView(R.id.tv_large)
  TextView tv_large;
  @BindView(R.id.button_logout)
  TextView buttonLogout;
  @BindView(R.id.rl_clear)
  RelativeLayout clearBox;
  @BindView(R.id.rl_notice)
  RelativeLayout noticeBox;
  @BindView(R.id.rl_version)
  RelativeLayout verBox;
  @BindView(R.id.rl_size)
  RelativeLayout sizeBox;
  @BindView(R.id.item_about)
  RelativeLayout aboutBox;
  @BindView(R.id.item_auth)
  RelativeLayout authBox;
  @BindView(R.id.tv_version)
  TextView tv_version;

  @BindView(R.id.progress)
  ProgressWheel pw_loading;
  @BindView(R.id.my_toolbar)
  CoverToolBarLayout myToolBarLayout;

  /**
   * Bound to the looper of the thread that constructs the activity, the main thread, so runnables
   * posted from background tasks touch views there.
   */
  private Handler handler = new Handler();

  /**
   * Colours the three size labels from the given theme attributes, in the order small, normal,
   * large; callers pass r1 for the selected size and b2 for the other two. The attributes are read
   * from the resource the theme resolves for R.style.DayMode, and a missing colour falls back to
   * 0. The TypedArray must be recycled once read.
   */
  private void applyTextColors(int smallAttrRes, int normalAttrRes, int largeAttrRes) {
    TypedValue typedValue = new TypedValue();
    getTheme().resolveAttribute(R.style.DayMode, typedValue, true);

    int[] attrs = new int[]{smallAttrRes, normalAttrRes, largeAttrRes};
    TypedArray ta = obtainStyledAttributes(typedValue.resourceId, attrs);
    tv_small.setTextColor(ta.getColor(0, 0));
    tv_normal.setTextColor(ta.getColor(1, 0));
    tv_large.setTextColor(ta.getColor(2, 0));
    ta.recycle();
  }

  /**
   * Records SET_MODIFY with the caller's code under "type": 7 from the size handlers, 8 from
   * clear, 9 from the push switch, 10 from version and 12 from goAbout.
   */
  private void trackSettingAction(int index) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("type", index);
    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_MODIFY, map);
  }

  @OnClick(R.id.rl_clear)
  void clear() {
    // Deletion starts only when the dialog's confirm button is pressed; the cancel button has no
    // listener.
    ToastUtil.showDialog(this, null, getString(R.string.clear_confirm), getString(R.string.clear),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (pw_loading != null) {
              pw_loading.setVisibility(View.VISIBLE);
            }
            // The files directory is deleted off the main thread; completion is posted through
            // handler, so the wheel and the toast are updated on the main thread.
            TaskExecutor.getInstance().execute(new Runnable() {
              @Override
              public void run() {
                FileUtils.deleteFile(SetActivity.this, FileUtils.getAppFilesDir
                    (SetActivity.this));
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    if (pw_loading != null) {
                      pw_loading.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(getApplicationContext(), R.string.clear_coach_success);
                  }
                });
              }
            });
          }
        }, getString(R.string.cancel), null);
    // These records run when the dialog is shown, not when the user confirms, so a cancelled clear
    // is still counted.
    RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLEAR_CACHE);
    trackSettingAction(8);
  }

  @OnClick(R.id.item_about)
  public void goAbout() {
    Intent intent = new Intent(this, AboutActivity.class);
    // goAuth opens the same activity and differs only in this "type" value; only this path records
    // events.
    intent.putExtra("type", 10002);
    startActivity(intent);
    RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_ABOUT);
    trackSettingAction(12);
  }

  @OnClick(R.id.item_auth)
  public void goAuth() {
    Intent intent = new Intent(this, AboutActivity.class);
    intent.putExtra("type", 10003);
    startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_set;
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Logout is shown only while a saved login exists.
    if (!LoginManager.getSavedLogin().onSaved()) {
      buttonLogout.setVisibility(View.GONE);
    } else {
      buttonLogout.setVisibility(View.VISIBLE);
    }

    // Works out the size of the app files directory off the main thread; the progress wheel is
    // then hidden on the main thread whether that succeeds or throws.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          FileUtils.formatFileSize(FileUtils.getDirSize(FileUtils.getAppFilesDir
              (getApplicationContext())));
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (pw_loading != null) {
                pw_loading.setVisibility(View.GONE);
              }
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (pw_loading != null) {
                pw_loading.setVisibility(View.GONE);
              }
            }
          });
        }
      }
    });
    tv_version.setText(getString(R.string.set_version_text, FileUtils.getVersionName
        (this)));

    // Any value other than 1 or 2 is treated as large, so 3, for example, highlights tv_large.
    int textSize = TextSizePrefs.getTextSize(this);
    if (textSize == 1) {
      applyTextColors(R.attr.r1, R.attr.b2, R.attr.b2);
    } else if (textSize == 2) {
      applyTextColors(R.attr.b2, R.attr.r1, R.attr.b2);
    } else {
      applyTextColors(R.attr.b2, R.attr.b2, R.attr.r1);
    }

    // The stored state is applied before the listener is attached, so setting it does not save it
    // again, restart push or record an event.
    sc_notify.setChecked(NotificationSettings.getInstance().isPushEnabled(this));
    sc_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettings.getInstance().setPushEnabled(SetActivity.this, isChecked);
        if (isChecked) {
          JPushInterface.resumePush(getApplicationContext());
        } else {
          JPushInterface.stopPush(getApplicationContext());
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("isOpen", isChecked);
        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_PUSH, map);
        trackSettingAction(9);
      }
    });

    sc_mute.setChecked(NotificationSettings.getInstance().isMuted(this));
    sc_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettings.getInstance().setMuted(SetActivity.this, isChecked);
        // A fresh builder is registered under id 1 on each change, replacing the earlier one, with
        // the launcher icon in the status bar.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(SetActivity
            .this);
        builder.statusBarDrawable = R.mipmap.ic_cover_launcher;
        if (isChecked) {
          // Muting sets JPush's silence window from 23:01 to 23:00, which wraps past midnight to
          // cover all but one minute of the day, and limits the notification defaults to
          // vibration.
          JPushInterface.setSilenceTime(SetActivity.this, 23, 1, 23, 0);
          builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        } else {
          builder.notificationDefaults = Notification.DEFAULT_ALL;
          // Unmuting restores all notification defaults and sets the silence start and end both to
          // 00:00.
          JPushInterface.setSilenceTime(SetActivity.this, 0, 0, 0, 0);
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
      }
    });

    // Menu rows get night or day backgrounds to match the current theme; the toolbar colour and
    // back icon below are applied in either mode.
    if (ThemeUtils.isNightMode(this)) {
      clearBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
      noticeBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
      verBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
      sizeBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
      aboutBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
      authBox.setBackgroundResource(R.drawable.profile_night_menu_bg);
    } else {
      clearBox.setBackgroundResource(R.drawable.profile_menu_bg);
      noticeBox.setBackgroundResource(R.drawable.profile_menu_bg);
      verBox.setBackgroundResource(R.drawable.profile_menu_bg);
      sizeBox.setBackgroundResource(R.drawable.profile_menu_bg);
      aboutBox.setBackgroundResource(R.drawable.profile_menu_bg);
      authBox.setBackgroundResource(R.drawable.profile_menu_bg);
    }
    myToolBarLayout.setBackgroundColor(getResources().getColor(R.color.tablayout_bg));
    myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
  }

  @OnClick(R.id.tv_large)
  void large() {
    // Each size handler saves the choice, moves the r1 highlight to its own label, and records the
    // size as the ordinal of RecordManager.TextSize, followed by code 7.
    TextSizePrefs.setTextSizeLarge(this);
    applyTextColors(R.attr.b2, R.attr.b2, R.attr.r1);

    HashMap<String, Object> map = new HashMap<>();
    map.put("size", RecordManager.TextSize.L.ordinal());
    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_TEXT_SIZE, map);
    trackSettingAction(7);
  }

  @OnClick(R.id.button_logout)
  public void logout() {
    // Restores the saved login from storage, calls clearNewsCategory3 and clearNewsCategory2, and
    // refetches channels before closing; LOG_OUT is still recorded after finish, since finish does
    // not end this method.
    LoginManager.getSavedLogin().restoreFromStorage();
    DbManager.getInstance().clearNewsCategory3();
    DbManager.getInstance().clearNewsCategory2();
    ChannelLoader.fetchMyChannels(getApplicationContext());
    finish();

    RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.LOG_OUT);
  }

  @Override
  public RecordManager.Where getRecordWhere() {
    return RecordManager.Where.SET;
  }

  @OnClick(R.id.tv_normal)
  void normal() {
    TextSizePrefs.setTextSizeMedium(this);
    applyTextColors(R.attr.b2, R.attr.r1, R.attr.b2);

    HashMap<String, Object> map = new HashMap<>();
    map.put("size", RecordManager.TextSize.M.ordinal());
    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_TEXT_SIZE, map);
    trackSettingAction(7);
  }

  @OnClick(R.id.tv_small)
  void small() {
    TextSizePrefs.setTextSizeSmall(this);
    applyTextColors(R.attr.r1, R.attr.b2, R.attr.b2);

    HashMap<String, Object> map = new HashMap<>();
    map.put("size", RecordManager.TextSize.S.ordinal());
    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_TEXT_SIZE, map);
    trackSettingAction(7);
  }

  @OnClick(R.id.rl_mute)
  void switchMute() {
    // Tapping the row flips the switch, which fires its change listener, so the saving and push
    // changes happen there.
    sc_mute.setChecked(!sc_mute.isChecked());
  }

  @OnClick(R.id.rl_notice)
  void switchNotice() {
    // As in switchMute, the switch's listener does the saving and the recording.
    sc_notify.setChecked(!sc_notify.isChecked());
  }

  @OnClick(R.id.rl_version)
  void version() {
    // Checks for an upgrade with a progress view whose onRetry does nothing; the event and code 10
    // are recorded as soon as the check starts.
    AppUpgrader.checkUpgrade(this, new AbstractProgressView(this) {
      @Override
      public void onRetry() {

      }
    }, false);
    RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.VERSION_CHECK);
    trackSettingAction(10);
  }
}
