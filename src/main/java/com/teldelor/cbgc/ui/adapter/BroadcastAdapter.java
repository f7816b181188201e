/*
 * Adapter for a list of broadcast cards on a SuperRecyclerView that uses one row layout for every
 * item. onCreateItemViewHolder inflates the row and the base class routes binding to
 * ViewHolder.bind, which sets spacing, avatar, text, speaker, relative time and exactly one media
 * area for each CardEntity. After the row is attached, a posted task stretches the avatar column
 * to the row height. isScrolledSlightly reads the recycler's LinearLayoutManager so callers can
 * tell a list that is only a few rows from the top.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.CardEntity;
import com.teldelor.cbgc.ui.activity.ImageGalleryActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.view.MyImageView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.ui.widget.media.audio.AudioView;
import com.teldelor.cbgc.ui.widget.media.video.BuriedPointListener;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ValueUtils;

import melneren.com.melneren.image.ImageLoader;

/**
 * 直播列表适配器
 */

public class BroadcastAdapter extends BaseSuperRecyclerViewAdapter<CardEntity> {
    public BroadcastAdapter(SuperRecyclerView superRecyclerView) {
        super(superRecyclerView);
    }

    /**
     * Only ViewHolder instances are bound; any other holder type the base class passes in is left
     * untouched.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getDataList().get(position), position);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.vw_broadcast, parent, false));
    }

    /**
     * Returning 0 for every position means all rows share one view type and one pool of recycled
     * holders.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * 第一个可见项位于第1到第4项之间时返回true
     */
    public boolean isScrolledSlightly() {
        // Returns false when the recycler is null or its layout manager is not linear, such as a
        // grid or staggered layout.
        RecyclerView recyclerView = getViewReference().get().getRecyclerView();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                // The top row at position 0 gives false, as do positions 5 and beyond, and -1,
                // which an empty list reports.
                if (firstVisibleItem > 0 && firstVisibleItem < 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holder for one broadcast row; its fields are filled by the matching ViewBinding class when
     * it is created.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.images)
        MyImageView mImageView;
        @BindView(R.id.content)
        TextView mContent;
        @BindView(R.id.head_icon)
        ImageView mHead;
        @BindView(R.id.nickname)
        TextView mNickName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.timeline)
        View mTimeLine;
        @BindView(R.id.head_layout)
        RelativeLayout mHeadLayout;
        @BindView(R.id.root)
        RelativeLayout mRoot;
        @BindView(R.id.video)
        CoverVideoPlayer mVideoView;
        @BindView(R.id.audio)
        AudioView mAudioView;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every visual property is set again on each call because recycled holders keep whatever
         * the previous card left behind.
         */
        public void bind(final CardEntity entity, final int position) {
            // The first row uses first_zhubo_top as its top padding and a dp7 top margin; every
            // other row uses other_zhubo_top and no margin.
            int padding_left = mRoot.getResources().getDimensionPixelSize(R.dimen.zhubo_left);
            int padding_top = mRoot.getResources().getDimensionPixelSize(R.dimen.other_zhubo_top);
            if (position == 0) {
                padding_top = mRoot.getResources().getDimensionPixelSize(R.dimen.first_zhubo_top);
            }
            RecyclerView.LayoutParams jj = (RecyclerView.LayoutParams)mRoot.getLayoutParams();
            if (position == 0) {
                jj.topMargin = mRoot.getResources().getDimensionPixelSize(R.dimen.dp7);
            } else {
                jj.topMargin = 0;
            }
            mRoot.setPadding(padding_left, padding_top, padding_left, 0);

            // Fresh WRAP_CONTENT params drop any height set by an earlier bind, so the avatar
            // column is measured again for the new content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeadLayout.setLayoutParams(params);
            // The listener removes itself on attach or detach, so each bind adds one that runs at
            // most once.
            mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mRoot.removeOnAttachStateChangeListener(this);
                    // Posting runs after the row has been laid out, so mRoot.getHeight() returns
                    // the measured height and not 0.
                    mHeadLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int padding_top_rrr = itemView.getResources().getDimensionPixelSize(R.dimen.other_zhubo_top);
                            if (position == 0) {
                                padding_top_rrr = itemView.getResources().getDimensionPixelSize(R.dimen.first_zhubo_top);
                            }
                            // The column spans the row minus its top padding; for example, a 300
                            // px row with 24 px padding gives a 276 px column.
                            int height_rr = mRoot.getHeight() - padding_top_rrr;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
                            params.height = height_rr;
                            mHeadLayout.requestLayout();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mRoot.removeOnAttachStateChangeListener(this);
                }
            });

            // The avatar is shown with rounded corners; the placeholder appears while loading and
            // the error image if loading fails.
            ImageLoader.newDisplayBuilder(entity.avatar)
                    .placeholder(R.mipmap.avatar_speaker)
                    .error(R.mipmap.ic_avatar_default_in_profile_act)
                    .radius(32)
                    .into(mHead);
            // The flag-based overload exists only from API 24, so older devices use the
            // single-argument form, which ends paragraphs differently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Compact mode ends a closing paragraph with one newline, which is dropped here
                // when present.
                String content = Html.fromHtml(entity.content.html, Html.FROM_HTML_MODE_COMPACT).toString();
                if (content.endsWith("\n")) {
                    content = content.substring(0, content.length() - 1);
                }
                mContent.setText(content);
            } else {
                String content = Html.fromHtml(entity.content.html).toString();
                // Legacy mode ends a closing paragraph with two newlines, both dropped here when
                // present.
                if (content.endsWith("\n\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                mContent.setText(content);
            }
            mNickName.setText(entity.speaker_name);
            mTime.setText(DateUtils.formatTimeAgo(entity.timestamp));
            // media_type 1 shows the video player and 2 the audio view; any other value shows the
            // image grid. Each branch hides the other two views.
            switch (entity.content.media_type) {
                case 1:
                    mAudioView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.GONE);
                    // A card of type 1 with an empty or null url shows no media at all.
                    if (!TextUtils.isEmpty(entity.content.media_url)) {
                        mVideoView.setUp(entity.content.media_url
                                , entity.content.media_title
                                , -1);

                        // The old thumbnail is cleared before the new cover loads, so a recycled
                        // row never shows a previous card's image.
                        mVideoView.thumbImageView.setImageDrawable(null);
                        ImageLoader.newDisplayBuilder(entity.content.media_background).into(mVideoView.thumbImageView);
                        // The listener is set through the class, not an instance, and is replaced
                        // with a new object on every video bind.
                        CoverVideoPlayer.setBuriedPointStandard(new BuriedPointListener());
                        mVideoView.setVisibility(View.VISIBLE);
                    } else {
                        mVideoView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    mVideoView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(entity.content.media_url)) {
                        mAudioView.setVisibility(View.VISIBLE);
                        // The row position is passed along with the url, title and size.
                        mAudioView.setMedia(entity.content.media_url, position, entity.content.media_title, entity.content.media_size);
                    } else {
                        mAudioView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    mAudioView.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.GONE);
                    // With no images the grid is hidden, leaving a text-only card.
                    if (entity.content != null && !ValueUtils.isEmptyList(entity.content.img)) {
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setUrls(entity.content.img);
                        mImageView.setClick(new MyImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String url) {
                                Intent intent = new Intent(mImageView.getContext(),
                                        ImageGalleryActivity.class);
                                // The gallery receives the tapped index as POS and every image url
                                // of the card as a String array under DATA.
                                intent.putExtra("POS", position);
                                intent.putExtra("DATA",
                                        entity.content.img.toArray(new String[0]));
                                mImageView.getContext().startActivity(intent);
                            }
                        });
                    } else {
                        mImageView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
