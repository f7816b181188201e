/*
 * Drives the article comment flow end to end under Robolectric. send fills the comment dialog,
 * which it finds by its "comment" tag, and submits it. row finds a list row by its shown text.
 * comments opens the comments screen from the article's right control. The single test sends an
 * empty comment and then a real one, pages the comments list through its load-more listener,
 * replies to and praises another comment, and deletes its own. It then reopens the screen to check
 * what the server now holds. The helpers wait on the main looper through await, so replies land
 * before assertions run.
 */
package com.teldelor.cbgc.ui.activity;

import static com.teldelor.cbgc.ui.activity.NewsDetailActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverListView;
import com.teldelor.cbgc.ui.widget2.SuperEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Comments on an article: write one with an emoji, reply, praise, delete; the comments screen pages by reply_id. */
public class CommentActivityTest extends AppTest {

    /** Types into the open comment box and sends it. */
    static void send(BaseActivity on, String text) {
        // The dialog fragment is added after the click has been handled, so the lookup waits until
        // the tag resolves; without the wait the cast and getView below would run on null.
        await(() -> on.getSupportFragmentManager().findFragmentByTag("comment") != null);
        SuperEditText input = ((DialogFragment) on.getSupportFragmentManager().findFragmentByTag("comment")).getView().findViewById(R.id.content);
        input.setContent(text);
        // An empty text skips the emoji step, so the dialog sends an empty string, which the
        // article screen answers with the comment_not_empty toast.
        if (!text.isEmpty()) {
            // an emoji from the emotion panel goes in at the cursor
            input.getEmotionEditText().setSelection(text.length());
            input.getImageViewSwitch().performClick();
            // The grid exists only after the switch has opened the emotion panel, so its lookup is
            // polled before the first item is clicked.
            await(() -> input.getEmotionLayout().findViewById(R.id.emotion_gridView) != null);
            GridView emojis = input.getEmotionLayout().findViewById(R.id.emotion_gridView);
            emojis.performItemClick(null, 0, 0);
            assertEquals(text + "[得意]", input.getContent());
        }
        input.getTextViewSend().performClick();
        // The always-true condition gives queued main-looper work, such as the server's reply, a
        // turn before the caller checks toasts or lists.
        await(() -> true);
    }

    /**
     * Asks the adapter for a fresh view of each position, passing no recycled view, and returns
     * the first whose shown text contains the given text; if no row matches, it fails with that
     * text as the message.
     */
    static View row(ListView list, String text) {
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (shown(row).contains(text)) return row;
        }
        throw new AssertionError(text);
    }

    static CommentActivity comments(NewsDetailActivity article) {
        article.findViewById(R.id.right_control).performClick();
        // The activity is built from the intent the right-control click started, so it gets the
        // same article extras the app would pass.
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, started(article)).setup().get();
        // The wait ends only once the first page of threads has been drawn into the list.
        await(() -> shown(screen.findViewById(R.id.listview)).contains("Stall 3:"));
        return screen;
    }

    @Test
    public void writesRepliesPraisesAndDeletes() {
        logIn();
        NewsDetailActivity article = NewsDetailActivityTest.open(1018, 1);
        article.findViewById(R.id.left_control).performClick();
        send(article, "");
        assertEquals(article.getString(R.string.comment_not_empty), ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.left_control).performClick();
        send(article, "Busy tonight");
        await(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(article.findViewById(R.id.listview)).contains("Busy tonight[得意]"));

        // the comments screen: 15 threads, the rest after the last reply_id
        CommentActivity screen = comments(article);
        CoverListView list = screen.findViewById(R.id.listview);
        assertTrue(shown(list).startsWith("Reporter Chen"));
        assertFalse(shown(list).contains("Stall 2:"));
        // The listener is a private field, so it is read by reflection and called directly, as
        // scrolling to the list's end would; the next page is requested after the last reply_id.
        ReflectionHelpers.<CoverListView.LoadMoreListener>getField(list, "loadMoreListener").onLoadMore();
        await(() -> shown(list).contains("Stall 1:"));
        assertTrue(shown(list).contains("Stall 2:"));

        // reply to another reader, praise that comment, delete my own
        row(list, "Stall 16:").performClick();
        send(screen, "Agreed");
        await(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        row(list, "Stall 16:").findViewById(R.id.thumb_comment).performClick();
        row(list, "Busy tonight").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        await(() -> true);

        // A new comments screen fetches the list again, so these assertions see what the server
        // stored rather than the old screen's rows.
        String held = shown(comments(article).findViewById(R.id.listview));
        assertFalse(held, held.contains("Busy tonight"));
        // the thread now holds my reply under the praised comment
        assertTrue(held, held.startsWith("Reader Li") && held.contains("Stall 16: skewers.\n1\nReporter Chen") && held.contains("回复@Reader Li:Agreed[得意]"));
    }
}
