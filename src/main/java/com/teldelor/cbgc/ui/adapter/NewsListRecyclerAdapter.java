/*
 * Feeds a list of NewsListItemEntity to a SuperRecyclerView as news rows with many layouts.
 * getItemType turns each item into a view type, which is its kind, or -1002 when its ownType is 2.
 * onCreateItemViewHolder picks the layout and holder class for that type. onBindItemViewHolder
 * passes the item to the holder's bindItem, or calls bindSearchBox for the -1002 row. Every row
 * holder extends BaseItemHolder and keeps only a weak reference to this adapter. A row click opens
 * the item through NewsRepository and, while markReadEnabled is set, marks it read in memory and
 * then in the database on a background task.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.AllSubjectListActivity;
import com.teldelor.cbgc.ui.activity.CG_ObservationSubActivity;
import com.teldelor.cbgc.ui.activity.NewSearchActivity;
import com.teldelor.cbgc.ui.activity.TopicListActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.a.NewsListDividerDecoration;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.AdOneImageView;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.ui.widget2.ImageFourOne;
import com.teldelor.cbgc.ui.widget2.ImageNormal;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;
import com.teldelor.cbgc.ui.widget2.ImageThreeTwo;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.ui.widget.media.video.BuriedPointListener;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.SpannableUtils;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ValueUtils;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description : 新闻列表 适配器
 */

public class NewsListRecyclerAdapter extends com.teldelor.cbgc.ui.adapter.BaseSuperRecyclerViewAdapter<NewsListItemEntity> {

    private ChannelEntity channelEntity;
    /**
     * When false, onItemClick still opens the item but leaves its read flag, the row and the
     * database untouched. Defaults to true.
     */
    private boolean markReadEnabled = true;
    /**
     * Built as a field initialiser, which runs right after super(view) returns, so getContext()
     * here relies on what the base constructor has already set up. onRetry is left empty.
     */
    public AbstractProgressView progressView = new AbstractProgressView(getContext()) {
        @Override
        public void onRetry() {
        }
    };
    private Tagged tagged;

    /**
     * super(view) runs first, then the progressView initialiser, then the rest of this body. A
     * null view is accepted, and the divider decoration is installed only when there is a view to
     * hold it.
     */
    public NewsListRecyclerAdapter(SuperRecyclerView view, Tagged tagged) {
        super(view);
        this.tagged = tagged;
        if (view != null) {
            view.setItemDecoration(new NewsListDividerDecoration(getContext()));
        }
    }

    /**
     * Returns this cast to whatever subtype the caller's assignment expects, so chained setup
     * keeps a subclass type without an explicit cast. The cast is unchecked, and a mismatched T
     * shows up as a ClassCastException at the caller.
     */
    public <T extends NewsListRecyclerAdapter> T setChannelEntity(ChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
        return (T) this;
    }

