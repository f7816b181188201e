/*
 * Opens channel-style lists the way other screens would and checks their first news titles. These
 * are a related channel in ChannelMainActivity, the governor channel reached from the home page's
 * officials row, and an observation label in CG_ObservationSubActivity. The first test also
 * toggles a guest's subscription and opens a row's detail. The rows, row, page and startHome
 * helpers come from CG_NewsFragmentTest, and title reads an adapter item.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.fragment.CG_NewsFragmentTest;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** One channel (subscribe), a governor channel and an observation label, each with its list. */
public class ChannelMainActivityTest extends AppTest {

    /**
     * Reads the news title of adapter item i. This requires the adapter to be a
     * BaseSuperRecyclerViewAdapter holding NewsListItemEntity items; other types fail with a
     * ClassCastException.
     */
    static String title(RecyclerView list, int i) {
        return ((NewsListItemEntity) ((com.teldelor.cbgc.ui.adapter.BaseSuperRecyclerViewAdapter<?>) list.getAdapter())
                .getItems().get(i)).getNews_title();
    }

    @Test
    public void aRelatedChannelListsItsNewsAndSubscribesForAGuest() {
        // Restores the saved login state before the screen reads it.
        LoginManager.getInstance().restoreFromStorage();
        // as RelatedChanelAdapter opens it with a detail's related_channel
        ChannelEntity news = new ChannelEntity(1, "News", 0);
        news.setAction_url("channelNews");
        ChannelMainActivity screen = Robolectric.buildActivity(ChannelMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMainActivity.class).putExtra("arg_channel_entity", news)).setup().get();
        RecyclerView list = CG_NewsFragmentTest.rows(screen.findViewById(android.R.id.content));
        assertEquals("City opens a new riverside park", title(list, 0));
        TextView subscribe = screen.findViewById(R.id.textView_subscribe);
        // The text before any click is kept, both to tell when the toggle flips and to check that
        // a second click restores it.
        String unsubscribed = subscribe.getText().toString();

        // a guest's subscriptions are kept for the device, as its home channels are
        subscribe.performClick();
        await(() -> !subscribe.getText().toString().equals(unsubscribed));
        assertEquals(screen.getString(R.string.text_subcribed), subscribe.getText().toString());
        subscribe.performClick();
        await(() -> subscribe.getText().toString().equals(unsubscribed));
        assertEquals(unsubscribed, subscribe.getText().toString());
        // The second row view is tapped, and the detail must carry the same title as adapter item
        // 1.
        list.getChildAt(1).performClick();
        Intent detail = started(screen);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title(list, 1), ((NewsListItemEntity) detail.getSerializableExtra("data")).getNews_title());
    }

    @Test
    public void governorChannelAndObservationLabelListTheirNews() {
        FragmentActivity home = CG_NewsFragmentTest.startHome();
        RecyclerView officials = CG_NewsFragmentTest.rows(CG_NewsFragmentTest.page(home, 5));
        // Row 1 of the officials list on home page 5 holds the textView_all link that opens the
        // governor channel.
        CG_NewsFragmentTest.row(officials, 1).itemView.findViewById(R.id.textView_all).performClick();
        GovernorChannelActivity governor = Robolectric.buildActivity(GovernorChannelActivity.class, started(home)).setup().get();
        RecyclerView list = CG_NewsFragmentTest.rows(governor.findViewById(R.id.container));
        assertEquals("Mayor opens the new clinic", title(list, 0));

        // as an observation tile opens its label
        Intent label = new Intent(RuntimeEnvironment.getApplication(), CG_ObservationSubActivity.class)
                .putExtra("bundle_channel_entity", new ChannelEntity(1, "Streets", -5001));
        CG_ObservationSubActivity streets = Robolectric.buildActivity(CG_ObservationSubActivity.class, label).setup().get();
        list = ((SuperRecyclerView) streets.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // The effectively final copy lets the await lambda read the list, since list itself is
        // reassigned.
        RecyclerView shown = list;
        await(() -> shown.getAdapter().getItemCount() > 0);
        assertEquals("Old street reopens after repairs", title(list, 0));
    }
}
