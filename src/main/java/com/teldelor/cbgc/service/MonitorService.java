/*
 * Runs a loopback-only listener on TCP port 22022 that lets another local process open a news
 * screen in the app. onStartCommand binds the port once and starts an accept loop on a
 * TaskExecutor thread. Each accepted connection is handled in its own task, which reads one line,
 * replies with the text 200 and closes the connection. When that line holds an HTTP-style request
 * with a query, the flag, id and url parameters are pulled out and passed to
 * NewsLauncher.openNews. onDestroy closes the server socket, which ends the accept loop.
 */
package com.teldelor.cbgc.service;

import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.util.NewsLauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Function: 监听应用启动的地址
 */
public class MonitorService extends Service {

    ServerSocket serverSocket;

    /**
     * Treats the whole string as an already encoded query of an otherwise empty Uri, so
     * getQueryParameter can later split it into name/value pairs. Returns null if building fails.
     */
    public Uri buildUri(String url) {
        try {
            return new Uri.Builder().encodedQuery(url).build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);
        // Captured before the socket is created, so a repeated start of a running service opens no
        // second socket and starts no second loop.
        final boolean listening = serverSocket != null;
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket(22022);
                serverSocket.setReuseAddress(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Return when a loop already exists or binding failed, for example because the port is
        // taken; with the field still null, the next start tries to bind again.
        if (listening || serverSocket == null) {
            return res;
        }
        // The loop keeps its own reference, so onDestroy setting the field to null does not affect
        // it. Closing the socket makes accept throw and isClosed return true, which ends the loop.
        final ServerSocket listener = serverSocket;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    //listen 22022 port
                    try {
                        final Socket socket = listener.accept();
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Connections from any address other than loopback are closed
                                    // without reading or replying.
                                    if (socket.getInetAddress() == null || !socket.getInetAddress().isLoopbackAddress()) {
                                        return;
                                    }
                                    BufferedReader buf = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                                    StringBuffer sb = new StringBuffer();
                                    // Only the first line is read, for example a request line such
                                    // as GET /x?flag=1&id=42 HTTP/1.1.
                                    String msg = buf.readLine();
                                    if (msg != null)
                                        sb.append(msg);
                                    //Response
                                    socket.getOutputStream().write("200".getBytes());
                                    // The client receives 200 before the line is parsed, whether
                                    // or not a screen ends up being opened.
                                    socket.getOutputStream().flush();
                                    socket.getOutputStream().close();

                                    buf.close();
                                    Log.e("MonitorService", sb.toString());


                                    // Positions are searched in a lower-cased copy so HTTP and
                                    // http both match, but the substring is cut from the original
                                    // text to keep the case of the values. For GET /x?flag=1&id=42
                                    // HTTP/1.1, s is the index of the ?, e is the index of the
                                    // space before HTTP, and uriString becomes flag=1&id=42.
                                    if (sb.toString().toLowerCase().contains("http")) {
                                        String str = sb.toString().toLowerCase();
                                        int s = str.indexOf("?");
                                        int e = str.lastIndexOf(" http");
                                        // A ? at index 0, or no " http" after it, leaves nothing
                                        // to parse.
                                        if (s > 0 && e > s) {
                                            s = s + 1;
                                            String uriString = sb.substring(s, e);
                                            if (!TextUtils.isEmpty(uriString)) {
                                                Uri uri = buildUri(uriString);
                                                if (uri != null) {
                                                    NewsListItemEntity entity = new NewsListItemEntity();
                                                    try {
                                                        // flag and id must both be present and numeric, or
                                                        // entity becomes null. For flags 13, 5 and 15, the
                                                        // same id is also set as the subject id.
                                                        entity.setFlag(Integer.parseInt(uri.getQueryParameter("flag")));
                                                        entity.setNews_id(Long.parseLong(uri.getQueryParameter("id")));
                                                        if (entity.getFlag() == 13 || entity.getFlag() == 5 || entity.getFlag() == 15) {
                                                            entity.setSubject_id(Long.parseLong(uri.getQueryParameter("id")));
                                                        }
                                                    } catch (Exception ex) {
                                                        entity = null;
                                                    }

                                                    // url is read on its own, so openNews still receives
                                                    // it when entity is null.
                                                    String url = null;
                                                    try {
                                                        url = uri.getQueryParameter("url");
                                                    } catch (Exception ex) {
                                                    }
                                                    // A service starts the screens in a new task.
                                                    NewsLauncher.openNews(new ContextWrapper(MonitorService.this) {
                                                        @Override
                                                        public void startActivity(Intent intent) {
                                                            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                        }
                                                    }, entity, url);
                                                }
                                            }
                                        }
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    try {
                                        // Runs on every path, including the early return for
                                        // non-loopback peers.
                                        socket.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Waits 600 ms after each accepted connection or accept error before
                        // accepting again.
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return res;
    }
}
