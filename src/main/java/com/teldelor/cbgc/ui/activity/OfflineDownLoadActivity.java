/*
 * Lets the user pick which default channels to download for offline reading and control that
 * download through OfflineDownloadManager. On opening, a background task loads the saved channel
 * selection and download mode, copies each saved channel's offline flag onto the matching default
 * channel, enqueues those channels and then fills the list on the UI thread. Channel switches, the
 * image switch and the pause/resume progress bar forward their changes to the manager at once,
 * while ProgressEvents move the bar. The selection and the switch state are written back on a
 * background task when the activity is destroyed.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.event.ProgressEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.action.OfflineDownloadManager;
import com.teldelor.cbgc.ui.adapter.ChanelAdapter;
import com.teldelor.cbgc.ui.widget2.CoverProgressBar;
import com.teldelor.cbgc.ui.widget2.LinearLayoutListView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownLoadActivity extends BaseToolbarActivity {
    @BindView(R.id.offline_dsc)
    TextView offlineDsc;
    @BindView(R.id.offline_sw)
    SwitchCompat offlineSw;
    @BindView(R.id.offline_chanel)
    LinearLayoutListView offlineChanel;
    @BindView(R.id.progress)
    CoverProgressBar progress;

    private ChanelAdapter channelAdapter;
    /**
     * Set from the progress bar's paused state; the channel list is enabled only while it is true.
     */
    private boolean offlineEnabled = true;
    private List<ChannelEntity> channelList;
    //用来存待缓存的频道
    private List<ChannelEntity> selectedChannels;
    /**
     * Set true at the end of the background load; until then the channel switch listener ignores
     * changes.
     */
    private boolean dataLoaded = false;
    /**
     * Download mode as stored by OfflineDownloadManager: 0 when the image switch is checked, 1
     * when it is not; loaded at start and saved in onDestroy.
     */
    private int switchState = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.act_offline_download;
    }

    @Override
    protected void initViews() {
        setTitle("离线下载");
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        channelAdapter = new ChanelAdapter(this);
        channelAdapter.setListener(new ChanelAdapter.OnChannelSwitchListener() {
            @Override
            public void onSwitchChanged(boolean isChecked, int position) {
                // Checking a channel adds and enqueues it, with contains preventing a second
                // enqueue of the same channel; unchecking removes it from both the selection and
                // the manager.
                if (selectedChannels == null || !dataLoaded) {
                    return;
                }
                if (isChecked) {
                    if (!selectedChannels.contains(channelList.get(position))) {
                        selectedChannels.add(channelList.get(position));
                        OfflineDownloadManager.getInstance().enqueue(channelList.get(position));
                    }
                } else {
                    selectedChannels.remove(channelList.get(position));
                    OfflineDownloadManager.getInstance().removeChannel(channelList.get(position));
                }
            }
        });
        progress.setmListener(new CoverProgressBar.ProgressListener() {
            @Override
            public void onPausedChanged(boolean isPaused) {
                // Pausing stops the manager and un-pausing starts it; the channel list is editable
                // only while paused, and the image switch is disabled after any change.
                if (isPaused) {
                    OfflineDownloadManager.getInstance().pause();
                } else {
                    OfflineDownloadManager.getInstance().start();
                }

                offlineEnabled = isPaused;
                if (!offlineEnabled) {
                    offlineChanel.setIsEnable(false);
                } else {
                    offlineChanel.setIsEnable(true);
                }
                offlineSw.setEnabled(false);
            }
        });
        offlineSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means images are not downloaded: checking sets downloadImages false and
                // switchState 0.
                OfflineDownloadManager.getInstance().setDownloadImages(!isChecked);
                switchState = isChecked ? 0 : 1;
            }
        });
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor so the saved channels, mode and default channels are read
                // off the main thread; a null saved list becomes empty.
                selectedChannels = OfflineDownloadManager.loadOfflineChannels();
                switchState = OfflineDownloadManager.getDownloadMode();
                if (selectedChannels == null) {
                    selectedChannels = new ArrayList<>();
                }
                channelList = DbManager.getInstance().getDefaultChannels();
                for (ChannelEntity itemChannel : selectedChannels) {
                    // indexOf matches with ChannelEntity.equals; saved channels absent from the
                    // defaults are skipped and not enqueued.
                    int pos = channelList.indexOf(itemChannel);
                    if (pos == -1) {
                        continue;
                    }
                    channelList.get(pos).isOffline = itemChannel.isOffline;
                    OfflineDownloadManager.getInstance().enqueue(itemChannel);

                }
                if (!ValueUtils.isEmptyList(channelList)) {
                    // The adapter and switch are set only when default channels exist, and the
                    // view work is posted to the UI thread.
                    channelAdapter.setItems(channelList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            offlineSw.setChecked(switchState == 0);
                            offlineChanel.setAdapter(channelAdapter);
                        }
                    });
                }
                dataLoaded = true;
            }
        });
        // Restores the bar when the manager reports progress above 0: 40 shows 40 with the
        // manager's paused state, while 100 or more shows the finished text, disables the bar and
        // calls resetProgress on the manager.
        int progress1 = OfflineDownloadManager.getInstance().getProgress();
        if (progress1 > 0) {
            progress.setProgress(progress1);
            progress.setIsStop(OfflineDownloadManager.getInstance().isPaused());
            if (progress1 >= 100) {
                progress.setIsFinished(true);
                progress.setEnabled(false);
                progress.setText("下载完成");
                OfflineDownloadManager.getInstance().resetProgress();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selection and download mode are persisted off the main thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OfflineDownloadManager.saveOfflineChannels(selectedChannels);
                OfflineDownloadManager.setDownloadMode(switchState);
            }
        });
    }

    /**
     * The bar update is posted to the UI thread; data of 100 or more marks it finished and
     * disabled but, unlike initViews, does not reset the manager's progress.
     */
    public void onEvent(final ProgressEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(event.data);
                if (event.data >= 100) {
                    progress.setIsFinished(true);
                    progress.setEnabled(false);
                    progress.setText("下载完成");
                }
            }
        });
    }
}
