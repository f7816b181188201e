/*
 * Builds topic-list rows from news entities. getItemType reports each entity's kind,
 * onCreateItemViewHolder turns that kind into a holder with its own layout, and
 * onBindItemViewHolder hands the entity to that holder's bindItem. The content holders share a
 * base that fills the title, info box, subject name and time, and subclasses add images, a
 * description or a video length. A click opens a topic screen for subject rows and the news item
 * for other rows, then records an event carrying the type set by setType. A progress helper is
 * shown or hidden through resumeLoader and pauseLoader.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.CallbackListener;
import com.teldelor.cbgc.a.NewsItemListener;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.NewsTopicActivity;
import com.teldelor.cbgc.ui.a.TopicListDividerDecoration;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;
import com.teldelor.cbgc.ui.widget2.SubjectInfoAtBottom;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.ui.widget.media.video.TimeFormat;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.SpannableUtils;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter for topic lists. The holder is chosen by the entity kind that getItemType returns. Kinds
 * 15, 4, 1, 3 and -9003 get layouts here, and every other kind falls back to the parent adapter.
 */
public class TopicListRecyclerAdapter extends NewsListRecyclerAdapter
{
    /**
     * Only onItemClick reads this, to put it into the recorded click parameters. It stays 0 until
     * setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Base for the content rows. It fills the fields that every content layout shares, and
     * subclasses call its bindItem first and then add their own views.
     */
    protected static class BaseContentViewHolder extends NewsListRecyclerAdapter.BaseItemHolder
    {
        @BindView(R.id.textView_title) TextView textViewTitle;
        @BindView(R.id.rl) SubjectInfoAtBottom boxInfo;
        @BindView(R.id.txt_subject_name) TextView subjectName;
        @BindView(R.id.txt_subject_time) TextView subjectTime;

        public BaseContentViewHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        /**
         * Runs the parent holder's binding first, then sets the title, the info box, the subject
         * name and the happen time formatted by DateUtils.
         */
        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            super.bindItem(context, item, pos);
            textViewTitle.setText(item.getNews_title());
            boxInfo.setData(item);
            subjectName.setText(item.getSubject_name());
            subjectTime.setText(DateUtils.formatDateFromTimestamp(item.getHappen_time()));
        }

