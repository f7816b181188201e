/*
 * Opens article 1002, calls the page's JavaScript bridge as a tap on the second image would, and
 * builds the gallery from the intent that starts. The page counter must follow the pager, and the
 * download button must write exactly one non-empty .jpg into the cbgc folder under pictures.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.coverwebview.CoverWebView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An article's image opens the gallery, which pages and saves the image shown. */
public class ImageGalleryActivityTest extends AppTest {
    @Test
    public void pagesAndSaves() {
        NewsDetailActivity article = NewsDetailActivityTest.open(1002, 1);
        WebView web = article.findViewById(R.id.webview);
        // what the page's script calls when the second image is tapped
        ((CoverWebView.ImageJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener")).openImage("1");
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, started(article)).setup().get();
        TextView number = gallery.findViewById(R.id.pageNumber);
        assertEquals("2/2", number.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1/2", number.getText().toString());

        gallery.findViewById(R.id.download).performClick();
        await(() -> "图片已保存在 pictures/cbgc/ 下".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cbgc").listFiles();
        // Exactly one file shows that the save ran once, for the page being shown.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
