/*
 * A horizontal bar, inflated from a layout, that shows a like count and icon plus share entries,
 * and forwards clicks to the VideoControl given to setActionListener. All five click targets go to
 * dispatchClickEvent, which picks the callback by view id and, for a like, replays a scale
 * animation on the icon. setThumb swaps the icon between highlighted and normal, and setThumbNum
 * formats the count shown next to it.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.VideoControl;

public class SocialShareView extends LinearLayout {

    @BindView(R.id.thumb)
    TextView mThumb;
    @BindView(R.id.friends_chat)
    TextView mFriendsChat;
    @BindView(R.id.friends_circle)
    TextView mFriendsCircle;
    @BindView(R.id.textIcon) // 点赞图标
    ImageView mThumbIcon;
    @BindView(R.id.otherLayout)
    View mOther;

    /**
     * Holds the last value passed to setThumbNum.
     */
    private long thumbCount = 0;
    /**
     * Until this is set, dispatchClickEvent drops every click.
     */
    VideoControl actionListener;


    public SocialShareView(Context context) {
        super(context);
        initView();
    }

    public SocialShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SocialShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as root adds the layout under this bar, so the horizontal, centred
        // settings above apply to it.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.general_social_share, this));
    }

    @OnClick({R.id.thumb_layout, R.id.friends_chat, R.id.friends_circle, R.id.weibo, R.id.more})
    void dispatchClickEvent(View view) {
        // With no listener, clicks do nothing at all, and the like animation does not play.
        if (actionListener == null) {
            return;
        }
        if (view.getId() == R.id.thumb_layout) {
            actionListener.onPraiseClick();
            // Clearing first makes a tap during a running animation restart it from the beginning.
            mThumbIcon.clearAnimation();
            mThumbIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_collect));
        } else if (view.getId() == R.id.friends_chat) {
            actionListener.onWeixinClick();
        } else if (view.getId() == R.id.friends_circle) {
            actionListener.onMomentsClick();
        } else if (view.getId() == R.id.weibo) {
            actionListener.onWeiboClick();
        } else if (view.getId() == R.id.more) {
            actionListener.onMoreClick();
        }
    }

    public ImageView getThumbIcon() {
        return mThumbIcon;
    }

    public void setActionListener(VideoControl actionListener) {
        this.actionListener = actionListener;
    }

    public void setThumb(boolean thumbBool) {
        if (thumbBool) {
            mThumbIcon.setImageResource(R.mipmap.thumb_highlighted);
        } else {
            mThumbIcon.setImageResource(R.mipmap.thumb_normal);
        }
    }

    public void setThumbNum(long num) {
        this.thumbCount = num;
        //zan 0-999-999+
        if (thumbCount > 999) {
            // Counts above 999 show the thumb_max_num string: 1000 shows that string, while 999
            // shows "999".
            mThumb.setText(getContext().getString(R.string.thumb_max_num));
        } else if (thumbCount > 0) {
            mThumb.setText(String.valueOf(num));
        } else {
            // Zero or negative counts show a fixed text label instead of a number.
            mThumb.setText("赞");
        }
    }
}
