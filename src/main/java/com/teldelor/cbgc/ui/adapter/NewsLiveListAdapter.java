/*
 * Shows a list of live news entries in which single rows can instead be a banner or a more-live
 * button. getItemViewType picks the row type from each entity's own type. onCreateItemViewHolder
 * and onBindItemViewHolder switch on that same value, so each cast matches the holder built for
 * it. onItemClick opens the matching screen, logs an event, then marks the entry read in memory
 * and, on a background task, in the database.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.AdvanceLiveListActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.ui.widget2.TagImageView;
import com.teldelor.cbgc.ui.widget.imageshow.TwoToOneImageVIew;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.CountFormatter;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ThemeUtils;

import java.util.HashMap;
import java.util.List;

public class NewsLiveListAdapter extends BaseSuperRecyclerViewAdapter<NewsListItemEntity> {
    /**
     * Returned for entities whose own type is 101.
     */
    private static final int BANNER_TYPE = -1004;
    /**
     * Returned for entities whose own type is 100.
     */
    protected static final int MORE_LIVE_TYPE = -1002;
    private List<NewsListItemEntity> bannerEntities;
    /**
     * Passed to MoreHolder.bindCount on each bind of the more-live row.
     */
    private int moreCount;

    @Override
    public void onItemClick(View v, int position) {
        // A negative position, such as RecyclerView's NO_POSITION (-1), is ignored entirely:
        // nothing is opened, logged or marked read.
        if (position >= 0) {
            super.onItemClick(v, position);
            int viewType = getItemViewType(position);
            NewsListItemEntity entity = getItems().get(position);

            switch (viewType) {
                case MORE_LIVE_TYPE:
                    // Opens AdvanceLiveListActivity and logs a click with type 6. The case then
                    // falls into the banner case's break, so the default branch's logging and
                    // opening are skipped.
                    Intent intent = new Intent(getContext(), AdvanceLiveListActivity.class);
                    getContext().startActivity(intent);
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("type", 6);
                    RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, data);
                // Banner rows do nothing here, because each banner page sets its own click
                // listener in UpdateUI.
                case -1004://banner处理点击
                    break;
                default:
                    if (entity != null) {
                        HashMap<String, Object> data2 = new HashMap<>();
                        // Label 6 logs liveType 1 and label 7 logs liveType 2. Any other label
                        // logs nothing, but the entry is still opened.
                        if (entity.getLabel() == 6) {
                            data2.put("liveType", 1);
                        } else if (entity.getLabel() == 7) {
                            data2.put("liveType", 2);
                        }
                        if (!data2.isEmpty()) {
                            RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, data2);
                        }
                        NewsRepository.openNewsItem(getContext(), entity);
                    }
                    break;

            }
            // Every row type is flagged read and redrawn here, so the read state shows at once.
            entity.setIsRead(1);
            refreshItem(position);

            // The database write runs on TaskExecutor, off the calling thread, and only for ids
            // above zero.
            final long newsId = entity.getNews_id();
            if (newsId > 0) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().markNewsRead(newsId);
                    }
                });
            }
        }
    }


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {

        // Each case casts to the holder that onCreateItemViewHolder created for the same type.
        switch (getItemViewType(position)) {
            case BANNER_TYPE:
                // the banner row carries its pages, as NewsListItemEntity.newBannerInstance makes it
                bannerEntities = getItems().get(position).getBanner_list();
                ((BannerHolder) holder).setBannerData(bannerEntities);
                break;
            case MORE_LIVE_TYPE:
                ((MoreHolder) holder).bindCount(moreCount);
                break;
            default:
                NewsListItemEntity news = getItems().get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bindEntity(news);
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        View v;
        // Layouts are inflated without being attached to parent. Any type other than banner or
        // more-live gets the live row layout and ViewHolder.
        switch (viewType) {
            case BANNER_TYPE:
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, parent, false);
                baseViewHolder = new BannerHolder(v);
                break;
            case MORE_LIVE_TYPE:
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_more_live, parent, false);
                baseViewHolder = new MoreHolder(v);
                break;
            default:
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_new_live, parent, false);
                baseViewHolder = new ViewHolder(v);
                break;
        }
        return baseViewHolder;

    }

    @Override
    public int getItemViewType(int position) {
        int index;
        // The own type wins: 100 maps to MORE_LIVE_TYPE and 101 to BANNER_TYPE. Anything else
        // returns the entity's kind, so every kind value shares the default live row layout.
        switch (getItems().get(position).getOwnType()) {
            case 100:
                index = MORE_LIVE_TYPE;
                break;
            case 101:
                index = BANNER_TYPE;
                break;
            default:
                index = getItems().get(position).getKind();
                break;
        }
        return index;
    }

    static class BannerHolder extends BaseViewHolder {
        @BindView(R.id.banner)
        ConvenientBanner<NewsListItemEntity> banner;


        BannerHolder(View v) {
            super(v);
            // The height comes from the display's full width, not the parent's. For a 1080 px
            // width, 1080 / 1.778 = 607.4, cast down to 607, which is about 16:9.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = (int) (width / 1.778f);

            // banner is used right after super(v), so it must already be bound by the time the
            // constructor runs.
            banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            banner.setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

            //设置不禁用自动播放
            banner.setCanLoop(true);
            // Paging loops and turns every 5000 ms, starting at construction, before any pages are
            // set.
            banner.startTurning(5000L);
        }

        protected void setBannerData(List<NewsListItemEntity> bannerEntities) {

            // Each bind replaces the pages. The creator returns a new BannerItemNewsHolderView
            // each time the banner asks for a page holder.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerItemNewsHolderView();
                }
            }, bannerEntities);

        }


        /**
         * createView must run before UpdateUI, because the ButterKnife fields are set only in
         * createView.
         */
        class BannerItemNewsHolderView implements Holder<NewsListItemEntity> {


            @BindView(R.id.imageView)
            BigSingleImageView imageInBanner;
            @BindView(R.id.textView_title)
            TextView textViewTitle;
            @BindView(R.id.container)
            RelativeLayout container;

            /**
             * Shows the 16:9 default image while loading, on failure and for an empty URI. Images
             * fade in over 1000 ms, except those taken from the memory cache.
             */
            private DisplayImageOptions imageOptions = ImageOptions.builder()
                .showImageForEmptyUri(R.mipmap.default_image_16_9)
                .showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9)
                    .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .build();

            @Override
            public View createView(final Context context) {
                // With a null root, the layout's root layout params are not applied.
                // ButterKnife.bind then fills this page's fields from the new view.
                View view = LayoutInflater.from(context).inflate(R.layout.banner_item_news, null);
                ButterKnife.bind(this, view);
                return view;
            }


            @Override
            public void UpdateUI(final Context context, int position, final NewsListItemEntity entity) {
                ImageLoader.getInstance().displayImage(context, imageInBanner, entity.getImg_url(), imageOptions);

                textViewTitle.setText(entity.getNews_title());


                // A new listener replaces the old one on every update, so a reused page view opens
                // the entity it now shows and logs that entity's news id under BANNER.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsRepository.openNewsItem(context, entity);
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("newsId", entity.getNews_id());
                        RecordManager.recordEventWithParams(RecordManager.Where.BANNER, RecordManager.Action.CLICK_EVENT, data);
                    }
                });
            }
        }
    }

    protected static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView)
        TwoToOneImageVIew mImageView;
        @BindView(R.id.live_layout)
        LinearLayout mLiveLayout;
        @BindView(R.id.label_live)
        TagImageView mImageViewLive;
        @BindView(R.id.text_view_wacher_num)
        TextView mWatchNumTextView;
        @BindView(R.id.textView_title)
        TextView mTextViewTitle;
        @BindView(R.id.item_bg)
        RelativeLayout mItemBg;
        @BindView(R.id.view_effect)
        View viewEffect;


        DisplayImageOptions imageOptions = ImageOptions.builder()
            .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
            .showImageForEmptyUri(R.mipmap.default_image_16_9)
            .showImageOnFail(R.mipmap.default_image_16_9)
            .showImageOnLoading(R.mipmap.default_image_16_9)
            .build();

        public ViewHolder(View v) {
            super(v);
        }

        public void bindEntity(NewsListItemEntity entity) {
            // Calls Universal Image Loader by its full name, because the imported ImageLoader is
            // the app's own helper.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.getImg_url(), mImageView, imageOptions);
            mImageViewLive.setTagType(entity.getLabel());
            mTextViewTitle.setText(entity.getNews_title());
            mWatchNumTextView.setText(itemView.getContext().getString(R.string.text_watch_num, CountFormatter.formatCount(entity.getReview_count())));
            // Theme colors are re-read from the g3 and b1 attributes on every bind, so rebinding
            // after a theme switch recolors the row.
            mItemBg.setBackgroundColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.g3));
            mTextViewTitle.setTextColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.b1));
            if (ThemeUtils.isNightMode(itemView.getContext())) {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_night_bg);
            } else {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_bg);
            }
        }


    }

    /**
     * Passes null to the base constructor. Because the constructor is protected, only subclasses
     * or code in the same package create this adapter.
     */
    protected NewsLiveListAdapter() {
        super(null);

    }

    /**
     * Not static, unlike the other holders, so each MoreHolder keeps a reference to its adapter.
     */
    class MoreHolder extends BaseViewHolder {
        @BindView(R.id.more_live)
        TextView mMoreLiveBtn;

        MoreHolder(View v) {
            super(v);

        }

        void bindCount(int count) {
            mMoreLiveBtn.setTextColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.b3));
            String s = itemView.getContext().getString(R.string.text_more_live, count);
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            // i ends as the number of decimal digits in count: for 25 the loop runs once, giving i
            // = 2, and for 0 to 9 or any negative value i stays 1. count is overwritten here,
            // after it was already formatted into s.
            int i = 1;
            int start = 2;
            while (count / 10 > 0) {
                i++;
                count = count / 10;

            }
            // Both spans run from index 1 up to, but not including, start + i, which is i + 1
            // characters. For 25 that is indices 1 to 3. The range depends only on the digit
            // count, not on where the number falls in s.
            style.setSpan(new StyleSpan(Typeface.BOLD), 1, start + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span is SPAN_EXCLUSIVE_INCLUSIVE, unlike the bold one, so text inserted right
            // at its end would take the r5 color but not the bold style.
            style.setSpan(new ForegroundColorSpan(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.r5)), 1, start + i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mMoreLiveBtn.setText(style);
            itemView.setBackgroundColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.g3));
        }
    }

}
