/*
 * Drives the message screens end to end. othersAnswerChen signs in one account and posts a comment
 * on story 1002, then switches to a second account that replies to that comment and praises it,
 * then switches back, so the first account has an inbox. Each test then opens MyMsgActivity or
 * UserMessageActivity and polls the rendered text through shown until the expected entries appear.
 * Login state is shared through LoginManager.getSavedLogin(), so the order of logIn calls decides
 * whose messages each screen fetches.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.platform.AccountLogin;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget2.SuperEditText;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages (not opened by the current flow): my messages (getMyMessage) and the user messages' replies, praises and notices. */
public class UserMessageActivityTest extends AppTest {
    /**
     * logIn(true) signs in the phone account through login flag 0, using a throwaway Activity as
     * context. logIn(false) signs in the second account by token through flag 2, with a no-op
     * listener. Both end by waiting on onSaved(), so a caller can read the saved login result
     * right after.
     */
    static void logIn(boolean chen) {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        if (chen) {
            LoginManager.getSavedLogin().createForFlag(0).login(any, "13800000001", "123456");
        } else { // another reader, signed in with Weibo
            AccountLogin reader = (AccountLogin) LoginManager.getSavedLogin().createForFlag(2);
            reader.setListener((event, data) -> { });
            reader.loginWithToken("4242", "weibo-token");
        }
        await(() -> LoginManager.getSavedLogin().onSaved());
    }

    /** Reporter Chen comments on a story; another reader answers and likes it; Chen is logged in again. */
    private static void othersAnswerChen(String answer) {
        logIn(true);
        // The first account's id is captured now, because the nested reply below passes it while
        // the second account is signed in.
        long chen = LoginManager.getSavedLogin().getLoginResult().user_id;
        // Single-element arrays let the anonymous callbacks write results that the waiting lambdas
        // read; 0 means the comment has not come back yet.
        long[] comment = {0};
        NewsRepository.getInstance().sendComment(1002, "Lovely lanterns", new NewsRepository.CommentSendCallback<Comment>(null, 1002) {
            @Override
            public void onSuccess(int status, Header[] headers, String raw, HttpResponseEntity<Comment> response) {
                comment[0] = response.getObject().reply_id;
            }
        });
        await(() -> comment[0] != 0);
        logIn(false);
        boolean[] landed = {false, false};
        NewsRepository.getInstance().sendNestedReply(1002, answer, comment[0], chen, comment[0], new NewsRepository.CommentSendCallback<Comment>(null, 1002) {
            @Override
            public void onSuccess(int status, Header[] headers, String raw, HttpResponseEntity<Comment> response) {
                landed[0] = true;
            }
        });
        // The praise is posted directly through HttpUtils rather than through a view, so its
        // completion can be awaited like the reply.
        HashMap<String, Object> praise = new HashMap<>(); // as togglePraise sends it, waited for
        praise.put("reply_id", comment[0]);
        praise.put("undo", false);
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "praiseReply", praise, new JsonResponseHandler2<Object>(CGApplication.getInstance()) {
            @Override
            public void onSuccess(int status, Header[] headers, String raw, HttpResponseEntity<Object> response) {
                landed[1] = true;
            }
        });
        // Waits for both the reply and the praise, so the inbox fetched after the switch back
        // already contains them.
        await(() -> landed[0] && landed[1]);
        logIn(true);
    }

    @Test
    public void myMessagesListTheInbox() {
        othersAnswerChen("So true");
        MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list loads after setup, so the text is polled. The praise line is checked only once
        // the reply line is present.
        await(() -> shown(root).contains("Reader 4242 replied: So true"));
        // The trailing | from shown pins the praise text as the whole content of one TextView.
        assertTrue(shown(root).contains("Reader 4242 liked your comment|"));
    }

    @Test
    public void userMessagesShowRepliesPraisesNoticesAndAnswer() {
        othersAnswerChen("Indeed");
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        ViewGroup pages = activity.findViewById(R.id.view_pager);
        // Page 0 lists replies, each with a 回复@ prefix naming the user being answered; page 1
        // lists praises by reader.
        await(() -> shown(pages.getChildAt(0)).contains("回复@Reporter Chen：Indeed"));
        await(() -> shown(pages.getChildAt(1)).contains("Reader 4242|"));
        ((ViewPager) pages).setCurrentItem(2);
        // The notices page is reached only after setCurrentItem(2), since a ViewPager by default
        // creates only the pages next to the current one.
        await(() -> shown(pages).contains("Welcome! Pick your channels"));
        assertTrue(shown(pages).contains("Welcome! Pick your channels"));

        // Chen answers from the reply; the reader finds it among their replies
        pages.getChildAt(0).findViewById(R.id.textView_reply).performClick();
        // The reply dialog is found by its "comment" tag once the click is handled; its
        // SuperEditText holds both the text and its own send view.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("comment") != null);
        SuperEditText input = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getView().findViewById(R.id.content);
        input.setContent("Thanks!");
        input.getTextViewSend().performClick();
        await(() -> true);
        // Switches to the second account and opens a fresh UserMessageActivity, so its replies
        // list is fetched under that login and should show the first account's answer.
        logIn(false);
        UserMessageActivity readers = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        await(() -> shown(readers.findViewById(R.id.view_pager)).contains("回复@Reader 4242：Thanks!"));
        assertTrue(shown(readers.findViewById(R.id.view_pager)).contains("回复@Reader 4242：Thanks!"));
        // Reloads the login from storage, so the account switches made here do not carry into
        // other tests.
        LoginManager.getSavedLogin().restoreFromStorage();
    }

    /** The texts on screen, each followed by "|". */
    static String shown(View v) {
        // Walks the view tree depth first, appending the text of every visible TextView followed
        // by |. isShown is false under a hidden parent, so hidden pages add nothing; two visible
        // labels "A" and "B" give "A|B|".
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