        /**
         * Only the title is redrawn, with the keyword highlighted. The other fields keep whatever
         * an earlier bind set.
         */
        @Override
        public void bindWithKeyword(Context context, NewsListItemEntity item, String keyword)
        {
            SpannableStringBuilder ssb = SpannableUtils.highlightKeyword(context, item.getNews_title(), keyword);
            textViewTitle.setText(ssb);
        }
    }

    protected static class OneImageHolder extends BaseContentViewHolder
    {
        @BindView(R.id.imageView) GifImageView imageView;
        /**
         * Each holder owns its own options. Here an empty, failing or loading image shows
         * default_image_4_3, and a one-second fade runs for network and disk loads but not for
         * memory-cache hits.
         */
        private DisplayImageOptions displayOptions = ImageOptions.newBuilder().showImageForEmptyUri(R.mipmap.default_image_4_3)
           .showImageOnFail(R.mipmap.default_image_4_3)
           .showImageOnLoading(R.mipmap.default_image_4_3)
           .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
           .build();

        public OneImageHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            super.bindItem(context, item, pos);
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), displayOptions);
        }
    }

    protected static class BigOneImageHolder extends BaseContentViewHolder
    {
        @BindView(R.id.imageView) BigSingleImageView imageView;

        @BindView(R.id.textView_desc) TextView mArticleDesc;

        /**
         * Same pattern as the one-image holder, but with default_image_16_9 as the placeholder for
         * the wide image.
         */
        private DisplayImageOptions displayOptions = ImageOptions.newBuilder().showImageForEmptyUri(R.mipmap.default_image_16_9)
           .showImageOnFail(R.mipmap.default_image_16_9)
           .showImageOnLoading(R.mipmap.default_image_16_9)
           .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
           .build();

        public BigOneImageHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            super.bindItem(context, item, pos);
            mArticleDesc.setText(item.getBrief());
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), displayOptions);
            // Flags 7, 8 and 9 hide the info box, and every other flag shows it. Both branches set
            // the visibility because a recycled row may still carry the other state.
            switch (item.getFlag()) {
                case 7:
                case 8:
                case 9:
                {
                    boxInfo.setVisibility(View.GONE);
                    break;
                }
                default:
                {
                    boxInfo.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }
    }

    /**
     * Video rows reuse the big-image binding and add a duration text.
     */
    protected static final class VideoListHolder extends BigOneImageHolder
    {
        @BindView(R.id.textView_span) TextView textViewSpan;

        public VideoListHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            super.bindItem(context, item, pos);
            // The video time is multiplied by 1000 before formatting, so a stored 95 reaches
            // formatTime as 95000.
            textViewSpan.setText(TimeFormat.formatTime(item.getVideo_time() * 1000));
        }
    }

    protected static class ThreeImageHolder extends BaseContentViewHolder
    {
        @BindView(R.id.imageView_1) ImageOneOne image1;
        @BindView(R.id.imageView_2) ImageOneOne image2;
        @BindView(R.id.imageView_3) ImageOneOne image3;
        @BindView(R.id.textView_brief) TextView subjectBrief;

        private DisplayImageOptions displayOptions = ImageOptions.newBuilder().showImageForEmptyUri(R.mipmap.default_image_1_1)
           .showImageOnFail(R.mipmap.default_image_1_1)
           .showImageOnLoading(R.mipmap.default_image_1_1)
           .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
           .build();

        public ThreeImageHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            super.bindItem(context, item, pos);
            String[] imageUrls;
            String imageUrl1 = "";
            String imageUrl2 = "";
            String imageUrl3 = "";
            // The comma-separated URL list fills up to three slots in order and ignores any extra
            // URLs. For "a,b", image1 gets a, image2 gets b and image3 keeps the empty string.
            // Every slot keeps the empty string when the field is empty.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                imageUrls = item.getImg_url().split(",");
                if (imageUrls != null) {
                    if (imageUrls.length >= 1) {
                        imageUrl1 = imageUrls[0];
                    }
                    if (imageUrls.length >= 2) {
                        imageUrl2 = imageUrls[1];
                    }
                    if (imageUrls.length >= 3) {
                        imageUrl3 = imageUrls[2];
                    }
                }
            }
            // Every slot gets a display call on each bind, even with an empty URL, so a slot with
            // no URL still goes through the options that name a placeholder for empty URIs.
            ImageLoader.getInstance().displayImage(context, image1, imageUrl1, displayOptions);
            ImageLoader.getInstance().displayImage(context, image2, imageUrl2, displayOptions);
            ImageLoader.getInstance().displayImage(context, image3, imageUrl3, displayOptions);
            subjectBrief.setText(item.getBrief());
        }
    }

    /**
     * Not static, because the click handler reads the adapter's subscribeListener. Its bind skips
     * BaseItemHolder.bindItem and binds only the subject fields.
     */
    protected class SubjectListHolder extends BaseItemHolder
    {
        @BindView(R.id.item_image) ImageView subjectImage;
        @BindView(R.id.topic_name) TextView subjectName;
        @BindView(R.id.img_topic_subscribe) ImageView subscribeImage;
        @BindView(R.id.topic_article_num) TextView articleNum;
        @BindView(R.id.topic_author) TextView authorName;

        DisplayImageOptions displayOptions = ImageOptions.newBuilder()
           .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
           .showImageForEmptyUri(R.mipmap.default_image_1_1)
           .showImageOnFail(R.mipmap.default_image_1_1)
           .showImageOnLoading(R.mipmap.default_image_1_1)
           .build();

        public SubjectListHolder(View itemView, NewsListRecyclerAdapter adapter)
        {
            super(itemView, adapter);
        }

        /**
         * Fills a subject row from the entity. It sets the image, the subscribe icon and the name,
         * and formats the author and article count into string resources taken from the
         * application's resources.
         */
        private void bindSubjectInfo(Context context, final NewsListItemEntity entity)
        {
            ImageLoader.getInstance().displayImage(context, subjectImage, entity.getImg_url(), displayOptions);
            // An entity that is not subscribed gets the subscribe icon, and a subscribed one gets
            // the unsubscribe icon.
            if (!entity.is_subscribed()) {
                subscribeImage.setBackgroundResource(R.mipmap.ic_subject_subscribe);
            }
            else {
                subscribeImage.setBackgroundResource(R.mipmap.ic_subject_unsubscribe);
            }
            // A new listener is set on each bind and captures the entity just bound, so a recycled
            // row reports its current entity. Without a subscribeListener, a tap does nothing and
            // no event is recorded.
            subscribeImage.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    if (subscribeListener != null) {
                        subscribeListener.onNewsItemClicked(entity);
                        RecordManager.recordEvent(RecordManager.Where.APP,
                           RecordManager.Action.CLICK_CHANNEL_SUBSCRIBE);
                    }
                }
            });
            authorName.setText(
               CGApplication.getInstance().getResources().getString(R.string.text_subject_author,
                  entity.getSubject_speaker()));
            articleNum.setText(CGApplication.getInstance()
               .getResources()
               .getString(R.string.text_subject_article_num, entity.getNews_count()));
            subjectName.setText(entity.getSubject_name());
        }

        @Override public void bindItem(Context context, NewsListItemEntity item, int pos)
        {
            this.bindSubjectInfo(context, item);
        }
    }

    /**
     * Shows the helper's blank state; pauseLoader hides it again.
     */
    public void resumeLoader()
    {
        loadMoreHelper.showBlank();
    }

    public void pauseLoader()
    {
        loadMoreHelper.hideBlank();
    }

    /**
     * Receives the subscribe taps from subject rows. It may be null, and then SubjectListHolder
     * ignores those taps.
     */
    private NewsItemListener subscribeListener;

    CallbackListener itemListener;

    AbstractProgressView loadMoreHelper;

    /**
     * Passes null as the second parent argument and leaves itemListener null. The divider
     * decoration is added only when a recycler view is given, so a null recyclerView just skips
     * that step.
     */
    public TopicListRecyclerAdapter(SuperRecyclerView recyclerView, NewsItemListener subscribeListener)
    {
        super(recyclerView, null);
        this.subscribeListener = subscribeListener;
        this.itemListener = null;
        // onRetry is left empty. In this class the helper is used only through showBlank and
        // hideBlank.
        loadMoreHelper = new AbstractProgressView(getContext())
        {
            @Override public void onRetry()
            {

            }
        };
        if (recyclerView != null) {
            recyclerView.setItemDecoration(new TopicListDividerDecoration(getContext()));
        }

    }

    /**
     * Same setup as the two-argument constructor, except that callback is stored in itemListener.
     */
    public TopicListRecyclerAdapter(SuperRecyclerView recyclerView, NewsItemListener subscribeListener, CallbackListener callback)
    {
        super(recyclerView, null);
        this.subscribeListener = subscribeListener;
        this.itemListener = callback;
        loadMoreHelper = new AbstractProgressView(getContext())
        {
            @Override public void onRetry()
            {

            }
        };
        if (recyclerView != null) {
            recyclerView.setItemDecoration(new TopicListDividerDecoration(getContext()));
        }
    }

    /**
     * Looks up the entity at the clicked position and opens it. Any exception, including one from
     * a position outside the list, is printed and swallowed, and this also skips the recorded
     * event.
     */
    @Override public void onItemClick(View view, int position)
    {
        try {
            NewsListItemEntity entity = getDataList().get(position);
            // Subject rows (kind -9003) open NewsTopicActivity, with the entity and the ordinal of
            // TOPIC_ALL_IN_CENTER as extras. Every other kind goes to NewsRepository.openNewsItem.
            if (entity.getKind() == -9003) {
                int from = RecordManager.NewsDetailRoute.TOPIC_ALL_IN_CENTER.ordinal();
                Intent intent = new Intent(getContext(), NewsTopicActivity.class);
                intent.putExtra("bundle_news_item", entity);
                intent.putExtra("bundle_from", from);
                getContext().startActivity(intent);
            }
            else {
                NewsRepository.openNewsItem(getContext(), entity);
            }
            //记录点击事件
            HashMap<String, Object> params = new HashMap<>();
            // Recorded after both branches. type is the value from setType, and preFrom is fixed
            // at 0.
            params.put("type", this.type);
            params.put("preFrom", 0);
            RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.CLICK_EVENT, params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onBindItemViewHolder(BaseViewHolder holder, int position)

    {
        final NewsListItemEntity entity = getDataList().get(position);
        // All five holders created here extend BaseItemHolder, so their rows pass this cast. Rows
        // from the parent's default case must pass it too.
        BaseItemHolder itemHolder = (BaseItemHolder) holder;
        itemHolder.bindItem(getContext(), entity, position);
    }

    @Override public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)

    {
        // The cases must match the kinds returned by getItemType. Kind -9003 also has its own
        // click path in onItemClick.
        switch (viewType) {
            // For example, an entity of kind 4 gets a VideoListHolder inflated from the video
            // layout. A kind with no case here, such as 2, is created by the parent adapter.
            case 15:
                return new BigOneImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.subject_item_new_big_single_image, parent, false), this);
            case 4:
                return new VideoListHolder(LayoutInflater.from(getContext()).inflate(R.layout.subject_item_new_big_single_video, parent, false), this);
            case 1:
                return new OneImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.subject_item_new_one_image, parent, false), this);
            case 3:
                return new ThreeImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.subject_item_new_three_image, parent, false), this);
            case -9003:
                return new SubjectListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_topic_in_list, parent, false), this);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override public int getItemType(int position)

    {
        // Returns the raw kind with no mapping, so each kind value is its own view type. An index
        // outside the list throws here.
        final NewsListItemEntity entity = getDataList().get(position);
        return entity.getKind();
    }
}
