/*
 * Logs in and opens the public accounts screen, checking that the first channel's accounts are
 * shown. It toggles subscribe on an account and confirms that the button changes. It then picks
 * the second channel and checks that its accounts replace the first channel's.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.teldelor.cbgc.ui.activity.UserMessageActivityTest.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicTopicActivityTest extends AppTest {
    /** Public accounts (not opened by the current flow): the channels, each channel's accounts, and subscribing to one. */
    @Test
    public void listsAccountsByChannelAndSubscribes() {
        UserMessageActivityTest.logIn(true);
        PublicTopicActivity activity = Robolectric.buildActivity(PublicTopicActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root).contains("City Hall|"));
        assertTrue(shown(root).contains("Government|Services|"));

        View button = activity.findViewById(R.id.public_topic_subscribe);
        boolean was = subscribed(button);
        button.performClick();
        // The button is looked up again on each check instead of reusing the earlier reference.
        await(() -> subscribed(activity.findViewById(R.id.public_topic_subscribe)) != was);
        assertEquals(!was, subscribed(activity.findViewById(R.id.public_topic_subscribe)));

        ListView channels = activity.findViewById(R.id.topic_account_list);
        // Position 1 selects the second channel, whose accounts must replace City Hall's.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        await(() -> shown(root).contains("Transit Office|"));
        assertTrue(!shown(root).contains("City Hall|"));
    }

    private static boolean subscribed(View button) {
        // Subscribed means the background was created from ic_cover_subscrible; any other resource
        // counts as not subscribed.
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.mipmap.ic_cover_subscrible;
    }
}
