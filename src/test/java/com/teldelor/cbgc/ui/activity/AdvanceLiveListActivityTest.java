/*
 * Logs in, opens the live booking list, waits for a coming live's title to show and taps its book
 * button. The button's image is expected to flip between booked and unbooked, whichever state it
 * began in.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.teldelor.cbgc.ui.activity.UserMessageActivityTest.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdvanceLiveListActivityTest extends AppTest {
    /** Live bookings (not opened by the current flow): the coming lives under their day, and booking one. */
    @Test
    public void listsComingLivesAndBooksOne() {
        UserMessageActivityTest.logIn(true);
        AdvanceLiveListActivity activity = Robolectric.buildActivity(AdvanceLiveListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root).contains("Coming up: orchestra in the park|"));
        assertTrue(shown(root).contains("Coming up: orchestra in the park|"));
        ImageView book = activity.findViewById(R.id.book_btn);
        boolean was = booked(book);
        book.performClick();
        await(() -> booked(activity.findViewById(R.id.book_btn)) != was);
        assertEquals(!was, booked(activity.findViewById(R.id.book_btn)));
    }

    /**
     * Reads the booked state from the resource the ImageView's drawable was made from: booked only
     * when that is btn_booked_live.
     */
    private static boolean booked(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId() == R.mipmap.btn_booked_live;
    }
}
