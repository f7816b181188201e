/*
 * Shows search results in a recycler list built on the news list adapter, adding row types for
 * section titles, topic images, channel entries, subjects and a "more topics" row.
 * onCreateItemViewHolder picks a layout by view type and onBindItemViewHolder fills the holder by
 * the entity's kind; any other value falls through to the base adapter. Default rows are bound
 * with the current keyword. Channel and subject rows toggle subscription through
 * ChannelSubscriptionManager. Clicks and subscriptions are logged through RecordManager.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.a.SearchResultDividerDecoration;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.ui.widget.imageshow.SubjectInListImageVIew;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ImageLoader;

import java.util.HashMap;

import melneren.com.melneren.image.ImageDisplay;

public class NewSearchResultAdapter extends NewsListRecyclerAdapter {

    /**
     * Must be set through setListener before a 30005 item can be clicked; otherwise the call
     * throws and the catch in onItemClick swallows it, so the click does nothing.
     */
    private ResultActionListener listener;
    /**
     * Handed to bindWithKeyword for rows bound by the default branch; setKeyword only affects rows
     * bound after the change.
     */
    private String keyword;

    public NewSearchResultAdapter(SuperRecyclerView recyclerView, BaseActivity activity, String keyword) {
        super(recyclerView, activity);
        this.keyword = keyword;

        // The divider decoration is added only when a recycler view is supplied.
        if (recyclerView != null) {
            recyclerView.setItemDecoration(new SearchResultDividerDecoration(getContext()));
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Any exception, from a bad position, a missing listener or the recording calls, is caught
        // and dropped, so a failing click has no visible effect.
        try {
            NewsListItemEntity entity = getData().get(position);
            // 30003 items do nothing on click, 30005 items are handed to the listener
            switch (entity.getFlag()) {
                case 30003:
                    return;
                case 30005:
                    listener.onShowAllResults();
                    return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // Base click handling runs only for flags other than 30003 and 30005, and before the
            // search event is recorded.
            super.onItemClick(v, position);
            if (entity.getFlag() == 15) {
                map.put("id",entity.getSubject_id());
            }
            // Flag 15 records the subject id with resultType 0; every other flag records
            // resultType 1 with no id, both with type 5.
            if (entity.getFlag() == 15) {
                map = new HashMap<>();
                map.put("id",entity.getSubject_id());
                map.put("type", 5);
                map.put("resultType", 0);
                RecordManager.recordEventWithParams(RecordManager.Where.SEARCH_RESULT, RecordManager.Action.SEARCH_NEW, map);
            } else {
                map = new HashMap<>();
                map.put("type", 5);
                map.put("resultType", 1);
                RecordManager.recordEventWithParams(RecordManager.Where.SEARCH_RESULT, RecordManager.Action.SEARCH_NEW, map);
            }
        } catch (Exception ignored) {
        }

    }

    public void setListener(ResultActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // A null entry at this position leaves the holder as it was last bound.
        NewsListItemEntity entity = getData().get(position);
        if (entity != null) {
            // Dispatch here is by kind, while holders are created by view type, so each cast below
            // relies on this row's view type being the same number as its kind.
            switch (entity.getKind()) {
                case 105:
                    ((TopicItemHolder)holder).loadImage(getContext(), entity.getBig_img());
                    break;

                case 106:
                    ((TitleItemHolder)holder).setTitle(entity.getTitle());
                    break;

                case 112:
                    ((CgItemHolder)holder).bind(getContext(), entity);
                    break;

                case 113:
                    ((SubjectItemHolder)holder).bind(getContext(), entity);
                    break;

                // Kind 114 rows show a static layout with nothing to fill.
                case 114:
                    break;

                default:
                    // The base adapter binds first, then the holder is cast to BaseItemHolder for
                    // keyword binding, so any holder the base creates for these rows must be one.
                    super.onBindItemViewHolder(holder, position);
                    BaseItemHolder itemHolder = (BaseItemHolder)holder;
                    itemHolder.bindWithKeyword(getContext(), entity, keyword);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // View types 105, 106, 112, 113 and 114 get this adapter's own layouts; every other type
        // is created by the base adapter.
        switch (viewType) {

            // Only the title and "more topics" holders receive the adapter; the others take just
            // the inflated view.
            case 106:
                return new TitleItemHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_list_title, parent, false), this);

            case 112:
                return new CgItemHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_search_cg, parent, false));

            case 113:
                return new SubjectItemHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_search_subject, parent, false));

            case 114:
                return new MoreTopicItemHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_list_more_topic, parent, false), this);

            case 105:
                return new TopicItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_public_topic, parent, false));

            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    public interface ResultActionListener {
        void onShowAllResults();
    }

    /**
     * Static, unlike the other holders, so it keeps no reference to the adapter instance.
     */
    static public class TopicItemHolder extends BaseViewHolder {
        @BindView(R.id.image)
        SubjectInListImageVIew mImage;

        public TopicItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * One default image serves as loading, empty-URI and failure image; the 1000 ms fade plays
         * for images from network or disk but not from memory cache.
         */
        void loadImage(Context context, String imageUrl) {
            ImageLoader.getInstance().displayImage(context, mImage, imageUrl, ImageOptions.newBuilder()
                    .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                    .showImageForEmptyUri(R.mipmap.default_image_19_5)
                    .showImageOnFail(R.mipmap.default_image_19_5)
                    .showImageOnLoading(R.mipmap.default_image_19_5).build());
        }
    }

    /**
     * Extends BaseItemHolder rather than BaseViewHolder, so the adapter reference passes to the
     * base holder.
     */
    class TitleItemHolder extends BaseItemHolder {

        @BindView(R.id.title)
        TextView mTitleTV;

        TitleItemHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        public void setTitle(String title) {
            mTitleTV.setText(title);
        }
    }

    /**
     * Has no bound fields.
     */
    class MoreTopicItemHolder extends BaseViewHolder {

        MoreTopicItemHolder(View itemView, NewSearchResultAdapter adapter) {
            super(itemView);
        }
    }

    class CgItemHolder extends BaseViewHolder {

        @BindView(R.id.topic_icon)
        ImageView mIcon;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_desc)
        TextView mDesc;

        @BindView(R.id.tv_sub)
        TextView mSub;

        CgItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Toggles the subscription from the entity's current flag, keyed on the channel id, name
         * and subject type; the handlers receive the context and entity for the result.
         */
        private void subscribe(final NewsListItemEntity entity, final Context context) {
            if (!entity.is_subscribed()) {
                ChannelSubscriptionManager.getInstance().subscribe(context, entity.getCgh_id(),
                        entity.getCgh_name(), entity.getSubject_type(),
                        new ChannelSubscriptionManager.SubscribeHandler(context, entity));
            } else {
                ChannelSubscriptionManager.getInstance().unsubscribe(context, entity.getCgh_id(),
                        entity.getCgh_name(), entity.getSubject_type(),
                        new ChannelSubscriptionManager.UnsubscribeHandler(context, entity));
            }
        }

        void updateSubscribeState(Context context, NewsListItemEntity entity) {
            // The background shows the subscribed icon when the entity is subscribed and the
            // subscribe icon otherwise.
            mSub.setBackgroundResource(entity.is_subscribed() ? R.mipmap.icon_subscribed_big : R.mipmap.icon_subscribe_big);
        }

        public void bind(final Context context, final NewsListItemEntity entity) {
            // Head image is drawn with a 16 radius; the same default icon covers placeholder,
            // error and missing URL.
            ImageDisplay.load(entity.getHead_img())
                    .placeholder(R.mipmap.icon_msg_default)
                    .radius(16)
                    .error(R.mipmap.icon_msg_default)
                    .fallback(R.mipmap.icon_msg_default)
                    .into(mIcon);
            mTitle.setText(entity.getCgh_name());
            mDesc.setText(entity.getCgh_desc());

            updateSubscribeState(context, entity);
            // A new listener is set on every bind, so a recycled holder always acts on the entity
            // it currently shows.
            mSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribe(entity, context);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", entity.getCgh_id());
                    // "on" is the negation of is_subscribed as read after subscribe() has been
                    // called.
                    map.put("on", !entity.is_subscribed());
                    map.put("from", 0);
                    RecordManager.recordEventWithParams(RecordManager.Where.SEARCH_RESULT, RecordManager.Action.CLICK_CG_SUBSCRIPTION, map);
                    // Only channel rows log this extra event; subject rows log just the
                    // subscription click.
                    RecordManager.recordEvent(RecordManager.Where.SEARCH_RESULT, RecordManager.Action.CLICK_CG_IN_SEARCH);
                }
            });
        }
    }

    class SubjectItemHolder extends BaseViewHolder {

        @BindView(R.id.topic_icon)
        ImageView mIcon;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_author)
        TextView mAuthor;

        @BindView(R.id.tv_sub)
        TextView mSub;

        @BindView(R.id.subject_count_tv)
        TextView mSubjectCountTv;

        SubjectItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same toggle as the channel holder but keyed on the subject id and subject name.
         */
        private void subscribe(final NewsListItemEntity entity, final Context context) {
            if (!entity.is_subscribed()) {
                ChannelSubscriptionManager.getInstance().subscribe(context, entity.getSubject_id(),
                        entity.getSubject_name(), entity.getSubject_type(),
                        new ChannelSubscriptionManager.SubscribeHandler(context, entity));
            } else {
                ChannelSubscriptionManager.getInstance().unsubscribe(context, entity.getSubject_id(),
                        entity.getSubject_name(), entity.getSubject_type(),
                        new ChannelSubscriptionManager.UnsubscribeHandler(context, entity));
            }
        }

        public void updateSubscribeState(Context context, NewsListItemEntity entity) {
            mSub.setBackgroundResource(entity.is_subscribed() ? R.mipmap.icon_subscribed_big : R.mipmap.icon_subscribe_big);
        }

        public void bind(final Context context, final NewsListItemEntity entity) {
            ImageDisplay.load(entity.getImg_url())
                    .radius(16)
                    .placeholder(R.mipmap.icon_msg_default)
                    .error(R.mipmap.icon_msg_default)
                    .fallback(R.mipmap.icon_msg_default)
                    .into(mIcon);
            mTitle.setText(entity.getSubject_name());
            // Author and count lines join fixed labels with entity values; a count of 12 appears
            // as 12 between the two count label parts.
            mAuthor.setText("专栏主持人：" + entity.getSubject_speaker());
            mSubjectCountTv.setText("已更新至" + (entity.getSubject_count()) + "篇");
            updateSubscribeState(context, entity);
            mSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribe(entity, context);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", entity.getSubject_id());
                    map.put("on", !entity.is_subscribed());
                    map.put("from", 0);
                    // Subject rows reuse the channel subscription event, with the subject id as
                    // "id" and "from" set to 0.
                    RecordManager.recordEventWithParams(RecordManager.Where.SEARCH_RESULT, RecordManager.Action.CLICK_CG_SUBSCRIPTION, map);
                }
            });
        }
    }
}
