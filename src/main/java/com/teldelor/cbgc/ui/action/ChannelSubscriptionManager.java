/*
 * Subscribes to and unsubscribes from a channel by posting "addChannel" or "delChannel" with the
 * channel id, name and type. The request is sent only after the saved login's requireLogin calls
 * back onReady. The caller passes in a handler that is bound to one news item. On a status of 0
 * the handler shows a success toast, sets the item's subscribed flag and posts a TopicEvent on the
 * default EventBus. Any other outcome shows a failure toast.
 */
package com.teldelor.cbgc.ui.action;

import cz.msebera.android.httpclient.Header;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ChannelSubscriptionManager {
  /**
   * One shared instance, created when the class loads; it holds no fields, so calls through
   * getInstance never share request state.
   */
  private static ChannelSubscriptionManager INSTANCE= new ChannelSubscriptionManager();

  public static ChannelSubscriptionManager getInstance() {
    return INSTANCE;
  }

  /**
   * The params map is built before login is checked and captured by the callback, so the
   * "addChannel" post goes out only if and when requireLogin calls onReady; if it never does,
   * nothing is sent.
   */
  public void subscribe(final Context context,long channelId, String channel,
      int type,final SubscribeHandler handler) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("channel_id", channelId);
    params.put("channel", channel);
    params.put("type", type);
    LoginManager.getSavedLogin().requireLogin(context, new LoginCallback(){
      @Override
      public void onReady() {
        HttpUtils.getInstance().postRequest(context,"addChannel", params, handler);
      }
    });
  }

  /**
   * Sends the same three keys as subscribe; only the endpoint "delChannel" tells the server to
   * remove rather than add.
   */
  public void unsubscribe(final Context context,long channelId, String channel,
      int type, final UnsubscribeHandler handler) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("channel_id", channelId);
    params.put("channel", channel);
    params.put("type", type);
    LoginManager.getSavedLogin().requireLogin(context, new LoginCallback(){
      @Override
      public void onReady() {
        HttpUtils.getInstance().postRequest(context,"delChannel", params, handler);
      }
    });
  }

  /**
   * Bound to the news item it was built with; that item's flag is changed only after a confirmed
   * success, and the same context is used for both toasts.
   */
  public static class SubscribeHandler extends JsonResponseHandler2 {
    NewsListItemEntity newsItem;
    Context context;
    public SubscribeHandler(Context context, NewsListItemEntity newsItem) {
      super(context);
      this.newsItem=newsItem;
      this.context=context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
        HttpResponseEntity response) {
      // The base handler runs first, so its own processing of the response happens before the
      // status check here.
      super.onSuccess(statusCode, headers, responseString, response);
      // A status of 0 means success; a null response or any other status shows the failure toast
      // and leaves the item's subscribed flag as it was.
      if (response != null && response.getStatus() == 0) {
        ToastUtil.showHintToast(context, R.string.toast_subscribe_success);
        newsItem.setIs_subscribed(true);
        // The flag is set before the event is posted, so listeners of the add event already see
        // the item marked as subscribed.
        EventBus.getDefault().post(TopicEvent.getInstanceForAdd(newsItem));
      } else {
        ToastUtil.showHintToast(context, R.string.toast_subscribe_fail);
      }
    }
  }
  /**
   * Counterpart of SubscribeHandler for removal: same status rule, but it clears the flag and
   * posts the delete event.
   */
  public static class UnsubscribeHandler extends JsonResponseHandler2 {
    NewsListItemEntity newsItem;
    Context context;
    public UnsubscribeHandler(Context context, NewsListItemEntity newsItem) {
      super(context);
      this.newsItem=newsItem;
      this.context=context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
        HttpResponseEntity response) {
      super.onSuccess(statusCode, headers, responseString, response);
      if (response != null && response.getStatus() == 0) {
        ToastUtil.showHintToast(context, R.string.toast_unsubscribe_success);
        newsItem.setIs_subscribed(false);
        // Posted only after the flag is cleared, matching the order in SubscribeHandler.
        EventBus.getDefault().post(TopicEvent.getInstanceForDelete(newsItem));
      } else {
        ToastUtil.showHintToast(context, R.string.toast_unsubscribe_fail);
      }
    }
  }

}
