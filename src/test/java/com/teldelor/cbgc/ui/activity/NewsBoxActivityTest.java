/*
 * Seeds the local store with two box news items through a reflective call, starts the news box
 * screen and checks that it shows a stored title. Tapping the card content must start the detail
 * screen with the whole deck passed as the "data_array" JSON extra. The go-home control must start
 * the container activity and finish the box.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.teldelor.cbgc.ui.activity.UserMessageActivityTest.shown;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.util.DbManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class NewsBoxActivityTest extends AppTest {
    /** News box (not opened by the current flow): the stored box news as a deck of cards; a card opens the detail with the rest of the deck; home. */
    @Test
    public void showsTheStoredDeck() {
        List<NewsListItemEntity> box = new ArrayList<>();
        // The ids 1002 and 1009 each become an item with flag 1 titled "Box story <id>", so the
        // deck holds exactly two entries, which the detail intent must carry later.
        for (long id : new long[]{1002, 1009}) {
            NewsListItemEntity item = new NewsListItemEntity(id, 1);
            item.setNews_title("Box story " + id);
            box.add(item);
        }
        // the box's news are kept locally (category 1); the current flow stores none
        ReflectionHelpers.callInstanceMethod(DbManager.getInstance(), "replaceNewsFrom",
                ClassParameter.from(List.class, box), ClassParameter.from(int.class, 1));
        // The store is seeded before setup, which runs create, start and resume, so the screen
        // reads the two items; seeding afterwards would come too late for this screen.
        NewsBoxActivity activity = Robolectric.buildActivity(NewsBoxActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root).contains("Box story 1002|"));
        assertTrue(shown(root).contains("Box story 1002|"));

        activity.findViewById(R.id.relativeLayout_content).performClick();
        Intent detail = started(activity);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Gson parses the extra into an untyped List, so only its size is checked: 2, one per
        // seeded item.
        assertEquals(2, new Gson().fromJson(detail.getStringExtra("data_array"), List.class).size());
        await(() -> true);
        activity.findViewById(R.id.textView_goMain).performClick();
        assertEquals(CG_ContainerActivity.class.getName(), started(activity).getComponent().getClassName());
        // isFinishing shows that the home tap both starts the container and closes the box.
        assertTrue(activity.isFinishing());
    }
}
