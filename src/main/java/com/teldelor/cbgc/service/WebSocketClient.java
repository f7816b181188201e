/*
 * Wraps an OkHttp 3 WebSocket connection for one fixed request. connect enqueues the call with
 * this object as its listener. Text messages are logged and passed to the MessageListener; binary
 * messages are only logged as hex. After a failure it reconnects from the main thread after one
 * second, up to ten times. close cancels the call and stops further retries by clearing
 * mainHandler.
 */
package com.teldelor.cbgc.service;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import com.teldelor.cbgc.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class WebSocketClient implements WebSocketListener {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A read timeout of 0 disables it, so a quiet connection is not dropped while waiting for
     * messages.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();
    WebSocketCall call;
    private WebSocket webSocket;
    private MessageListener messageListener;
    private Request request;
    /**
     * Counts failures. Each of the first ten schedules a retry, and the eleventh and later do
     * nothing.
     */
    public int reconnectCount = 0;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebSocketClient(Request request) {
        this.request = request;
    }

    public void connect() throws Exception {
        if (request == null) {
            throw new Exception("request null");
        }
        call = WebSocketCall.create(httpClient, request);
        call.enqueue(this);
        // shutdown still runs the call just queued and then lets the dispatcher threads end. The
        // dispatcher cannot take new calls afterwards, which is why a retry builds a new one.
        httpClient.dispatcher().executorService().shutdown();
    }

    @Override
    public void onClose(int code, String reason) {
        System.out.println("CLOSE: " + code + " " + reason);
        executor.shutdown();
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        if (message.contentType() == WebSocket.TEXT) {
            String s = message.string();
            LogUtil.logError("MESSAGE: " + s);
            if (messageListener != null) {
                messageListener.onMessage(s);
            }
        } else {
            LogUtil.logError("MESSAGE: " + message.source().readByteString().hex());
        }
        // Releases the body after either branch has read it.
        message.close();
    }

    @Override
    public void onOpen(final WebSocket webSocket, Response response) {
        this.webSocket = webSocket;
        LogUtil.logDebug("open success");

    }

    @Override
    public void onPong(Buffer payload) {
        System.out.println("PONG: " + payload.readUtf8());
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onFailure(IOException e, Response response) {
        reconnectCount++;
        if (reconnectCount > 10) {
            return;
        }

        // mainHandler is null once close has run, so no retry is scheduled after that.
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {//1s后重连
                @Override
                public void run() {
                    try {
                        if (mainHandler == null) {
                            return; // closed meanwhile
                        }
                        // connect shut the dispatcher down, so the reconnect needs a new one
                        httpClient = httpClient.newBuilder().dispatcher(new Dispatcher()).build();
                        connect();
                    } catch (Exception ex) {

                    }
                }
            }, 1000);
        }
    }

    public void close() {
        try {
            if (executor != null) {
                executor.shutdownNow();
            }

            if (call != null) {
                httpClient.dispatcher().cancelAll();
                httpClient.dispatcher().executorService().shutdownNow();
                call.cancel();
            }
        } catch (Exception ex) {

        }

        // Cleared after the try so retries stop even if cancelling throws; onFailure and the
        // pending runnable both check it.
        mainHandler = null;
    }

    public interface MessageListener {
        public void onMessage(String s);
    }

}
