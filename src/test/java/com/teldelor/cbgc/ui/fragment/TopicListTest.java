package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.activity.TopicListActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TopicListTest extends AppTest {
    @Test
    public void subscribingInAllTopicsShowsInMyTopics() {
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)).setup().get();
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().createForFlag(0).login(topics, "13800000001", "123456");
            await(LoginManager.getInstance()::isLoggedIn);
        }
        MyTopicFragment my = null;
        AllTopicFragment all = null;
        for (Fragment f : topics.getSupportFragmentManager().getFragments()) {
            my = f instanceof MyTopicFragment ? (MyTopicFragment) f : my;
            all = f instanceof AllTopicFragment ? (AllTopicFragment) f : all;
        }
        AllTopicFragment allTopics = all;
        MyTopicFragment myTopics = my;
        await(() -> allTopics.topicAdapter.getItemCount() == 1);
        NewsListItemEntity tea = allTopics.topicAdapter.getItems().get(0);
        assertEquals("Tea country", tea.getSubject_name());
        for (int i = 0; i < 2; i++) {
            boolean was = tea.is_subscribed();
            allTopics.mAllTopicList.getRecyclerView().getChildAt(0).findViewById(R.id.img_topic_subscribe).performClick();
            await(() -> tea.is_subscribed() != was && showsTea(myTopics) == !was);
            assertEquals(!was, showsTea(myTopics));
        }
    }

    /** My topics list the latest news of each subscribed topic: 1013 is Tea country's. */
    private static boolean showsTea(MyTopicFragment my) {
        List<NewsListItemEntity> rows = my.topicAdapter.getItems();
        return my.mAllTopicList.isShown() && rows.stream().anyMatch(r -> r.getNews_id() == 1013);
    }
}
