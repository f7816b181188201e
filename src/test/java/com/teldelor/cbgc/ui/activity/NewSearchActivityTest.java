/*
 * Drives NewSearchActivity through hot words, an empty search, keyword searches, a "more" row and
 * a subscription. rows reads the result adapter's items. row scrolls the RecyclerView until a
 * position has a view holder, so the test can click rows that are off screen. Rows are split by
 * kind: below 100 are news, 113 is a column and 114 is the "more" row.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.task.HotKeywordManager;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewSearchActivityTest extends AppTest {
    @Test
    public void hotWordsSearchPagingAndSubscribingFromResults() {
        // the start fetches the hot words
        HotKeywordManager.fetchHotWords(RuntimeEnvironment.getApplication());
        await(() -> HotKeywordManager.getKeyValues() != null);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)).setup().get();
        logIn();
        // an empty keyword asks for one and sends nothing
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(search.getString(R.string.input_keywords), ShadowToast.getTextOfLatestToast());
        // a hot word searches: more than 10 news show 10 and a "more" row, which shows the rest
        ViewGroup tags = (ViewGroup) search.mHotContainer.getChildAt(0);
        assertEquals("metro", ((TextView) tags.getChildAt(0)).getText());
        tags.getChildAt(0).performClick();
        await(() -> search.searchResult != null);
        assertTrue(rows(search).stream().anyMatch(r -> r.getNews_id() == 1004));
        search.et_keywords.setText("e");
        search.findViewById(R.id.iv_search).performClick();
        // For "e" the server returns more than 10 news, so positions 0 to 9 show news and position
        // 10 holds the kind 114 "more" row.
        await(() -> rows(search).size() > 10 && rows(search).get(10).getKind() == 114);
        int news = search.searchResult.getList().size();
        row(search, 10).performClick();
        // After "more" is clicked, the news rows (kind below 100) must number as many as the whole
        // result list.
        assertEquals(news, rows(search).stream().filter(r -> r.getKind() < 100).count());
        // news, a column and an account; subscribe to the account
        search.et_keywords.setText("city");
        search.findViewById(R.id.iv_search).performClick();
        await(() -> "City Hall".equals(rows(search).get(rows(search).size() - 1).getCgh_name()));
        assertEquals(1001, rows(search).get(0).getNews_id());
        // the column row shows its host and how many stories it has
        int column = IntStream.range(0, rows(search).size())
                .filter(i -> rows(search).get(i).getKind() == 113 && rows(search).get(i).getSubject_id() == 103).findFirst().orElse(-1);
        assertTrue(column >= 0);
        assertEquals("专栏主持人：Liu Wei", ((TextView) row(search, column).findViewById(R.id.tv_author)).getText());
        assertEquals("已更新至1篇", ((TextView) row(search, column).findViewById(R.id.subject_count_tv)).getText());
        int last = rows(search).size() - 1;
        NewsListItemEntity hall = rows(search).get(last);
        assertEquals("City Hall", ((TextView) row(search, last).findViewById(R.id.tv_title)).getText());
        boolean subscribed = hall.is_subscribed();
        row(search, last).findViewById(R.id.tv_sub).performClick();
        // Subscribing flips is_subscribed on the row's entity asynchronously, so the test waits
        // for the flag to change from its value before the click.
        await(() -> hall.is_subscribed() != subscribed);
        assertEquals(!subscribed, hall.is_subscribed());
    }

    private static List<NewsListItemEntity> rows(NewSearchActivity search) {
        return search.news_list.getAdapter().getItems();
    }

    private static View row(NewSearchActivity search, int position) {
        RecyclerView list = search.news_list.getRecyclerView();
        list.scrollToPosition(position);
        // scrollToPosition only requests the scroll; the view holder exists once layout has run,
        // so the lookup is polled.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
