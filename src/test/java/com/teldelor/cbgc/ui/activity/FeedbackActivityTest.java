/*
 * Tests FeedbackActivity on its own: a blank text is refused, then a real PNG is picked and sent
 * along with the text. The PNG is written to the cache dir and handed to the activity through a
 * faked content-resolver cursor, and a registered gallery activity lets the pick intent resolve.
 * The image is picked, deleted with its icon and picked again before sending. The test then reads
 * what the server recorded to check that one new feedback entry holds the text and a single
 * uploaded image.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {
    /** Feedback (not opened by the current flow): a blank text is refused; a picked image is uploaded and sent with the text. */
    @Test
    public void sendsFeedbackWithAnImage() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_content);
        // Counting beforehand lets the assertion require exactly one new entry, whatever earlier
        // tests left on the server.
        int before = server.feedback().size();
        // Spaces only count as blank, so this click must be refused like an empty text.
        text.setText("   ");
        // A click on this id submits the form; with blank text it shows the toast_feed_back toast
        // instead of sending.
        activity.findViewById(R.id.button_logout).performClick();
        assertEquals(activity.getString(R.string.toast_feed_back), ShadowToast.getTextOfLatestToast());

        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // The cursor answers every column with the PNG's path, so whichever column the activity
        // reads for the picked Uri resolves to the real file.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public int getColumnIndexOrThrow(String column) { return 0; }
            public String getString(int column) { return image.getPath(); }
            public void close() { }
        });
        ComponentName gallery = new ComponentName("com.example.gallery", "Pick");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        await(() -> true); // the next click after ButterKnife's debounce
        activity.findViewById(R.id.iv_pic3).performClick();
        // Hands the picked Uri back as the result of the intent the image click started.
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, new Intent().setData(picked));

        await(() -> true);
        // an image deleted with its icon and picked again is sent once, not twice
        activity.findViewById(R.id.pic3_del).performClick();
        await(() -> true);
        activity.findViewById(R.id.iv_pic3).performClick();
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> true);
        text.setText("The font is too small");
        activity.findViewById(R.id.button_logout).performClick();
        await(activity::isFinishing);
        assertEquals(before + 1, server.feedback().size());
        Map<String, String> sent = server.feedback().get(before);
        assertEquals("The font is too small", sent.get("content"));
        // The image URL points under the server's upload/ path and img_url2 is absent, so the
        // image picked twice was sent once.
        assertTrue(sent.get("img_url1").startsWith(server.baseUrl() + "upload/"));
        assertNull(sent.get("img_url2"));
    }
}
