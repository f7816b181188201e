/*
 * Sends collect and praise toggles for a news item through the application context, so neither
 * call needs a screen to be alive. Both post "news_id" and an "undo" flag that is the negation of
 * the requested state: collect=true sends undo=false, and collect=false sends undo=true. On
 * success each shows a toast chosen by that same boolean. Collecting also hands the news object to
 * NewsRepository's cacheDetail.
 */
package com.teldelor.cbgc.ui.action;

import cz.msebera.android.httpclient.Header;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

/**
 * 功能：关于新闻收藏和赞的相关接口
 */
public class NewsActionApi {

  /**
   * Example: collectNews(news, false) posts undo=true and, on success, shows uncollect_success.
   */
  public static void collectNews(final NewsDetail news, final boolean collect) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("news_id", news.news_id);
    params.put("undo", !collect);

    HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "collect", params,
        new JsonResponseHandler2(CGApplication.getInstance()) {
          @Override
          public void onSuccess(int statusCode, Header[] headers, String responseString,
              HttpResponseEntity response) {
            // No status field is checked here; any success callback shows the toast, picked by the
            // collect flag captured from the call.
            ToastUtil.showToast(CGApplication.getInstance(),
                collect ? CGApplication.getInstance().getString(R.string.collect_success)
                    : CGApplication.getInstance().getString(R.string.uncollect_success));
            // The repository receives the same NewsDetail object the caller passed in, after the
            // toast is shown.
            NewsRepository.getInstance().cacheDetail(news);
          }
        });
  }

  /**
   * Takes only an id, so unlike collectNews it has no detail object to cache afterwards.
   */
  public static void praiseNews(long newsId, final boolean praise) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("news_id", newsId);
    params.put("undo", !praise);

    HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "praise", params,
        new JsonResponseHandler2(CGApplication.getInstance()) {
          @Override
          public void onSuccess(int statusCode, Header[] headers, String responseString,
              HttpResponseEntity response) {
            ToastUtil.showToast(CGApplication.getInstance(),
                praise ? CGApplication.getInstance().getString(R.string.thumb_success)
                    : CGApplication.getInstance().getString(R.string.unthumb_success));
          }

          // Adds nothing to the base failure handling, so a failed praise shows no toast of its
          // own.
          @Override
          public void onFailure(int statusCode, Header[] headers, Throwable error,
              String responseString, HttpResponseEntity errorResponse) {
            super.onFailure(statusCode, headers, error, responseString, errorResponse);
          }
        });
  }

}
