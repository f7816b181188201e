/*
 * Shows one channel's news list, with a toolbar button that subscribes to or unsubscribes from
 * that channel. initData reads the channel from the launching intent and creates the handler.
 * initViews then builds the tap listener, starts a background lookup of whether the channel is
 * saved in the local database, and adds a NewsListFragment for the channel. Subscribe and
 * unsubscribe each send a server request. Only on a status of 0 do they write the change to the
 * database off the main thread. They then post back through the handler to broadcast a
 * ChannelModifyEvent, flip the channel's flag and redraw the icon.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Handler;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.fragment.NewsListFragment;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SubChannelActivity extends BaseActivity {
  @BindView(R.id.my_toolbar)
  CoverToolBarLayout myToolBarLayout;

  /**
   * Blank overlay shown while a subscribe or unsubscribe request runs.
   */
  private AbstractProgressView loadingController;
  /**
   * Created in initData on the calling thread; background tasks post their UI work back through
   * it.
   */
  private Handler handler;
  private View.OnClickListener rightClickListener;
  private ChannelEntity channel;
  private NewsListFragment channelFragment;

  /**
   * The database check runs on TaskExecutor, and the icon, flag and listener are set in the posted
   * runnable. The right menu item gets its listener only here or in updateSubscribeIcon, so taps
   * do nothing until the saved state is known.
   */
  private void loadSubscribeState() {
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        final boolean subscribed = DbManager.getInstance().isChannelSaved(channel);
        handler.post(new Runnable() {
          @Override
          public void run() {
            // The icon shows the action a tap will take: a saved channel shows the unsubscribe
            // image.
            myToolBarLayout.setMenuItemRightImage(subscribed ? R.mipmap.ic_channel_unsubscribe : R.mipmap.ic_channel_subscribe);
            if (subscribed)
              channel.setIs_subscribed(true);
            else
              channel.setIs_subscribed(false);
            myToolBarLayout.setMenuItemRightClickListener(rightClickListener);
          }
        });
      }
    });
  }

  /**
   * Sends the channel's name, type and id as the addChannel request. The overlay covers the screen
   * from onStart to onFinish, whether the call succeeds or fails.
   */
  private void subscribeChannel() {
    Map<String, Object> params = new HashMap<>();
    params.put("channel", channel.getChannel());
    params.put("type", channel.getType());
    params.put("channel_id", channel.getChannel_id());
    request(SubChannelActivity.this, "addChannel", params, new JsonResponseHandler2(SubChannelActivity.this) {
      @Override
      public void onStart() {
        super.onStart();
        loadingController.showBlank();
      }

      @Override
      public void onFinish() {
        super.onFinish();
        loadingController.hideBlank();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawResponse, HttpResponseEntity response) {
        // A null response or any nonzero status counts as failure and leaves the flag and the
        // database unchanged.
        if (response != null && response.getStatus() == 0) {
          ToastUtil.showToast(SubChannelActivity.this, getString(R.string.toast_subscribe_success));
          TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
              // The event, the flag and the icon are posted only after addChannel returns on the
              // background thread.
              DbManager.getInstance().addChannel(channel);
              handler.post(new Runnable() {
                @Override
                public void run() {
                  EventBus.getDefault().post(ChannelModifyEvent.getInstanceForAdd(channel));
                  channel.setIs_subscribed(true);
                  updateSubscribeIcon();
                }
              });
            }
          });
        } else {
          ToastUtil.showToast(SubChannelActivity.this, getString(R.string.toast_subscribe_fail));
        }
      }
    });
  }

  /**
   * Redraws the right icon from the current flag and re-attaches the same listener.
   */
  private void updateSubscribeIcon() {
    myToolBarLayout.setMenuItemRightImage(channel.getIs_subscribed() ? R.mipmap.ic_channel_unsubscribe : R.mipmap.ic_channel_subscribe);
    myToolBarLayout.setMenuItemRightClickListener(rightClickListener);
  }

  /**
   * Mirrors subscribeChannel, using the delChannel request and removeChannel. The flag becomes
   * false only after a status of 0.
   */
  private void unsubscribeChannel() {
    Map<String, Object> params = new HashMap<>();
    params.put("channel", channel.getChannel());
    params.put("type", channel.getType());
    params.put("channel_id", channel.getChannel_id());
    request(SubChannelActivity.this, "delChannel", params, new JsonResponseHandler2(SubChannelActivity.this) {
      @Override
      public void onStart() {
        super.onStart();
        loadingController.showBlank();
      }

      @Override
      public void onFinish() {
        super.onFinish();
        loadingController.hideBlank();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawResponse, HttpResponseEntity response) {
        if (response != null && response.getStatus() == 0) {
          ToastUtil.showToast(SubChannelActivity.this, getString(R.string.toast_unsubscribe_success));
          TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
              DbManager.getInstance().removeChannel(channel);
              handler.post(new Runnable() {
                @Override
                public void run() {
                  EventBus.getDefault().post(ChannelModifyEvent.getInstanceForDelete(channel));
                  channel.setIs_subscribed(false);
                  updateSubscribeIcon();
                }
              });
            }
          });
        } else {
          ToastUtil.showToast(SubChannelActivity.this, getString(R.string.toast_unsubscribe_fail));
        }
      }
    });

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.sub_channel_activity;
  }

  @Override
  protected void initData() {
    super.initData();
    if (getIntent() == null) {
      LogUtil.logError("二级频道主页，参数传递失败");
      finish();
    }
    // The channel arrives as a Serializable extra under bundle_channel_entity, and the rest of the
    // screen reads it from this field.
    channel = (ChannelEntity) getIntent().getSerializableExtra("bundle_channel_entity");
    if (channel == null) {
      LogUtil.logError("二级频道主页，参数传递失败");
      finish();
    }
    handler = new Handler();
  }

  @Override
  protected void initViews() {
    super.initViews();
   // The retry callback is empty; this controller is used only through showBlank and hideBlank.
   loadingController = new AbstractProgressView(this) {
      @Override
      public void onRetry() { }
    };
    myToolBarLayout.setMyTitle(channel.getChannel());
    // Routes the tap by the current flag: subscribed leads to unsubscribeChannel(), otherwise to
    // subscribeChannel(). Both handlers update the flag only on success.
    rightClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_CHANNEL_SUBSCRIBE);
        if (channel.getIs_subscribed()) {
          unsubscribeChannel();
        } else {
          subscribeChannel();
        }

      }
    };
    // Runs after rightClickListener is assigned, because the posted runnable attaches that
    // listener.
    loadSubscribeState();
    channelFragment = NewsListFragment.newInstanceForChannel(channel);
    // commitAllowingStateLoss lets the add go ahead even if the activity's state was already
    // saved; in that case the transaction can be lost on restore.
    getSupportFragmentManager().beginTransaction().add(R.id.container, channelFragment).commitAllowingStateLoss();
  }

  @Override
  public RecordManager.Where getRecordWhere() {
    return RecordManager.Where.SUB_CHANNEL;
  }

}
