/*
 * Singleton gateway between news screens and the backend: each request method builds a parameter
 * map and posts it through HttpUtils under an action name such as getDetail or reply. Detail and
 * reply-list responses become NewsDetailEvent or CommentEvent objects posted on the default
 * EventBus, while the other requests hand the response to a handler the caller supplies or to one
 * of their own. Each successful detail fetch is stored by cacheDetail in a DiskLruCache that
 * readCachedDetail reads back, and both hold the NewsRepository.class lock. The static
 * openNewsItem chooses which screen to launch for a list item.
 */
package com.teldelor.cbgc.ui.action;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.data.entity.DynamicInfo;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.CommentEvent;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.NewSearchActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.activity.NewsHistoryActivity;
import com.teldelor.cbgc.ui.activity.NewsSubjectActivity;
import com.teldelor.cbgc.ui.activity.NewsTopicActivity;
import com.teldelor.cbgc.ui.activity.TopicListActivity;
import com.jakewharton.disklrucache.DiskLruCache;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsRepository {
  /**
   * Client shared by every request method here except addCredits, which fetches
   * HttpUtils.getInstance() itself.
   */
  HttpUtils httpClient = HttpUtils.getInstance();

  /**
   * Private, so instances come only from InstanceHolder.
   */
  private NewsRepository() {
  }

  /**
   * Returns the one instance held by InstanceHolder, which the JVM creates when that nested class
   * is first initialised on the first call.
   */
  public static NewsRepository getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Does nothing when either argument is null or the item's flag is -1. Flag 5 opens
   * NewsTopicActivity and 13 or 15 open NewsSubjectActivity, both with the kind, item and
   * from-value extras; any other flag opens NewsDetailActivity with the item under data and,
   * depending on the calling screen, a from extra.
   */
  public static void openNewsItem(Context context, NewsListItemEntity item) {
    if (null == context || null == item) {
      LogUtil.logError("NewsListItemEntity is null or Context is null");
      return;
    }

    // Cleared before the item is put into an Intent, so the parcelled item carries no saved
    // layout-manager state.
    item.setLayoutManagerParcelable(null);
    int flag = item.getFlag();
    if (-1 == flag) {
      return;
    }
    Intent intent = null;
    switch (flag) {
      case 5:
        intent = new Intent(context, NewsTopicActivity.class);
        break;
      case 13:
      case 15:
        intent = new Intent(context, NewsSubjectActivity.class);
        break;
      default:
        intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("data", item);
        // Tested in order and the first match wins, so a NewsHistoryActivity caller gives read;
        // for a context of any other class the string stays empty and no from extra is added.
        String from = "";
        if (context instanceof CG_ContainerActivity) {
          from = "list";
        } else if (context instanceof NewsHistoryActivity) {
          from = "read";
        } else if (context instanceof NewSearchActivity) {
          from = "search";
        } else if (context instanceof TopicListActivity) {
          from = "subs";
        }
        if (!TextUtils.isEmpty(from)) {
          intent.putExtra("from", from);
        }
        context.startActivity(intent);
        // Returning here keeps the detail intent free of the bundle_ extras added below for the
        // topic and subject screens.
        return;
    }
    // Reached only for flags 5, 13 and 15, where the switch has already set intent.
    intent.putExtra("bundle_news_kind", item.getKind());
    intent.putExtra("bundle_news_item", item);
    intent.putExtra("bundle_from", item.getFromForTopicAndCover());
    context.startActivity(intent);
  }

  /**
   * Opens the cache under the lock shared with cacheDetail, looks up the key cache plus the id,
   * and parses the stored JSON with the shared Gson. Returns null when nothing is stored under
   * that key, or when opening, reading or parsing throws, since both Exception and Error are
   * caught and logged.
   */
  public NewsDetail readCachedDetail(String news_id) {
    synchronized (NewsRepository.class) {
    try {
      // Directory, app version 0, one value per entry and a 4 MiB (4 * 1024 * 1024 bytes) size
      // limit; these must stay equal to the values in cacheDetail so both open the same cache.
      DiskLruCache diskLruCache = DiskLruCache.open(FileUtils.getWebDir(CGApplication.getInstance()), 0, 1, 4 * 1024 * 1024);
      DiskLruCache.Snapshot snapshot = diskLruCache.get("cache" + news_id);
      diskLruCache.close();
      if (snapshot != null) {
        String result = snapshot.getString(0);
        return HttpResponseEntity.gson.fromJson(result, NewsDetail.class);
      }
    } catch (Exception e) {
      LogUtil.logThrowable(e);
    } catch (Error error) {
      LogUtil.logThrowable(error);
    }
    }
    return null;
  }

  /**
   * Posts delReply for the id; both callbacks are empty, so callers learn nothing of the outcome.
   */
  public void deleteReply(long reply_id) {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("reply_id", reply_id);
    httpClient.postRequest(CGApplication.getInstance(), "delReply", map, new JsonResponseHandler2(CGApplication.getInstance()) {
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity rtnData) {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity rtnData) {

      }
    });
  }

  /**
   * Returns without a request when LoginManager reports no saved login. On a response with status
   * 0 the server's message is shown as a toast; other statuses show nothing. CommentSendCallback
   * calls this with type 5 after a comment succeeds.
   */
  public void addCredits(long news_id, int type) {
    if (!LoginManager.getSavedLogin().onSaved()) {
      return;
    }
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("news_id", news_id);
    map.put("type", type);
    HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "addCredits", map, new JsonResponseHandler2(CGApplication.getInstance()) {
      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity rtnData) {
        // The base handler's own success handling runs before the toast.
        super.onSuccess(statusCode, headers, rawJsonResponse, rtnData);
        if (rtnData != null && rtnData.getStatus() == 0) {
          ToastUtil.showMessage(CGApplication.getInstance(), rtnData.getMessage());
        }
      }
    });
  }

  /**
   * Passing a null handler makes getReplyList install its default, so the results arrive as
   * CommentEvent on the EventBus.
   */
  public void loadReplies(long news_id, long reply_id, int count) {
    getReplyList(news_id, reply_id, count, null);
  }

  /**
   * Requests getDetail with news, subject and kind, and reports through NewsDetailEvent. A
   * transport failure gives code 5 with the server-down string and HTTP status, status 0 gives
   * code 6 with the detail (which is also cached), and any other status gives code 5 with the
   * server message. Subscribers get the result, not the caller.
   */
  public void fetchSubjectDetail(final long news_id, long subject_id, int kind, final Context context, long... timeStamp) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    bizParams.put("subject_id", subject_id);
    bizParams.put("kind", kind);
    // The timestamp is sent only when exactly one value is passed; none, or two or more, leaves it
    // out.
    if (timeStamp != null && timeStamp.length == 1) {
      bizParams.put("timestamp", timeStamp[0]);
    }
    httpClient.postRequest(context, "getDetail", bizParams, new JsonResponseHandler2<NewsDetail>(context) {
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsDetail> rtnData) {
        NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
        newsDetailEvent.event_code = 5;
        newsDetailEvent.msg = context.getString(R.string.http_server_die);
        newsDetailEvent.status_code = statusCode;
        EventBus.getDefault().post(newsDetailEvent);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsDetail> rtnData) {
        NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
        if (rtnData.getStatus() == 0) {
          newsDetailEvent.event_code = 6;
          newsDetailEvent.data = rtnData.getObject();
          // Cached so that readCachedDetail can later return this detail under its news id;
          // cacheDetail ignores a null object.
          getInstance().cacheDetail(newsDetailEvent.data);
        } else {
          newsDetailEvent.event_code = 5;
          newsDetailEvent.msg = rtnData.getMessage();
        }
        EventBus.getDefault().post(newsDetailEvent);
      }
    });
  }

  /**
   * With a null callback, a default handler posts CommentEvent: code 6 with the list and news_id
   * on status 0, code 5 with the server message on another status, and code 5 with the raw
   * response and HTTP status on failure. A supplied callback replaces this and receives the
   * response itself.
   */
  public void getReplyList(final long news_id, long reply_id, int pageSize, JsonResponseHandler2 callback) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    bizParams.put("reply_id", reply_id);
    bizParams.put("page_size", pageSize);
    if (callback == null) {
      callback = new JsonResponseHandler2<CommentList>(CGApplication.getInstance()) {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<CommentList> rtnData) {
          CommentEvent commentEvent = new CommentEvent();
          commentEvent.event_code = 5;
          commentEvent.msg = responseString;
          commentEvent.status_code = statusCode;
          EventBus.getDefault().post(commentEvent);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<CommentList> rtnData) {
          CommentEvent commentEvent = new CommentEvent();
          if (rtnData.getStatus() == 0) {
            // news_id is filled only on this branch; failure events leave it at its default.
            commentEvent.news_id = news_id;
            commentEvent.event_code = 6;
            commentEvent.data = rtnData.getObject();
          } else {
            commentEvent.event_code = 5;
            commentEvent.msg = rtnData.getMessage();
          }
          EventBus.getDefault().post(commentEvent);
        }
      };
    }
    httpClient.postRequest(CGApplication.getInstance(), "getReplyList", bizParams, callback);
  }

  /**
   * Thin wrapper: the caller's handler receives the getDynamic response directly.
   */
  public void fetchDynamic(long news_id, JsonResponseHandler2<DynamicInfo> callback) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    httpClient.postRequest(CGApplication.getInstance(), "getDynamic", bizParams, callback);
  }

  /**
   * Posts to the same reply action as sendComment and adds reply_id, first_id and reply_user_id
   * for a reply inside a thread; the callback shows the toast and grants credits.
   */
  public void sendNestedReply(long news_id, String content, long reply_id, long reply_user_id, long firstId, CommentSendCallback callback) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    bizParams.put("content", content);
    bizParams.put("reply_id", reply_id);
    bizParams.put("first_id", firstId);
    bizParams.put("reply_user_id", reply_user_id);
    httpClient.postRequest(CGApplication.getInstance(), "reply", bizParams, callback);
  }

  /**
   * Top-level comment: only the news id and content go to the reply action.
   */
  public void sendComment(long news_id, String content, CommentSendCallback callback) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    bizParams.put("content", content);
    httpClient.postRequest(CGApplication.getInstance(), "reply", bizParams, callback);
  }

  /**
   * undo is sent as given; both callbacks are empty, so the response is not acted on.
   */
  public void togglePraise(long reply_id, boolean undo) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("reply_id", reply_id);
    bizParams.put("undo", undo);
    httpClient.postRequest(CGApplication.getInstance(), "praiseReply", bizParams, new JsonResponseHandler2(CGApplication.getInstance()) {
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity rtnData) {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity rtnData) {

      }
    });
  }

  /**
   * A null detail is ignored. The write runs on TaskExecutor, one at a time (writers that open the
   * cache together break its journal), and failures are only printed. The key format must match
   * readCachedDetail.
   */
  public void cacheDetail(final NewsDetail newsDetail) {
    if (newsDetail == null) {
      return;
    }
    // The disk write is handed to TaskExecutor, so cacheDetail returns before the file is written.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        synchronized (NewsRepository.class) {
        try {
          DiskLruCache diskLruCache = DiskLruCache.open(FileUtils.getWebDir(CGApplication.getInstance()), 0, 1, 4 * 1024 * 1024);
          DiskLruCache.Editor editor = diskLruCache.edit("cache" + newsDetail.news_id);
          String result = HttpResponseEntity.gson.toJson(newsDetail);
          OutputStream outputStream = editor.newOutputStream(0);
          // Stored as UTF-8 text, which is what snapshot.getString in readCachedDetail reads back.
          outputStream.write(result.getBytes("UTF-8"));
          outputStream.close();
          // commit publishes the entry, flush writes the journal and close releases the cache
          // before the lock is dropped, so the next open in readCachedDetail sees the entry.
          editor.commit();
          diskLruCache.flush();
          diskLruCache.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        }
      }
    });
  }

  /**
   * Same flow and events as fetchSubjectDetail, keyed only by the news id given as a string; the
   * timestamp follows the same exactly-one rule.
   */
  public void fetchDetailById(String news_id, final Context context, long... timeStamp) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    if (timeStamp != null && timeStamp.length == 1) {
      bizParams.put("timestamp", timeStamp[0]);
    }
    httpClient.postRequest(context, "getDetail", bizParams, new JsonResponseHandler2<NewsDetail>(context) {
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsDetail> rtnData) {
        NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
        newsDetailEvent.event_code = 5;
        newsDetailEvent.msg = context.getString(R.string.http_server_die);
        newsDetailEvent.status_code = statusCode;
        EventBus.getDefault().post(newsDetailEvent);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsDetail> rtnData) {
        NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
        if (rtnData.getStatus() == 0) {
          newsDetailEvent.event_code = 6;
          newsDetailEvent.data = rtnData.getObject();
          getInstance().cacheDetail(newsDetailEvent.data);
        } else {
          newsDetailEvent.event_code = 5;
          newsDetailEvent.msg = rtnData.getMessage();
        }
        EventBus.getDefault().post(newsDetailEvent);
      }
    });
  }

  /**
   * The map is passed to addChannel as the caller built it, and the caller's handler gets the
   * reply.
   */
  public void addChannel(HashMap<String, Object> param, JsonResponseHandler2<Object> callback) {
    httpClient.postRequest(CGApplication.getInstance(), "addChannel", param, callback);
  }

  /**
   * Same as addChannel, but sent to delChannel.
   */
  public void removeChannel(HashMap<String, Object> param, JsonResponseHandler2<Object> callback) {
    httpClient.postRequest(CGApplication.getInstance(), "delChannel", param, callback);
  }

  /**
   * Returns null for null or empty input, otherwise the inner HTML of each p element in order.
   * Every whitespace character is removed first, including spaces between words, so <p class=a>Hi
   * there</p> becomes <pclass=a>Hithere</p> and yields Hithere. Input with no paragraph yields an
   * empty list.
   */
  public List<String> extractParagraphs(String newsContent) {
    if (TextUtils.isEmpty(newsContent)) {
      return null;
    }
    // With the newlines gone, the dot in the paragraph pattern can cover text that spanned several
    // lines of one paragraph.
    String removeEmpty = Pattern.compile("\\s*|\t|\r|\n").matcher(newsContent).replaceAll("");
    List<String> list = new ArrayList<>();
    // The non-greedy parts stop at the first > and the first </p>, so adjacent paragraphs stay
    // separate entries.
    Pattern pattern = Pattern.compile("<p.*?>(.*?)</p>");
    Matcher matcher = pattern.matcher(removeEmpty);
    while (matcher != null && matcher.find()) {
      list.add(matcher.group(1));
    }
    return list;
  }

  /**
   * Wrapper like fetchDynamic, posting to getRelatedNews.
   */
  public void fetchRelatedNews(long news_id, JsonResponseHandler2 handle) {
    HashMap<String, Object> bizParams = new HashMap<String, Object>();
    bizParams.put("news_id", news_id);
    httpClient.postRequest(CGApplication.getInstance(), "getRelatedNews", bizParams, handle);
  }

  /**
   * Holds the single instance, which is created lazily the first time getInstance reads it.
   */
  private static final class InstanceHolder {
    private static final NewsRepository instance = new NewsRepository();
  }

  /**
   * Handler for sendComment and sendNestedReply. On failure it toasts the server message, or the
   * fixed fallback text when that message is missing or empty. On a non-null response it toasts
   * success and asks addCredits for type 5 with newsId.
   */
  public static class CommentSendCallback<T> extends JsonResponseHandler2<Comment> {
    public long replyId, newsId;

    public CommentSendCallback(Context context, long newsId) {
      super(context);
      this.newsId = newsId;
    }

    public CommentSendCallback(Context context, long replyId, long newsId) {
      super(context);
      this.replyId = replyId;
      this.newsId = newsId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<Comment> rtnData) {
      String msg;
      if (rtnData != null && !TextUtils.isEmpty(rtnData.getMessage())) {
        msg = rtnData.getMessage();
      } else {
        msg = "评论发送失败！";
      }
      ToastUtil.showToast(CGApplication.getInstance(), msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<Comment> rtnData) {
      if (rtnData != null) {
        ToastUtil.showToast(CGApplication.getInstance(), "评论成功！");
        // addCredits skips this request when no login is saved.
        NewsRepository.getInstance().addCredits(newsId, 5);
      }
    }

  }
}
