/*
 * Binds SocialShareView's five fields from source and attaches a debouncing click listener to each
 * of five click targets, each of which calls dispatchClickEvent. The two share texts are both
 * field and click target, so each is found once with findRequiredView and then cast. The like
 * layout, weibo and more views are kept only so unbind can detach their listeners. unbind clears
 * the fields, removes every listener and drops the references, and a second call throws.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SocialShareView_ViewBinding implements Unbinder {

    private SocialShareView target;

    /**
     * These references exist only so unbind can detach the click listeners it set.
     */
    private View chatView;
    private View circleView;
    private View thumbLayoutView;
    private View weiboView;
    private View moreView;

    public SocialShareView_ViewBinding(final SocialShareView target, View source) {
        this.target = target;

        target.mThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mThumb'", TextView.class);
        // The message names both the field and the method, so a missing view reports both of its
        // uses.
        View chatTextView = Utils.findRequiredView(source, R.id.friends_chat, "field 'mFriendsChat' and method 'dispatchClickEvent'");
        // castView checks that the found view is a TextView before it is assigned.
        target.mFriendsChat = Utils.castView(chatTextView, R.id.friends_chat, "field 'mFriendsChat'", TextView.class);
        this.chatView = chatTextView;
        // ButterKnife's debouncing listener drops clicks that arrive before its re-enable post
        // runs, so a quick double tap reaches dispatchClickEvent once.
        chatTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dispatchClickEvent(view);
            }
        });

        View circleTextView = Utils.findRequiredView(source, R.id.friends_circle, "field 'mFriendsCircle' and method 'dispatchClickEvent'");
        target.mFriendsCircle = Utils.castView(circleTextView, R.id.friends_circle, "field 'mFriendsCircle'", TextView.class);
        this.circleView = circleTextView;
        circleTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dispatchClickEvent(view);
            }
        });

        target.mThumbIcon = Utils.findRequiredViewAsType(source, R.id.textIcon, "field 'mThumbIcon'", ImageView.class);
        // Bound as a plain View, so no type check is made.
        target.mOther = Utils.findRequiredView(source, R.id.otherLayout, "field 'mOther'");

        // thumb_layout has no field; the view is held only so its listener can be removed.
        this.thumbLayoutView = Utils.findRequiredView(source, R.id.thumb_layout, "method 'dispatchClickEvent'");
        thumbLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dispatchClickEvent(view);
            }
        });
        this.weiboView = Utils.findRequiredView(source, R.id.weibo, "method 'dispatchClickEvent'");
        weiboView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dispatchClickEvent(view);
            }
        });

        this.moreView = Utils.findRequiredView(source, R.id.more, "method 'dispatchClickEvent'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dispatchClickEvent(view);
            }
        });
    }

    @Override
    public void unbind() {
        SocialShareView target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mThumb = null;
        target.mFriendsChat = null;
        target.mFriendsCircle = null;
        target.mThumbIcon = null;
        target.mOther = null;

        // Removing the listeners stops these views from holding target through the anonymous
        // classes that call dispatchClickEvent.
        chatView.setOnClickListener(null);
        chatView = null;

        circleView.setOnClickListener(null);
        circleView = null;

        thumbLayoutView.setOnClickListener(null);
        thumbLayoutView = null;

        weiboView.setOnClickListener(null);
        weiboView = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
