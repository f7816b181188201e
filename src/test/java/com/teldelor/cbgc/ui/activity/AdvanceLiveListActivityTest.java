package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdvanceLiveListActivityTest extends AppTest {
    /** J31 live bookings: the coming lives under their day, and booking one. */
    @Test
    public void listsComingLivesAndBooksOne() {
        LoginManager.getSavedLogin().createForFlag(0).login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        await(() -> LoginManager.getSavedLogin().onSaved());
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

    private static boolean booked(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId() == R.mipmap.btn_booked_live;
    }

    private static String shown(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
