/*
 * Loads the user's channels, opens the offline download screen, switches on two channels with
 * images included and starts the download by tapping the progress bar. The test passes once
 * progress reaches 100, a detail from each channel is cached and a server image is in the image
 * loader's disk cache.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DbManager;

import melneren.com.melneren.image.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OfflineDownLoadActivityTest extends AppTest {
    /** Offline download (not opened by the current flow): the chosen channels' news, details and images are stored, with progress to 100. */
    @Test
    public void downloadsTheChosenChannels() {
        ChannelLoader.fetchMyChannels(RuntimeEnvironment.getApplication());
        // The screen builds its channel switches from the stored default channels, so they are
        // awaited before setup.
        await(() -> DbManager.getInstance().getDefaultChannels() != null && !DbManager.getInstance().getDefaultChannels().isEmpty());
        OfflineDownLoadActivity activity = Robolectric.buildActivity(OfflineDownLoadActivity.class).setup().get();
        ViewGroup channels = activity.findViewById(R.id.offline_chanel);
        await(() -> channels.getChildCount() > 1); // the header, then the channels
        ((SwitchCompat) activity.findViewById(R.id.offline_sw)).setChecked(false); // with images
        ((SwitchCompat) channels.getChildAt(1).findViewById(R.id.hot_sw)).setChecked(true); // "News"
        ((SwitchCompat) channels.getChildAt(2).findViewById(R.id.hot_sw)).setChecked(true); // "Sichuan"
        ProgressBar progress = activity.findViewById(R.id.progress);
        // Tapping the progress bar starts the download.
        progress.performClick();
        await(() -> progress.getProgress() == 100);
        assertEquals(100, progress.getProgress());
        // Progress can reach 100 before the details are written, so the cached details are awaited
        // separately.
        await(() -> NewsRepository.getInstance().readCachedDetail("1003") != null // written in the background
                && NewsRepository.getInstance().readCachedDetail("1013") != null);
        assertNotNull(NewsRepository.getInstance().readCachedDetail("1003"));
        assertNotNull(NewsRepository.getInstance().readCachedDetail("1013")); // each channel from its own last time
        // The image at the server's img/g2.png must now be a file in the disk cache, since images
        // were included.
        assertTrue(ImageLoader.getDiskCache().get(server.baseUrl() + "img/g2.png").isFile());
    }
}
