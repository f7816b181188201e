/*
 * Lists governor entries in a SuperRecyclerView, showing each item as one of three rows chosen by
 * its kind: a search bar, a header image, or a detail card. The detail card holds a person's
 * avatar, name and position, a news list and a grid of sub-channels. getItemType reads the kind,
 * onCreateItemViewHolder inflates the matching layout and holder, and onBindItemViewHolder passes
 * the item to that holder's bind. Every holder extends GovernorViewHolder, which keeps a weak
 * reference to the adapter. Taps on the rows start the search, news or channel screens through
 * intents.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.GovernorItemEntity;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.GovernorChannelActivity;
import com.teldelor.cbgc.ui.activity.NewSearchActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.ImageGovernHead;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;

import java.lang.ref.WeakReference;

public class GovernorListRecyclerAdapter extends BaseSuperRecyclerViewAdapter<GovernorItemEntity> {
    public GovernorListRecyclerAdapter(SuperRecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The cast to GovernorViewHolder holds for all three holders that onCreateItemViewHolder
     * returns. The item is fetched by the same position that getItemType used.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((GovernorViewHolder) holder).bind(getContext(), getDataList().get(position), position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Value 1 gives the search bar and 2 the header image. Every other value, including 0 or
        // an unknown kind, falls through to the detail card. Inflating with the parent but
        // attachToRoot false gives the row the parent's layout params without adding it, which
        // leaves attaching to RecyclerView.
        switch (viewType) {
            case 1:
                View searchHolderView = LayoutInflater.from(getContext()).inflate(R.layout.govern_item_search, parent, false);
                return new SearchHolder(searchHolderView, this);
            case 2:
                View head = LayoutInflater.from(getContext()).inflate(R.layout.govern_item_head_img, parent, false);
                return new HeadImageHolder(head, this);
            default:
                View detailHolderView = LayoutInflater.from(getContext()).inflate(R.layout.govern_item_detail, parent, false);
                return new DetailHolder(detailHolderView, this);
        }
    }

    @Override
    public int getItemType(int position) {
        // The item's kind is the row type. Its values 1 and 2 match the cases in
        // onCreateItemViewHolder, so a new kind needs a case there or it renders as a detail card.
        GovernorItemEntity item = getDataList().get(position);
        return item.getKind();
    }

    protected static class GovernorViewHolder extends BaseViewHolder {

        /**
         * Weak, so a holder kept in the recycler's pool does not keep the adapter reachable.
         */
        protected WeakReference<GovernorListRecyclerAdapter> adapterRef;

        public GovernorViewHolder(View itemView, GovernorListRecyclerAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<GovernorListRecyclerAdapter>(adapter);
        }

        /**
         * Empty default. Each holder subclass here overrides it.
         */
        public void bind(Context context, final GovernorItemEntity item, int position) {

        }
    }

    protected static class HeadImageHolder extends GovernorViewHolder {
        @BindView(R.id.imageView)
        ImageGovernHead imageView;

        public HeadImageHolder(View itemView, GovernorListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bind(Context context, GovernorItemEntity item, int position) {
            // The same default head image is given for loading, failure and an empty URL, so the
            // slot shows it until a real image arrives.
            ImageLoader.getInstance().displayImage(context,
                    imageView,
                    item.getHead_img(),
                    ImageOptions.builder()
                            .showImageOnFail(R.mipmap.govern_head_img_default)
                            .showImageForEmptyUri(R.mipmap.govern_head_img_default)
                            .showImageOnLoading(R.mipmap.govern_head_img_default)
                            .build()
                    );
        }
    }

    protected static class SearchHolder extends GovernorViewHolder {
        @BindView(R.id.box_search)
        ViewGroup boxSearch;
        @BindView(R.id.search_bg)
        LinearLayout searchBg;
        @BindView(R.id.textView_search)
        TextView textViewSearch;
        @BindView(R.id.search_the_hot_one)
        ImageView searchHot;

        public SearchHolder(View itemView, GovernorListRecyclerAdapter adapter) {
            super(itemView, adapter);
            // Attached once at creation because it does not depend on the item. It opens the
            // search screen with no keyword.
            boxSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toSearch = new Intent(v.getContext(), NewSearchActivity.class);
                    v.getContext().startActivity(toSearch);
                }
            });
        }

        @Override
        public void bind(Context context, GovernorItemEntity item, int position) {
            // The hot word is read on every bind. With none (null or empty), the label shows the
            // generic search text and the icon is made inert. Otherwise the label shows the word,
            // and tapping the icon passes it as the "keyword" extra.
            final String keyword = HotKeywordManager.getHotWord();
            if (TextUtils.isEmpty(keyword)) {
                textViewSearch.setText(R.string.text_search_all);
                // A recycled holder may still carry a listener from an earlier bind that had a
                // keyword. Setting a non-null listener makes a view clickable and clearing it does
                // not undo that, hence setClickable(false).
                searchHot.setOnClickListener(null);
                searchHot.setClickable(false);
            } else {
                textViewSearch.setText(keyword);
                searchHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toSearch = new Intent(v.getContext(), NewSearchActivity.class);
                        toSearch.putExtra("keyword", keyword);
                        v.getContext().startActivity(toSearch);
                    }
                });
            }
        }
    }

    protected static class DetailHolder extends GovernorViewHolder {
        @BindView(R.id.imageView_avatar)
        ImageView imageViewAvatar;
        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.textView_position)
        TextView textViewPosition;
        @BindView(R.id.textView_resume)
        TextView textViewResume;
        @BindView(R.id.textView_news_title)
        TextView textViewNewsTitle;
        @BindView(R.id.textView_all)
        TextView textViewAll;
        @BindView(R.id.recyclerView_news)
        RecyclerView recyclerViewNews;
        @BindView(R.id.recyclerView_sub_news)
        RecyclerView recyclerViewSubNews;


        /**
         * Both inner adapters are made once per holder and only receive new data on each bind, so
         * recycled holders reuse them.
         */
        private GovernNewsAdapter newsAdapter;
        private GovernChannelAdapter channelAdapter;

        public DetailHolder(View itemView, GovernorListRecyclerAdapter adapter) {
            super(itemView, adapter);
            // News items are listed vertically, while sub-channels fill a two-column grid.
            newsAdapter = new GovernNewsAdapter(itemView.getContext());
            recyclerViewNews.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerViewNews.setAdapter(newsAdapter);

            channelAdapter = new GovernChannelAdapter(itemView.getContext());
            recyclerViewSubNews.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recyclerViewSubNews.setAdapter(channelAdapter);
        }

        @Override
        public void bind(final Context context, final GovernorItemEntity item, int position) {

            // The avatar uses Universal Image Loader directly, showing the default avatar while
            // loading, on failure and for an empty URL.
            DisplayImageOptions mOptions_icon =
                    ImageOptions.builder()
                            .showImageOnFail(R.mipmap.govern_avatar_default)
                            .showImageForEmptyUri(R.mipmap.govern_avatar_default)
                            .showImageOnLoading(R.mipmap.govern_avatar_default)
                            .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getPerson_url(), imageViewAvatar, mOptions_icon);
            textViewName.setText(item.getPerson_name());
            textViewPosition.setText(item.getPerson_position());
            // Listeners capture the current item and context, and each bind replaces them, so a
            // recycled row acts on the item it now shows. Tapping the resume view opens
            // item.getResume() as a news item.
            textViewResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsRepository.openNewsItem(context, item.getResume());
                }
            });
            textViewNewsTitle.setText(item.getChannel_list_name());

            if (newsAdapter != null) {
                newsAdapter.setNewsList(item.getSub_news());
            }
            // Built at bind time from the item's channel id, name and type. It is handed to
            // GovernorChannelActivity under the "data" extra when the "all" view is tapped.
            final ChannelEntity channelEntity = new ChannelEntity(item.getChannel_id(), item.getChannel(), item.getType());
            textViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toGovernorChannel = new Intent(context, GovernorChannelActivity.class);
                    toGovernorChannel.putExtra("data", channelEntity);
                    context.startActivity(toGovernorChannel);
                }
            });

            if (channelAdapter != null) {
                channelAdapter.setChannels(item.getSub_channels());
            }
        }
    }
}
