package com.teldelor.cbgc.service;

import android.os.Handler;
import android.os.Looper;

import b.aa;
import b.b.b_2;
import b.b.c_2;
import b.u;
import b.x;
import b.z;

import com.teldelor.cbgc.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class WebSocketClient implements c_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    u httpClient = new u.a_2()
            .b(0, TimeUnit.MILLISECONDS)
            .a(30, TimeUnit.SECONDS)
            .a();
    b_2 call;
    private b.b.a_2 webSocket;
    private MessageListener messageListener;
    private x request;
    public int reconnectCount = 0;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebSocketClient(x request) {
        this.request = request;
    }

    public void connect() throws Exception {
        if (request == null) {
            throw new Exception("request null");
        }
        call = b_2.a(httpClient, request);
        call.a(this);
        httpClient.s().a().shutdown();
    }

    @Override
    public void a(int code, String reason) {
        System.out.println("CLOSE: " + code + " " + reason);
        executor.shutdown();
    }

    @Override
    public void a(aa message) throws IOException {
        if (message.a() == b.b.a_2.a) {
            String s = message.e();
            LogUtil.logError("MESSAGE: " + s);
            if (messageListener != null) {
                messageListener.onMessage(s);
            }
        } else {
            LogUtil.logError("MESSAGE: " + message.c().o().c());
        }
        message.close();
    }

    @Override
    public void a(final b.b.a_2 webSocket, z response) {
        this.webSocket = webSocket;
        LogUtil.logDebug("open success");

    }

    @Override
    public void a(c.c_2 payload) {
        System.out.println("PONG: " + payload.p());
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void a(IOException e, z response) {
        reconnectCount++;
        if (reconnectCount > 10) {
            return;
        }

        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {//1s后重连
                @Override
                public void run() {
                    try {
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
                httpClient.s().b();
                httpClient.s().a().shutdownNow();
                call.a();
            }
        } catch (Exception ex) {

        }

        mainHandler = null;
    }

    public interface MessageListener {
        public void onMessage(String s);
    }

}
