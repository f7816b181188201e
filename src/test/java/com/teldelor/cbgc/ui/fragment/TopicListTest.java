/*
 * Checks that subscribing to a topic in the all-topics list of TopicListActivity makes it show in
 * the my-topics list, and that unsubscribing removes it. After setup the test signs in with logIn
 * and picks both fragments from the activity's fragment manager. It then waits for the single
 * topic row, checks its host and article-count labels, and clicks the subscribe button twice.
 */
package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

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
        logIn();
        MyTopicFragment my = null;
        AllTopicFragment all = null;
        // Each variable keeps its last match; both are then copied into final locals so the
        // lambdas can use them.
        for (Fragment f : topics.getSupportFragmentManager().getFragments()) {
            my = f instanceof MyTopicFragment ? (MyTopicFragment) f : my;
            all = f instanceof AllTopicFragment ? (AllTopicFragment) f : all;
        }
        AllTopicFragment allTopics = all;
        MyTopicFragment myTopics = my;
        await(() -> allTopics.topicAdapter.getItemCount() == 1);
        NewsListItemEntity tea = allTopics.topicAdapter.getItems().get(0);
        assertEquals("Tea country", tea.getSubject_name());
        // the row's host and its count of stories
        View row = allTopics.mAllTopicList.getRecyclerView().getChildAt(0);
        assertEquals("主讲人：Zhou Lan", ((TextView) row.findViewById(R.id.topic_author)).getText().toString());
        assertEquals("1篇文章", ((TextView) row.findViewById(R.id.topic_article_num)).getText().toString());
        // Two passes flip the subscription one way and back, so the test ends in the state it
        // began with; was holds the state from before each click.
        for (int i = 0; i < 2; i++) {
            boolean was = tea.is_subscribed();
            allTopics.mAllTopicList.getRecyclerView().getChildAt(0).findViewById(R.id.img_topic_subscribe).performClick();
            // The wait needs both the entity's flag and the my-topics list to change, so the
            // assert never reads the list before the flag has flipped.
            await(() -> tea.is_subscribed() != was && showsTea(myTopics) == !was);
            assertEquals(!was, showsTea(myTopics));
        }
    }

    /** My topics list the latest news of each subscribed topic: 1013 is Tea country's. */
    private static boolean showsTea(MyTopicFragment my) {
        List<NewsListItemEntity> rows = my.topicAdapter.getItems();
        // The list must also be shown, so rows held by a hidden list do not count.
        return my.mAllTopicList.isShown() && rows.stream().anyMatch(r -> r.getNews_id() == 1013);
    }
}
