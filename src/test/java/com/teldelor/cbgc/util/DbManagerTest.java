/*
 * Exercises DbManager's channel and news storage through its singleton. The first test checks that
 * default and subscribed channels are separate ordered lists, that saving an empty default list
 * keeps what is stored, and that a label is cleared in place. The second checks that a channel's
 * news is replaced on refresh and appended on load-more. It also checks that banner lists and read
 * marks survive, and that each channel's news stays apart.
 */
package com.teldelor.cbgc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DbManagerTest extends AppTest {
    private final DbManager db = DbManager.getInstance();
    private final ChannelEntity news = new ChannelEntity(1, "News", 0);
    private final ChannelEntity video = new ChannelEntity(2, "Video", 0);

    /**
     * Joins channel and label as "channel:label", so order and labels are compared in one
     * assertion.
     */
    private static List<String> names(List<ChannelEntity> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelEntity c : channels) {
            names.add(c.getChannel() + ":" + c.getLabel());
        }
        return names;
    }

    private static NewsListItemEntity item(long id) {
        NewsListItemEntity item = new NewsListItemEntity();
        item.setNews_id(id);
        item.setNews_title("n" + id);
        return item;
    }

    @Test
    public void myChannelsAndSuggestionsAreSeparateOrderedListsThatAnEmptyListKeeps() {
        video.setLabel(1);
        db.saveDefaultChannels(Arrays.asList(video, news));
        db.saveSubscribedChannels(Collections.singletonList(new ChannelEntity(9, "AR", 0)));
        // The empty save leaves Video and News stored. Adding News again keeps one copy, and
        // Culture goes to the end, giving Video:1, News:0, Culture:0.
        db.saveDefaultChannels(new ArrayList<ChannelEntity>());
        db.addChannel(news);
        db.addChannel(new ChannelEntity(10, "Culture", 0));
        assertEquals(Arrays.asList("Video:1", "News:0", "Culture:0"), names(db.getDefaultChannels()));
        // Resets Video's label from 1 to 0 without moving it in the list.
        db.clearChannelLabel(video);
        db.removeChannel(news);
        assertEquals(Arrays.asList("Video:0", "Culture:0"), names(db.getDefaultChannels()));
        assertEquals(Collections.singletonList("AR:0"), names(db.getSubscribedChannels()));
    }

    @Test
    public void aChannelsNewsIsReplacedOnRefreshAppendedOnMoreAndMarkedRead() {
        NewsListItemEntity banner = item(1);
        banner.setBanner_list(Collections.singletonList(item(2)));
        db.replaceNewsForChannel(Arrays.asList(banner, item(3)), news);
        db.replaceNewsForChannel(Collections.singletonList(item(5)), video);
        // Repeating the replace for news still leaves only the banner and item 3, so adding item 4
        // brings the count to exactly 3. Video's single item stays untouched.
        db.replaceNewsForChannel(Arrays.asList(banner, item(3)), news);
        db.saveNewsForChannel(Collections.singletonList(item(4)), news);
        db.markNewsRead(3);

        List<NewsListItemEntity> stored = db.getNewsForChannel(news);
        assertEquals(3, stored.size());
        assertEquals("n2", stored.get(0).getBanner_list().get(0).getNews_title());
        // Only the banner row keeps a nested list; a plain row reads back null.
        assertNull(stored.get(1).getBanner_list());
        // Item 3 was marked read above, so its flag reads 1.
        assertEquals(1, stored.get(1).getIsRead());
        assertEquals(4, stored.get(2).getNews_id());
        assertEquals(1, db.getNewsForChannel(video).size());
    }
}
