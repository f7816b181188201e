package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.action.NewsRepository;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsSubjectActivityTest extends AppTest {
    @Test
    public void allSubjectsOpenASubjectThatIsCollectedAndSharedAndATopicIsSubscribed() {
        AllSubjectListActivity all = Robolectric.buildActivity(AllSubjectListActivity.class).setup().get();
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().createForFlag(0).login(all, "13800000001", "123456");
            await(LoginManager.getInstance()::isLoggedIn);
        }
        await(() -> all.adapter.getItemCount() == 1);
        all.mSuperRecyclerView.getRecyclerView().getChildAt(0).performClick();
        Intent open = started(all);
        NewsSubjectActivity subject = Robolectric.buildActivity(NewsSubjectActivity.class, open).setup().get();
        await(() -> subject.subjectAdapter.getItemCount() == 4);
        // getSubject's groups: the head, the group tags, the group "Background" and its news
        List<NewsListItemEntity> rows = subject.subjectAdapter.getItems();
        assertEquals("Food safety week", rows.get(0).getSubject_name());
        assertEquals("Background", rows.get(2).getSk_kind());
        assertEquals(1014, rows.get(3).getNews_id());
        ImageView collect = subject.mToolBarLayout.findViewById(R.id.img_item_left);
        int before = shadowOf(collect.getDrawable()).getCreatedFromResId();
        collect.performClick();
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() != before);
        // isCollect reads the server's state back
        NewsSubjectActivity again = Robolectric.buildActivity(NewsSubjectActivity.class, open).setup().get();
        await(() -> shadowOf(((ImageView) again.mToolBarLayout.findViewById(R.id.img_item_left)).getDrawable()).getCreatedFromResId()
                == shadowOf(collect.getDrawable()).getCreatedFromResId());
        subject.mToolBarLayout.findViewById(R.id.img_item_right).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the home list's topic row (flag 5): getColumn, then subscribe from its head
        NewsListItemEntity row = new NewsListItemEntity(1011, 5);
        row.setSubject_id(101);
        NewsRepository.openNewsItem(all, row);
        NewsTopicActivity topic = Robolectric.buildActivity(NewsTopicActivity.class, started(all)).setup().get();
        await(() -> topic.subjectAdapter.getItemCount() == 2);
        assertEquals(1013, topic.subjectAdapter.getItems().get(1).getNews_id());
        boolean subscribed = row.is_subscribed();
        topic.mySuperRecyclerView.getRecyclerView().getChildAt(0).findViewById(R.id.textView_subscribe).performClick();
        await(() -> row.is_subscribed() != subscribed);
        assertEquals(!subscribed, row.is_subscribed());
    }
}
