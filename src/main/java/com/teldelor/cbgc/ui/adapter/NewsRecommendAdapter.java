/*
 * Extends the news list adapter with two extra row kinds for the recommend channel: a
 * tap-to-refresh row and an auto-turning image banner. getItemType maps an entity's own type to a
 * view type, onCreateItemViewHolder inflates the matching holder, and onBindItemViewHolder feeds
 * it, while other types fall through to the superclass. The refresh row posts an event on the
 * default EventBus when tapped. The banner hands its news list to a ConvenientBanner, which builds
 * page holders that show image and title and open the item on tap.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.event.ClickToRefreshInRecommendChannelEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsRecommendAdapter extends
        NewsListRecyclerAdapter {
    /**
     * Last banner list bound; it is replaced each time a banner row binds, so with more than one
     * banner row it holds whichever bound most recently.
     */
    private List<NewsListItemEntity> bannerItems;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The type comes from getItemType, so these cases must stay in step with the constants
        // returned there and handled in onCreateItemViewHolder.
        final int itemType = getItemType(position);
        List<NewsListItemEntity> entities = getItems();
        final NewsListItemEntity entity = entities.get(position);

        switch (itemType) {
            // refresh button
            case -1003:
                RefreshHolder refreshHolder = (RefreshHolder) holder;
                refreshHolder.bindItem(getContext(), entity, position);
                break;

            // banner
            case -1001:
                BannerHolder bannerHolder = (BannerHolder) holder;
                // The banner row carries its pages, as NewsListItemEntity.newBannerInstance makes
                // it.
                bannerItems = entity.getBanner_list();
                bannerHolder.bindItems(bannerItems);
                break;

            default:
                super.onBindItemViewHolder(holder, position);
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1003:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh, parent, false);
                return new RefreshHolder(view, this);

            case -1001:
                View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, parent, false);
                return new BannerHolder(bannerView, this);

            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * For example, an entity whose own type is 3 maps to -1003, so onCreateItemViewHolder inflates
     * item_refresh into a RefreshHolder; own type 1 gives -1001 and the banner, and any other
     * value asks the superclass.
     */
    @Override
    public int getItemType(int position) {
        NewsListItemEntity entity = getItems().get(position);

        switch (entity.getOwnType()) {
            case 1:
                return -1001;

            case 3:
                return -1003;

            default:
                return super.getItemType(position);
        }
    }

    protected NewsRecommendAdapter() {
        super(null, null);
    }


    //----------------------ViewHolder 声明区--------------------------------

    protected static class RefreshHolder extends NewsListRecyclerAdapter.BaseItemHolder {

        @BindView(R.id.item_bg)
        View itemBg;

        @BindView(R.id.view_effect)
        View viewEffect;
        @BindView(R.id.textView_content)
        TextView textViewContent;

        /**
         * viewEffect is used right after super returns, so the superclass constructor must already
         * have bound the annotated fields.
         */
        public RefreshHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);

            viewEffect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickToRefreshInRecommendChannelEvent());
                }
            });
        }

        /**
         * Colors are read from the current theme on every bind, so rows pick up a day or night
         * switch when they are bound again.
         */
        @Override
        public void bindItem(Context context, NewsListItemEntity entity, int position) {
            super.bindItem(context, entity, position);

            itemBg.setBackgroundColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.g3));
            if (ThemeUtils.isNightMode(context)) {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_night_bg);
            } else {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_bg);
            }

            textViewContent.setTextColor(ThemeUtils2.getThemeData(itemView.getContext(), R.attr.b4));
        }
    }

    protected static class BannerHolder extends NewsListRecyclerAdapter.BaseItemHolder {

        @BindView(R.id.banner)
        ConvenientBanner<NewsListItemEntity> banner;


        public BannerHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);

            //16：9
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) itemView.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            // 1.778 is about 16/9, so the banner is sized 16:9 to the screen width; a 1080 px wide
            // screen gives 1080 / 1.778 = 607.4, cast down to 607 px.
            int displayHeight = (int) (dm.widthPixels / 1.778f);
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    displayHeight));

            banner.setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable
                    .banner_indicator_selected});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            banner.setCanLoop(true);
            // Auto-turning starts here, once per holder, at one page every 3000 ms; looping lets
            // it wrap from the last page back to the first.
            banner.startTurning(3000L);

        }

        /**
         * Each call replaces the banner's pages; the creator builds a new page holder per page,
         * handing it the adapter from this holder's adapterRef.
         */
        public void bindItems(List<NewsListItemEntity> bannerItems) {

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerItemNewsHolderView(adapterRef.get());
                }
            }, bannerItems);
        }


        /**
         * ConvenientBanner calls createView before UpdateUI, so the bound fields are set before
         * UpdateUI uses them.
         */
        public class BannerItemNewsHolderView implements Holder<NewsListItemEntity> {
            @BindView(R.id.imageView)
            BigSingleImageView imageInBanner;
            @BindView(R.id.textView_title)
            TextView textViewTitle;
            @BindView(R.id.container)
            RelativeLayout container;

            /**
             * Detail route for this page, defaulting to the recommend banner; setRoute returns
             * this so it can be chained after the constructor.
             */
            private RecordManager.NewsDetailRoute route = RecordManager.NewsDetailRoute.BANNER_IN_RECOMMEND;

            /**
             * Held weakly so a page holder alone does not keep the adapter reachable.
             */
            private WeakReference<NewsListRecyclerAdapter> adapterRef;

            public BannerItemNewsHolderView(NewsListRecyclerAdapter adapter) {
                adapterRef = new WeakReference<>(adapter);
            }


            @Override
            public View createView(Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.banner_item_news, null);
                // Fills the three fields through the matching binding class; a missing id in
                // banner_item_news throws here.
                ButterKnife.bind(this, view);
                return view;
            }

            public BannerItemNewsHolderView setRoute(RecordManager.NewsDetailRoute route) {
                this.route = route;
                return this;
            }

            /**
             * Built once per page holder: the 16:9 placeholder shows while loading, on failure and
             * for an empty URL, and images from network or disk fade in over 1000 ms.
             */
            private DisplayImageOptions imageOptions = ImageOptions.defaultBuilder().
                    showImageForEmptyUri(R.mipmap.default_image_16_9).
                    showImageOnFail(R.mipmap.default_image_16_9).
                    showImageOnLoading(R.mipmap.default_image_16_9).
                    displayer(new FadeInBitmapDisplayer(1000, true, true, false)).
                    build();

            /**
             * The click listener is set anew on each call, so a tap always opens the entity this
             * call last showed.
             */
            @Override
            public void UpdateUI(final Context context, int position, final NewsListItemEntity entity) {


                ImageLoader.getInstance().displayImage(context,
                        imageInBanner, entity.getImg_url(), imageOptions);

                textViewTitle.setText(entity.getNews_title());

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewsRepository.openNewsItem(context, entity);
                    }
                });
            }

        }
    }
}
