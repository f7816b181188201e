/*
 * Handles the channel-list HTTP response. It can show a blank progress state on a view between
 * onStart and onFinish. On success it merges the server's channel list with the locally stored
 * default channels away from the callback thread. The new list is marked with earlier selections,
 * saved through DbManager, and then a ChannelModifyEvent is posted on the main thread. setLoading
 * has to be called before the request starts for the progress view to appear.
 */
package com.teldelor.cbgc.ui.adapter;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.ChannelListEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 频道接口结果处理
 *
 */
public class ChannelListResponseHandler extends JsonResponseHandler2<ChannelListEntity> {
    private boolean loading;
    /**
     * The view is held weakly so a pending request does not keep it alive, and both onStart and
     * onFinish check that it still exists.
     */
    private WeakReference<AbstractProgressView> loadingView;

    public ChannelListResponseHandler(Context context) {
        super(context);
    }

    /**
     * 设置是否显示正在加载
     */
    public ChannelListResponseHandler setLoading(boolean loading,
                                                 AbstractProgressView loadingView) {
        this.loading = loading;
        // A null view leaves any earlier reference in place, and returning this allows chaining at
        // the call site.
        if (loadingView != null) {
            this.loadingView = new WeakReference<AbstractProgressView>(loadingView);
        }
        return this;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable,
                          String s, HttpResponseEntity<ChannelListEntity> httpResponseEntity) {
        super.onFailure(i, headers, throwable, s, httpResponseEntity);
        LogUtil.logDebug("get channel fail");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The view is hidden only when loading was requested and the view has not yet been
        // collected.
        if (loading && loadingView != null
                && loadingView.get() != null) {
            loadingView.get().hideBlank();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loading && loadingView != null
                && loadingView.get() != null) {
            loadingView.get().showBlank();
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s, HttpResponseEntity<ChannelListEntity> httpResponseEntity) {
        super.onSuccess(i, headers, s, httpResponseEntity);
        LogUtil.logDebug("get channel success");
        // A missing entity, object or list returns quietly, so nothing is saved and no event is
        // posted.
        if (httpResponseEntity != null) {
            final ChannelListEntity listEntity = httpResponseEntity.getObject();
            if (listEntity == null || listEntity.getList() == null) {
                return;
            }

            // The database read and write run on the TaskExecutor rather than on the response
            // callback's thread.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // 默认频道
                    List<ChannelEntity> channels = DbManager.getInstance().getDefaultChannels();
                    // 获取服务器返回的所有频道
                    List<ChannelEntity> all = listEntity.getList();
                    // 获取服务器上原有的默认频道, 添加selected标记
                    if (!ValueUtils.isEmptyList(channels)) {
                        // Each stored channel whose label is 1 is passed with the full server list
                        // to ChannelLoader.markSelected before that list is saved.
                        for (ChannelEntity channel : channels) {
                            if (channel.getLabel() == 1) {
                                ChannelLoader.markSelected(channel, all);
                            }
                        }
                    }

                    // The server list, after marking, is what replaces the stored default
                    // channels.
                    DbManager.getInstance().saveDefaultChannels(all);
                    // A Handler on the main looper makes the event reach subscribers on the UI
                    // thread, although the work above ran in the background.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(
                                    ChannelModifyEvent.getInstance());
                        }
                    });
                }
            });
        }
    }
}