    /**
     * Uses the same chaining pattern as setChannelEntity.
     */
    public <T extends NewsListRecyclerAdapter> T setMarkReadEnabled(boolean markReadEnabled) {
        this.markReadEnabled = markReadEnabled;
        return (T) this;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The base class handles the click first. A negative position stops here, before any list
        // access.
        super.onItemClick(view, position);
        if (position < 0)
            return;

        // Any exception from the item lookup, from opening the item or from scheduling the write
        // is logged and swallowed. A stale position therefore cannot crash the click handler.
        try {
            NewsListItemEntity item = getItems().get(position);
            NewsRepository.openNewsItem(getContext(), item);
            if (markReadEnabled) {
                // The flag is set on the in-memory item and the row is rebound at once, so the
                // change shows before the database write finishes.
                item.setIsRead(1);
                // 设置已读
                notifyItemChanged(position);
                // Only the id is copied into a final local for the task. TaskExecutor runs that
                // task after this method returns.
                final long newsId = item.getNews_id();
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().markNewsRead(newsId);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }

    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Must agree with the types onCreateItemViewHolder received, so the cast below matches the
        // holder that was created. -1002 always comes with a SearchHolder, and every other type
        // with a BaseItemHolder subclass.
        int type = getItemType(position);
        NewsListItemEntity item = getItems().get(position);
        if (type != -1002) {
            BaseItemHolder baseItemHolder = (BaseItemHolder) holder;
            baseItemHolder.bindItem(getContext(), item, position);
        } else {
            SearchHolder searchHolder = (SearchHolder) holder;
            // The search row ignores the item at this position. Its content comes from the hot
            // keyword at bind time.
            searchHolder.bindSearchBox();
        }
    }

    @Override
    public int getItemType(int position) {
        // ownType 2 takes priority over kind. For example, an item with ownType 2 and kind 3
        // becomes -1002, the search row. With ownType 0 and kind 3 it stays 3 and gets a
        // ThreeImageHolder.
        if (getItems().get(position).getOwnType() != 2) {
            return getItems().get(position).getKind();
        } else {
            return -1002;
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates against parent so layout params apply, with attachToRoot false
        // because RecyclerView attaches the row itself. Unlisted types fall through to default and
        // render like kind 1 as a OneImageHolder.
        switch (viewType) {
            default:
                return new OneImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_one_image, parent, false), this);
            case -1002:
                return new SearchHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search, parent, false), this);
            // -9001 and -9002 are reached only when an item's kind holds that value. The only
            // special value getItemType returns is -1002.
            case -9001:
                return new BannerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_banner, parent, false), this);
            case 3:
                return new ThreeImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_three_image, parent, false), this);
            case 23:
                // Kind 23 reuses banner_item_news, the layout each banner page inflates, but shows
                // it as a standalone row.
                return new ArBigImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.banner_item_news, parent, false), this);
            case 1:
                return new OneImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_one_image, parent, false), this);
            case 16:
                return new TopicHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_topic, parent, false), this);
            case 17:
                return new SubjectHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_subject, parent, false), this);
            case 4:
                return new VideoListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_big_single_video, parent, false), this);
            case -9002:
                return new ObservationHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_observation, parent, false), this);
            case 15:
                return new BigOneImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_big_single_image, parent, false), this);
            case 22:
                return new QMHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_qm, parent, false), this);
            case 18:
                return new AdOneImage(LayoutInflater.from(getContext()).inflate(R.layout.item_new_ad_one_image, parent, false), this);
            case 32:
                return new SubjectChlViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_new_subject_in_all_list, parent, false), this);
            case 31:
                return new CollectionSubjectItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_collection_subject, parent, false), this);
        }
    }

    /**
     * Base of every row holder. The adapter is held through a WeakReference, so a holder never
     * keeps it alive, and get() can return null once the adapter is collected.
     */
    protected static class BaseItemHolder extends BaseViewHolder {
        protected WeakReference<NewsListRecyclerAdapter> adapterRef;

        public BaseItemHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Empty here. Subclasses override it, and their super.bindItem calls that reach this point
         * do nothing.
         */
        public void bindItem(Context context, NewsListItemEntity item, int position) {
        }

        /**
         * Empty by default. Within this file, only BaseContentViewHolder gives it a body.
         */
        public void bindWithKeyword(Context context, NewsListItemEntity mItem, String keyword) {
        }
    }

    /**
     * Base for rows with a title and a NewsInfoAtBottom info bar. Subclasses call super.bindItem
     * to set these two, then add their own images.
     */
    protected static class BaseContentViewHolder extends com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter.BaseItemHolder {

        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.rl)
        NewsInfoAtBottom boxInfo;

        public BaseContentViewHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            textViewTitle.setText(item.getNews_title());
            // boxInfo receives the whole item and reads its own fields from it.
            boxInfo.setData(item);
        }
        @Override
        public void bindWithKeyword(Context context, NewsListItemEntity item, String keyword) {
            // Only the title is replaced here, with the keyword highlighted by SpannableUtils.
            // boxInfo keeps whatever it last showed.
            SpannableStringBuilder builder = SpannableUtils.highlightKeyword(context, item.getNews_title(), keyword);
            textViewTitle.setText(builder);
        }
    }

    protected static class OneImageHolder extends BaseContentViewHolder {
        @BindView(R.id.imageView)
        GifImageView imageView;

        /**
         * One placeholder covers empty URI, failure and loading. With FadeInBitmapDisplayer(1000,
         * true, true, false), Universal Image Loader fades the image in over 1000 ms when it comes
         * from the network or disk. A memory-cache hit appears at once, so rebinding a cached row
         * does not flash. These options are built once per holder instance.
         */
        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_4_3).showImageOnFail(R.mipmap.default_image_4_3)
                .showImageOnLoading(R.mipmap.default_image_4_3).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public OneImageHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), imageOptions);
        }
    }

    protected static class ThreeImageHolder extends BaseContentViewHolder {
        @BindView(R.id.imageView_1)
        ImageOneOne image1;
        @BindView(R.id.imageView_2)
        ImageOneOne image2;
        @BindView(R.id.imageView_3)
        ImageOneOne image3;

        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_1_1).showImageOnFail(R.mipmap.default_image_1_1)
                .showImageOnLoading(R.mipmap.default_image_1_1).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public ThreeImageHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            // Each URL starts as "" so that all three views are rebound on every call. A recycled
            // row thus never keeps an earlier picture, and a missing URL is left to ImageLoader
            // and the empty-URI image in imageOptions.
            String image1Url = "";
            String image2Url = "";
            String image3Url = "";
            if (!TextUtils.isEmpty(item.getImg_url())) {
                //多图模式，图片地址用 , 分割存储
                String[] imageUrlList = item.getImg_url().split(",");

                if (imageUrlList != null) {
                    // For example, "a.jpg,b.jpg" gives image1 "a.jpg", image2 "b.jpg" and image3
                    // "", and any fourth URL is ignored. String.split drops trailing empty parts,
                    // so "a.jpg,," yields one entry. A leading comma gives an empty first URL, and
                    // spaces after commas are kept.
                    if (imageUrlList.length >= 1) {
                        image1Url = imageUrlList[0];
                    }
                    if (imageUrlList.length >= 2) {
                        image2Url = imageUrlList[1];
                    }
                    if (imageUrlList.length >= 3) {
                        image3Url = imageUrlList[2];
                    }
                }
            }

            ImageLoader.getInstance().displayImage(context, image1, image1Url, imageOptions);
            ImageLoader.getInstance().displayImage(context, image2, image2Url, imageOptions);
            ImageLoader.getInstance().displayImage(context, image3, image3Url, imageOptions);
        }
    }

    /**
     * Follows the same flow as OneImageHolder, but uses a BigSingleImageView and its own
     * placeholder for all three loading states.
     */
    protected static class BigOneImageHolder extends BaseContentViewHolder {
        @BindView(R.id.imageView)
        BigSingleImageView imageView;

        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_16_9).showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public BigOneImageHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), imageOptions);
        }
    }

    /**
     * Shows a title and a big image but no info bar. It therefore extends BaseItemHolder directly
     * and sets the title itself.
     */
    protected static class ArBigImageHolder extends BaseItemHolder {
        @BindView(R.id.imageView)
        BigSingleImageView imageInBanner;
        @BindView(R.id.textView_title)
        TextView textViewTitle;

        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_16_9).showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public ArBigImageHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            ImageLoader.getInstance().displayImage(context, imageInBanner, item.getImg_url(), imageOptions);
            textViewTitle.setText(item.getNews_title());
        }
    }

    /**
     * Extends OneImageHolder, so the title, info bar and imageView show one news entry while
     * imageViewTop shows the subject picture.
     */
    protected static final class SubjectHolder extends OneImageHolder {

        @BindView(R.id.imageView_top)
        GifImageView imageViewTop;
        @BindView(R.id.box_title)
        RelativeLayout boxTitle;

        /**
         * This private field hides OneImageHolder's imageOptions of the same name. imageViewTop
         * below uses these options, while the parent's bindItem still uses its own for imageView.
         */
        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_2_1).showImageOnFail(R.mipmap.default_image_2_1)
                .showImageOnLoading(R.mipmap.default_image_2_1).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public SubjectHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(final Context context, NewsListItemEntity item, int position) {
            // The inherited views are filled from the first entry of sub_list, not from the
            // subject item itself. When isEmptyList reports the list empty, a blank
            // NewsListItemEntity is bound to them instead.
            NewsListItemEntity subItem;
            //取主题列表中的一条新闻
            if (ValueUtils.isEmptyList(item.getSub_list())) {
                subItem = new NewsListItemEntity();
            } else {
                subItem = item.getSub_list().get(0);
            }
            super.bindItem(context, subItem, position);
            // The top picture comes from the subject item's own subject_img_url, not from the
            // sub_list entry.
            ImageLoader.getInstance().displayImage(context, imageViewTop, item.getSubject_img_url(), imageOptions);
            // Each bind replaces the previous listener with a new one. It starts
            // AllSubjectListActivity from the bound context and then records the see-more-subject
            // event.
            boxTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, AllSubjectListActivity.class));
                    RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_SEE_MORE_SUBJECT);
                }
            });
        }
    }

    protected static final class VideoListHolder extends BaseContentViewHolder {

        @BindView(R.id.videoPlayer)
        CoverVideoPlayer videoPlayer;

        public VideoListHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            // The player takes URL, title and id from the item. The thumbnail is cleared before
            // the new image is requested, so a recycled row does not keep the previous item's
            // thumbnail.
            videoPlayer.setUp(item.getVideo_url(), item.getNews_title(), item.getNews_id());
            videoPlayer.thumbImageView.setImageDrawable(null);
            // The thumbnail is loaded through a separate image loader, not the ImageLoader the
            // other holders use. The line after it then sets a new BuriedPointListener through a
            // static CoverVideoPlayer call on every bind.
            melneren.com.melneren.image.ImageLoader.newDisplayBuilder(item.getImg_url()).into(videoPlayer.thumbImageView);
            //埋点
            CoverVideoPlayer.setBuriedPointStandard(new BuriedPointListener());
        }
    }

    /**
     * Shows a horizontal RecyclerView inside a row. The constructor uses recyclerView right after
     * super, so the views must already be bound by the base constructor.
     */
    protected static class TopicHolder extends BaseItemHolder {

        @BindView(R.id.recycler_topic_news)
        RecyclerView recyclerView;

        private TopicHorizontalAdapter topicAdapter;

        public TopicHolder(final View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                // offset and mDivider are read once, when the decoration is created, from
                // news_list_divider_horizontal and the divider drawable.
                int offset = (int) itemView.getContext().getResources().getDimension(R.dimen.news_list_divider_horizontal);

                Drawable mDivider = itemView.getContext().getResources().getDrawable(R.drawable.divider);

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every child, including the last, gets a right gap of list_padding_horizontal
                    // pixels. Nothing is added on the other sides.
                    outRect.right = (int) (view.getContext().getResources().getDimension(R.dimen.list_padding_horizontal));
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    //绘制分隔线
                    int childCount = parent.getChildCount();
                    // For each visible child, the divider starts offset pixels right of the child
                    // and spans the drawable's intrinsic width and the child's full height. For
                    // example, child right 300, offset 10 and a 2 px drawable give bounds from 310
                    // to 312. The divider falls inside the gap only when offset plus its width fit
                    // within list_padding_horizontal.
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);

                        int left = child.getRight() + offset;
                        int right = left + mDivider.getIntrinsicWidth();
                        int top = child.getTop();
                        int bottom = child.getBottom();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
            });



            // The inner adapter is created once per holder, from the outer adapter's context and
            // the outer adapter itself. bindItem only replaces its items.
            topicAdapter = new TopicHorizontalAdapter<>(adapter.getContext(), adapter);
            recyclerView.setAdapter(topicAdapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            // order_subject_list replaces the inner list's items on each bind.
            topicAdapter.setItems(item.getOrder_subject_list());
        }

        /**
         * Wired to textView_more by the TopicHolder binding. Opens TopicListActivity with
         * topic_index 2 from the row's own context, then records the see-more-channel event.
         */
        @OnClick(R.id.textView_more)
        protected void goList() {


            Intent intent = new Intent(itemView.getContext(), TopicListActivity.class);
            intent.putExtra("topic_index", 2);
            itemView.getContext().startActivity(intent);
            RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_SEE_MORE_CHANNEL);

        }

        /**
         * Has no body. The binding still attaches a click listener to item_bg, so taps that land
         * on it are consumed by that view.
         */
        @OnClick(R.id.item_bg)
        protected void doNothing() {

        }
    }

    protected static class QMHolder extends BaseItemHolder {

        @BindView(R.id.imageView)
        ImageNormal imageView;
        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.textView_source)
        TextView textViewSource;
        @BindView(R.id.textView_time)
        TextView textViewTime;
        @BindView(R.id.view_effect)
        View viewEffect;

        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_16_9).showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public QMHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Fills the image, title, author and a short time-ago string from happen_time. No super
         * call is made and no click listener is set here.
         */
        @Override
        public void bindItem(final Context context, NewsListItemEntity item, int position) {
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), imageOptions);
            textViewTitle.setText(item.getNews_title());
            textViewSource.setText(item.getAuthor());
            textViewTime.setText(DateUtils.formatTimeAgoShort(item.getHappen_time()));

        }


    }

    protected static class AdOneImage extends BaseItemHolder {

        @BindView(R.id.imageView)
        AdOneImageView imageView;
        @BindView(R.id.tag)
        ImageView tag;
        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_19_5).showImageOnFail(R.mipmap.default_image_19_5)
                .showImageOnLoading(R.mipmap.default_image_19_5).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

        public AdOneImage(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(final Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), imageOptions);
            // Visibility is set in both branches so a recycled row never keeps the previous item's
            // tag state. The tag shows only when label equals 10.
            if (item.getLabel() != 10) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
            }
        }

    }

    protected static class CollectionSubjectItemHolder extends BaseItemHolder {

        @BindView(R.id.imageView_top)
        GifImageView imageViewTop;

        public CollectionSubjectItemHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(final Context context, NewsListItemEntity item, int position) {


            // Unlike the other holders, which build their options once per instance, this one
            // builds a new options object on every bind.
            ImageLoader.getInstance().displayImage(context, imageViewTop, item.getImg_url(),
                    ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_2_1).showImageOnFail(R.mipmap.default_image_2_1)
                            .showImageOnLoading(R.mipmap.default_image_2_1).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build());

        }

    }

    protected static class SubjectChlViewHolder extends BaseItemHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textView_title)
        TextView titleTextView;


        public SubjectChlViewHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(final Context context, final NewsListItemEntity item, int position) {
            // The title comes from subject_name, and the image comes from big_img through the
            // separate image loader. One placeholder image serves for the placeholder, error and
            // fallback states.
            titleTextView.setText(item.getSubject_name());
            melneren.com.melneren.image.ImageLoader.newDisplayBuilder(item.getBig_img())
                    .placeholder(R.mipmap.default_image_16_9)
                    .error(R.mipmap.default_image_16_9)
                    .fallback(R.mipmap.default_image_16_9)
                    .into(imageView);
        }

    }

    protected static class SearchHolder extends BaseItemHolder {

        @BindView(R.id.box_search)
        ViewGroup boxSearch;
        @BindView(R.id.search_bg)
        LinearLayout searchBg;
        @BindView(R.id.textView_search)
        TextView textViewSearch;
        @BindView(R.id.search_the_hot_one)
        ImageView searchHot;

        public SearchHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
            // Set once in the constructor because it does not depend on the item. Tapping the box
            // opens NewSearchActivity with no keyword.
            boxSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), NewSearchActivity.class));
                }
            });
        }

        public void bindSearchBox() {
            // The hot word is read fresh on each bind, so a changed value appears once the row is
            // rebound.
            final String keyword = HotKeywordManager.getHotWord();
            if (TextUtils.isEmpty(keyword)) {
                // Without a hot word, the default text is shown and the icon loses both its
                // listener and its clickability.
                textViewSearch.setText(R.string.text_search_all);
                searchHot.setOnClickListener(null);
                searchHot.setClickable(false);
            } else {
                textViewSearch.setText(keyword);
                // setOnClickListener makes the icon clickable again after the empty case turned
                // that off. The captured keyword is passed to NewSearchActivity as the "keyword"
                // extra.
                searchHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), NewSearchActivity.class);
                        intent.putExtra("keyword", keyword);
                        v.getContext().startActivity(intent);
                    }
                });
            }
            // The text colour is taken from theme attribute b4 on every bind, whichever branch
            // ran.
            textViewSearch.setTextColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.b4));
        }
    }

    protected static class ObservationHolder extends com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter.BaseItemHolder {

        @BindView(R.id.imageView)
        ImageFourOne imageView;
        @BindView(R.id.imageView_1)
        ImageThreeTwo imageView1;
        @BindView(R.id.imageView_2)
        ImageThreeTwo imageView2;
        @BindView(R.id.imageView_3)
        ImageThreeTwo imageView3;

        /**
         * The header uses a fade-in display. The three tiles use RoundedBitmapDisplayer, with a
         * corner radius of 4 dp converted to pixels by DensityUtils.
         */
        private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_4_1).showImageOnFail(R.mipmap.default_image_4_1)
                .showImageOnLoading(R.mipmap.default_image_4_1).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();
        private DisplayImageOptions roundedOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_4_3).showImageOnFail(R.mipmap.default_image_4_3)
                .showImageOnLoading(R.mipmap.default_image_4_3).displayer(new RoundedBitmapDisplayer((int) DensityUtils.dpToPx(4.0F))).build();

        public ObservationHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItem(final Context context, NewsListItemEntity item, int position) {
            super.bindItem(context, item, position);
            // The header image comes from the item's big_img through the app's ImageLoader. The
            // tiles below call Universal Image Loader directly with roundedOptions.
            ImageLoader.getInstance().displayImage(context,  imageView, item.getBig_img(), imageOptions);
            // Each tile is bound in its own try, so a null or short observation_list only skips
            // the missing tiles. With two entries, tiles 1 and 2 are bound, and get(2) throws and
            // is caught. A skipped tile is reset to the empty image with no listener.
            try {
                final NewsListItemEntity item1 = item.getObservation_list().get(0);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item1.getImg_url(), imageView1, roundedOptions);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openObservation(context, item1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(null, imageView1, roundedOptions);
                imageView1.setOnClickListener(null);
            }
            try {
                final NewsListItemEntity item2 = item.getObservation_list().get(1);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item2.getImg_url(), imageView2, roundedOptions);

                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openObservation(context, item2);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(null, imageView2, roundedOptions);
                imageView2.setOnClickListener(null);
            }
            try {
                final NewsListItemEntity item3 = item.getObservation_list().get(2);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item3.getImg_url(), imageView3, roundedOptions);

                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openObservation(context, item3);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(null, imageView3, roundedOptions);
                imageView3.setOnClickListener(null);
            }
        }

        /**
         * A null entry is ignored. Otherwise a ChannelEntity is built from the entry's label_id,
         * label_name and the value -5001, and passed to CG_ObservationSubActivity as
         * "bundle_channel_entity".
         */
        private void openObservation(Context context, NewsListItemEntity item) {
            if (item == null)
                return;
            ChannelEntity entity = new ChannelEntity(item.getLabel_id(), item.getLabel_name(), -5001);
            Intent intent = new Intent(context, CG_ObservationSubActivity.class);
            intent.putExtra("bundle_channel_entity", entity);
            context.startActivity(intent);
        }
    }

    protected static class BannerHolder extends BaseItemHolder {

        @BindView(R.id.banner)
        ConvenientBanner<NewsListItemEntity> banner;

        public BannerHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);

            final DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) (itemView.getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(dm);
            // The banner height comes from the screen width: widthPixels / 1.778f, truncated. For
            // example, a screen 1080 px wide gives 607 px, and MATCH_PARENT makes the banner fill
            // the row's width.
            int h = (int) (dm.widthPixels / 1.778f);

            banner.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    h));

            // Two indicator drawables, one for normal pages and one for the selected page, are
            // aligned to the parent's right.
            banner.setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // Looping and auto-turning every 3000 ms are set up once, when the holder is created.
            // bindItem only swaps the pages.
            banner.setCanLoop(true);
            banner.startTurning(3000L);
        }

        /**
         * Pages are reset from banner_list on every bind. The anonymous object's createHolder() creates a new
         * page view each call and passes the adapter from the weak reference, which may already be
         * null.
         */
        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerItemNewsHolderView(BannerHolder.this.adapterRef.get());
                }
            }, item.getBanner_list());
        }

        /**
         * One banner page. Its fields are only bound in createView(Context), so that call must come before
         * UpdateUI() that fills them.
         */
        public class BannerItemNewsHolderView implements Holder<NewsListItemEntity> {

            @BindView(R.id.container)
            RelativeLayout container;
            @BindView(R.id.imageView)
            BigSingleImageView imageInBanner;
            @BindView(R.id.textView_title)
            TextView textViewTitle;

            private RecordManager.NewsDetailRoute route = RecordManager.NewsDetailRoute.BANNER_IN_RECOMMEND;
            private DisplayImageOptions imageOptions = ImageOptions.builder().showImageForEmptyUri(R.mipmap.default_image_16_9).showImageOnFail(R.mipmap.default_image_16_9)
                    .showImageOnLoading(R.mipmap.default_image_16_9).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

            /**
             * Held weakly, as in the row holders. It may already be null when passed in.
             */
            private WeakReference<NewsListRecyclerAdapter> adapterRef;

            public BannerItemNewsHolderView(NewsListRecyclerAdapter adapter) {
                adapterRef = new WeakReference<>(adapter);
            }

            @Override
            public View createView(Context context) {
                // Inflated with no parent, so the layout root's layout_ attributes are not applied
                // at this point.
                View view = LayoutInflater.from(context).inflate(R.layout.banner_item_news, null);
                // Fills container, imageInBanner and textViewTitle through the matching binding.
                // The returned Unbinder is not kept, so these fields stay set for the life of this
                // page object.
                ButterKnife.bind(this, view);
                return view;
            }

            @Override
            public void UpdateUI(final Context context, int position, final NewsListItemEntity item) {
                // The click listener is replaced on every update with one that captures this item,
                // so a click opens the item currently shown. Unlike onItemClick, it does not mark
                // the item read.
                ImageLoader.getInstance().displayImage(context, imageInBanner, item.getImg_url(), imageOptions);
                textViewTitle.setText(item.getNews_title());
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewsRepository.openNewsItem(context, item);
                    }
                });
            }
        }

    }
}
