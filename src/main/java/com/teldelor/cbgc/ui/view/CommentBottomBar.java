/*
 * Builds a horizontal bottom bar from the vw_news_comment layout and forwards taps on its four
 * clickable controls to a single CommentListener. Each constructor calls applyAttributes, which
 * inflates the layout into this view, binds the child fields through ButterKnife, and then reads
 * the CommentStyle attributes to show or hide the right-hand controls and to pick day or night
 * drawables. Callers then set state through setCommentNumber, setCollect and setTextEnable. Clicks
 * have an effect only after setCommentListener has been given a non-null listener.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Marker;
import com.teldelor.cbgc.util.ThemeUtils;

public class CommentBottomBar extends LinearLayout {

    @BindView(R.id.left_control)
    TextView mLeftControl;
    @BindView(R.id.comment_number)
    TextView mCommentNumber;
    @BindView(R.id.right_control)
    RelativeLayout mRightControl;
    @BindView(R.id.comment_ic)
    ImageView mCommentIc;
    @BindView(R.id.collect)
    ImageButton mCollect;
    @BindView(R.id.share)
    ImageView mShare;

    /**
     * Receives every click routed through action. While this is null, action returns at once, so
     * there is no callback and no collect animation.
     */
    CommentListener commentListener;

    Marker finishListener;

    /**
     * Built from code with no attribute set, so applyAttributes skips the styled-attribute block:
     * the right-hand views keep the visibility set in the layout, and night mode follows
     * ThemeUtils alone.
     */
    public CommentBottomBar(Context context) {
        super(context);
        applyAttributes(null);
    }

    public CommentBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CommentBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Must run only once per instance, because each call inflates vw_news_comment into this view
     * again. The height comes from R.dimen.comment_height and the width is MATCH_PARENT.
     */
    public void applyAttributes(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.comment_height)));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.vw_news_comment, this);
        // Binding must come after inflation, because the bound ids exist only once the layout's
        // children are attached here, and every field used below depends on it.
        ButterKnife.bind(this);

        // Starts from the app-wide theme, so the CommentStyle attribute below overrides it only
        // when that attribute is present in XML.
        boolean isNightMode = ThemeUtils.isNightMode(getContext());
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommentStyle);
            // index 4: show right controls, index 5: night mode override
            boolean hasRightControl = ta.getBoolean(4, false);
            // The current theme value is passed as the default, so an absent attribute keeps the
            // app setting.
            isNightMode = ta.getBoolean(5, isNightMode);
            // The three right-hand views are toggled together. Without the attribute they are all
            // GONE, so getRightControl then returns a hidden view.
            if (hasRightControl) {
                mRightControl.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
                mCollect.setVisibility(View.VISIBLE);
            } else {
                mRightControl.setVisibility(View.GONE);
                mShare.setVisibility(View.GONE);
                mCollect.setVisibility(View.GONE);
            }
            // Releases the TypedArray. This must come after both reads.
            ta.recycle();
        }

        // Picks day or night variants only for the left control, the count badge, and the collect
        // and share icons. The comment_ic image keeps the drawable set in the layout.
        if (isNightMode) {
            mLeftControl.setBackgroundResource(R.drawable.comment_fill_night);
            mCommentNumber.setBackgroundResource(R.drawable.thum_numb);
            mCollect.setImageResource(R.drawable.collect_dark);
            mShare.setImageResource(R.mipmap.share_dark);
        } else {
            mLeftControl.setBackgroundResource(R.drawable.comment_fill_day);
            mCommentNumber.setBackgroundResource(R.drawable.coment_num_light);
            mCollect.setImageResource(R.drawable.collect_light);
            mShare.setImageResource(R.mipmap.detail_share);
        }
    }

    /**
     * A single handler serves all four clickable ids and chooses the callback by view id. The
     * collect case first notifies the listener, then clears any running animation and starts
     * scale_collect on the button.
     */
    @OnClick({
            R.id.left_control,
            R.id.right_control,
            R.id.collect,
            R.id.share
    })
    void action(View view) {
        if (commentListener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.left_control:
                commentListener.onLeftControlClick();
                break;

            case R.id.right_control:
                commentListener.onRightControlClick();
                break;

            case R.id.collect:
                commentListener.onCollectClick();
                mCollect.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_collect);
                mCollect.startAnimation(anim);
                break;

            case R.id.share:
                commentListener.onShareClick();
                break;

        }
    }


    public RelativeLayout getRightControl() {
        return mRightControl;
    }


    /**
     * Drives only the selected state of the collect button. Which image each state shows depends
     * on the collect_light or collect_dark drawable applied in applyAttributes.
     */
    public void setCollect(boolean select) {
        mCollect.setSelected(select);
    }


    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }


    /**
     * Zero hides the badge. Values above 999 show the thumb_max_num string instead of digits, so
     * 1000 shows that string while 999 shows "999". A negative value is shown as written, e.g. -3
     * gives "-3".
     */
    public void setCommentNumber(long commentNumber) {
        mCommentNumber.setVisibility(commentNumber == 0 ? GONE : VISIBLE);

        if (commentNumber > 999) {
            mCommentNumber.setText(getContext().getString(R.string.thumb_max_num));
        } else {
            mCommentNumber.setText(String.valueOf(commentNumber));
        }
    }

    public void setIFinish(Marker finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * Affects only the left control. A disabled view delivers no clicks, so onLeftControlClick
     * stops firing until it is enabled again.
     */
    public void setTextEnable(boolean enable) {
        mLeftControl.setEnabled(enable);
    }

    /**
     * Implemented by the host to react to the bar. Each method matches one bound id in action.
     */
    public interface CommentListener {
        void onShareClick();

        void onLeftControlClick();

        void onRightControlClick();

        void onCollectClick();
    }
}
