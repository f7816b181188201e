/*
 * Sends app requests through one lazily built async client. GET requests append URL-encoded query
 * pairs to the url they are given. POST and upload requests go to ServerConfig.baseUrl plus the
 * path plus a fixed version query, with a body built by HttpRequestEntity. Each public request
 * method returns null, with no callback, when context is null. When offline, POST and uploads call
 * onNoConnect on the handler and GET plays out a failed request; both then return null.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.teldelor.cbgc.data.config.ServerConfig;
import com.teldelor.cbgc.data.entity.HttpRequestEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具类
 *
 */
public class HttpUtils {


    /**
     * Holder class: the single instance is created when getInstance first touches it, and class
     * loading makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final HttpUtils instance = new HttpUtils();
    }

    /**
     * Singleton
     */
    private HttpUtils() {
    }

    /**
     * 利用jsonResponseHandler 返回解析的结果
     *
     */
    private RequestHandle doRequest(Context context, String url, HashMap params, JsonResponseHandler2 jsonResponseHandler2, File... files) {
        // Shared path for uploads. It follows the same flow as postRequest, but the body also
        // carries the files.
        if (context == null) {
            LogUtil.logDebug("context为null");
            return null;
        }

        RequestHandle mPost = null;
        if (NetworkUtil.isConnected(context)) {
            LogUtil.logDebug("http url : " + url);
            // The params are built once for the log and again for the post, so HttpRequestEntity
            // runs twice per request.
            LogUtil.logDebug(getFileParams(context, params, files).toString());
            mPost = getAsyncClient().post(context, this.buildUrl(url), getFileParams(context, params, files), jsonResponseHandler2);
        } else {
            if (jsonResponseHandler2 != null) {
                jsonResponseHandler2.onNoConnect();
            }
        }

        return mPost;
    }



    /**
     * 获取单例
     * @return
     */
    public static final HttpUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 根据path 返回url
     * @param path
     * @return
     */
    private String buildUrl(String path) {
        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(path)) {
            path = "";
        }
        // Path "setPosition" gives baseUrl followed by "setPosition?vno=4.5.0". A null or empty
        // path gives baseUrl followed by "?vno=4.5.0".
        builder.append(ServerConfig.baseUrl).append(path).append("?vno=4.5.0");
        return builder.toString();
    }



    private RequestParams getParams(Context context, Map params) {
        return new HttpRequestEntity(context, params).getParams();
    }

    private RequestParams getFileParams(Context context, HashMap params, File... files) {
        return new HttpRequestEntity(context, params).getParams(files);
    }

    /**
     * get请求
     * @param context
     * @param url
     * @return
     */
    public RequestHandle getRequest(Context context, String url, HashMap<String, String> params, JsonResponseHandler jsonResponseHandler) {
        if (context == null) {
            LogUtil.logDebug("context为null");
            return null;
        }

        //组装上要请求的参数 &拼接
        StringBuffer paramsSb = new StringBuffer(url);
        // Keys and values are appended URL-encoded, in HashMap iteration order. GET urls skip
        // buildUrl, so url must be complete and carry no '?'.
        if (params != null) {
            int index = 0;
            for (String key : params.keySet()) {
                paramsSb.append(index == 0 ? "?" : "&");
                paramsSb.append(Uri.encode(key));
                paramsSb.append("=");
                paramsSb.append(Uri.encode(params.get(key)));
                index++;
            }
        }

        RequestHandle mGet = null;
        if (NetworkUtil.isConnected(context)) {
            mGet = getAsyncClient().get(context, paramsSb.toString(), jsonResponseHandler);
        } else {
            if (jsonResponseHandler != null) {
                // as a request that fails: start, failure, finish
                jsonResponseHandler.onStart();
                // Status 0 and null headers and body mark this failure, so the handler's onFailure
                // has to accept nulls in those places.
                jsonResponseHandler.onFailure(0, null, new IOException("no network"), null, null);
                jsonResponseHandler.onFinish();
            }
        }

        return mGet;
    }

    /**
     * post 请求
     * @param context
     * @param url
     * @param params
     * @param jsonResponseHandler2
     * @return
     */
    public RequestHandle postRequest(Context context, String url, Map params, JsonResponseHandler2 jsonResponseHandler2) {
        if (context == null) {
            LogUtil.logDebug("context为null");
            return null;
        }

        RequestHandle mPost = null;
        if (NetworkUtil.isConnected(context)) {
            LogUtil.logDebug("http url : " + url);
            LogUtil.logDebug(getParams(context, params).toString());
            mPost = getAsyncClient().post(context, this.buildUrl(url), getParams(context, params), jsonResponseHandler2);
        } else {
            if (jsonResponseHandler2 != null) {
                jsonResponseHandler2.onNoConnect();
            }
        }

        return mPost;
    }

    /**
     * Single-file upload: the file reaches doRequest as a one-element varargs array.
     */
    public RequestHandle uploadFile(Context context, String url, HashMap params, File file, JsonResponseHandler2 jsonResponseHandler2) {
        return doRequest(context, url, params, jsonResponseHandler2, file);
    }

    public RequestHandle uploadFiles(Context context, String url, HashMap params, File[] files, JsonResponseHandler2 jsonResponseHandler2) {
        return doRequest(context, url, params, jsonResponseHandler2, files);
    }

    /**
     * Built on the first call and kept in asyncClient. Later calls return the same client, so the
     * settings made here apply to every request.
     */
    public AsyncHttpClient getAsyncClient() {
        if (asyncClient != null) {
            return asyncClient;
        }

        // Each request runs in its own context over the client's shared one. In the one shared
        // context a request could take up the connection of another running at the same time and
        // fail with "Connection has been shut down" when that one let its connection go.
        asyncClient = new AsyncHttpClient(false, 80, 443) {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                    HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // Keys missing from the new context are looked up in its parent, so the attributes
                // held by the client's shared context still apply.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                        responseHandler, context);
            }
        };
        // The 8000 ms timeout covers both connecting and waiting for the response.
        asyncClient.setTimeout(8000);

        return asyncClient;
    }

    public SyncHttpClient getSyncClient() {
        if (syncClient == null) {
            // false turns off the library's NoHttpResponseException workaround, and 80 and 443 are
            // the HTTP and HTTPS ports. Requests on this client run on the calling thread.
            syncClient = new SyncHttpClient(false, 80, 443);
            syncClient.setTimeout(8000);
        }
        return syncClient;
    }

    /**
     * Public fields that the getters set lazily. Code that reads a field directly sees null until
     * its getter has run.
     */
    public AsyncHttpClient asyncClient;
    public SyncHttpClient syncClient;
}
