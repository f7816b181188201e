/*
 * Follows subjects and topics against the test server. It checks the home list's topic strip and
 * subject row, then opens the all-subjects list and a subject page, checking its groups, collect
 * toggle and share popup. Last, it opens a topic page where subscribing flips the row's state.
 * CG_NewsFragmentTest's helpers start the home screen and reach its rows by position.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.fragment.CG_NewsFragmentTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsSubjectActivityTest extends AppTest {
    @Test
    public void allSubjectsOpenASubjectThatIsCollectedAndSharedAndATopicIsSubscribed() {
        // the home list's topic row: a strip of the topics, each with its host and latest story; its
        // subject row: the subject's first story under its image
        LoginManager.getInstance().restoreFromStorage(); // a guest, on the default tabs
        // For a guest on the default tabs, rows 7 and 8 of the first tab's list must hold the
        // topic strip and the subject row.
        RecyclerView news = CG_NewsFragmentTest.rows(CG_NewsFragmentTest.page(CG_NewsFragmentTest.startHome(), 0));
        RecyclerView strip = CG_NewsFragmentTest.row(news, 7).itemView.findViewById(R.id.recycler_topic_news);
        // The strip holds exactly one topic, whose row shows its host's name after a prefix and
        // the title of its latest story.
        assertEquals(1, strip.getAdapter().getItemCount());
        View tea = CG_NewsFragmentTest.row(strip, 0).itemView;
        assertEquals("主持人：Zhou Lan", ((TextView) tea.findViewById(R.id.textView_ownerName)).getText().toString());
        assertEquals("Tea harvest begins on the western hills", ((TextView) tea.findViewById(R.id.sub_textView_title)).getText().toString());
        View subjectRow = CG_NewsFragmentTest.row(news, 8).itemView;
        assertEquals("Market checks start across the province", ((TextView) subjectRow.findViewById(R.id.textView_title)).getText().toString());

        AllSubjectListActivity all = Robolectric.buildActivity(AllSubjectListActivity.class).setup().get();
        // Login happens after the list screen is built; the await then holds until the single
        // subject has loaded.
        logIn();
        await(() -> all.adapter.getItemCount() == 1);
        all.mSuperRecyclerView.getRecyclerView().getChildAt(0).performClick();
        Intent open = started(all);
        NewsSubjectActivity subject = Robolectric.buildActivity(NewsSubjectActivity.class, open).setup().get();
        // The four rows are the head, the group tags, the "Background" group row and that group's
        // one news item, as the checks on indexes 0, 2 and 3 confirm.
        await(() -> subject.subjectAdapter.getItemCount() == 4);
        // getSubject's groups: the head, the group tags, the group "Background" and its news
        List<NewsListItemEntity> rows = subject.subjectAdapter.getItems();
        assertEquals("Food safety week", rows.get(0).getSubject_name());
        assertEquals("Background", rows.get(2).getSk_kind());
        assertEquals(1014, rows.get(3).getNews_id());
        ImageView collect = subject.mToolBarLayout.findViewById(R.id.img_item_left);
        // The collect state is read from the drawable's resource id. The tap is confirmed once a
        // different resource has been set.
        int before = shadowOf(collect.getDrawable()).getCreatedFromResId();
        collect.performClick();
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() != before);
        // isCollect reads the server's state back
        NewsSubjectActivity again = Robolectric.buildActivity(NewsSubjectActivity.class, open).setup().get();
        await(() -> shadowOf(((ImageView) again.mToolBarLayout.findViewById(R.id.img_item_left)).getDrawable()).getCreatedFromResId()
                == shadowOf(collect.getDrawable()).getCreatedFromResId());
        subject.mToolBarLayout.findViewById(R.id.img_item_right).performClick();
        // The right toolbar icon must open the share popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the home list's topic row (flag 5): getColumn, then subscribe from its head
        NewsListItemEntity row = new NewsListItemEntity(1011, 5);
        row.setSubject_id(101);
        NewsRepository.openNewsItem(all, row);
        NewsTopicActivity topic = Robolectric.buildActivity(NewsTopicActivity.class, started(all)).setup().get();
        await(() -> topic.subjectAdapter.getItemCount() == 2);
        assertEquals(1013, topic.subjectAdapter.getItems().get(1).getNews_id());
        // The test expects the subscribe tap in the topic head to flip is_subscribed on this same
        // row object, whichever way it started.
        boolean subscribed = row.is_subscribed();
        topic.mySuperRecyclerView.getRecyclerView().getChildAt(0).findViewById(R.id.textView_subscribe).performClick();
        await(() -> row.is_subscribed() != subscribed);
        assertEquals(!subscribed, row.is_subscribed());
    }
}
