/*
 * Horizontal RecyclerView adapter for topic cards. For each item, the top box shows the topic's
 * avatar, name, host and subscribe state, and the detail box shows the topic's latest news. Lists
 * arrive through setItems, which forces a full refresh. Until then, getItems supplies an empty
 * list. Clicks on either box log a click event through RecordManager and then open a news item
 * through NewsRepository. The subscribe icon calls ChannelSubscriptionManager to subscribe or
 * unsubscribe, depending on the entity's current flag.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is unchecked, but bindTopic casts every item to NewsListItemEntity, so any other item type
 * throws ClassCastException on bind.
 */
public class TopicHorizontalAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private Context context;
    /**
     * The 16:9 placeholder covers empty, failing and loading URIs, with a 1000 ms fade for images
     * from network and disk but not from memory.
     */
    private DisplayImageOptions displayOptions;
    //外部列表适配器的弱引用
    private WeakReference<NewsListRecyclerAdapter> adapterRef;

    /**
     * Only a weak reference to the outer adapter is kept, so this adapter does not keep it alive.
     */
    public TopicHorizontalAdapter(Context ctx, NewsListRecyclerAdapter adapter) {
        initialize(ctx);
        adapterRef = new WeakReference<>(adapter);
    }

    private void initialize(Context ctx) {
        this.context = ctx;
        displayOptions = ImageOptions.builder()
                .showImageForEmptyUri(R.mipmap.default_image_16_9)
                .showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .build();
    }

    @Override
    public int getItemCount() {
        // getItems never returns null, so the count is 0 before setItems is called.
        return getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder always creates this adapter's ViewHolder.
        bindTopic((ViewHolder) holder,position);
    }


    public void bindTopic(ViewHolder holder, int position) {
        final NewsListItemEntity entity = (NewsListItemEntity) getItems().get(position);

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 20dp becomes pixels for the corner radius; at
        // density 3.0 that is 60, and the int cast truncates fractions.
        int size = (int) TypedValue.applyDimension(1, 20, context.getResources().getDisplayMetrics());
        DisplayImageOptions displayOptions = ImageOptions.builder()
                .displayer(new RoundedBitmapDisplayer(size))
                .showImageForEmptyUri(R.mipmap.ic_new_avatar_small_default)
                .showImageOnLoading(R.mipmap.ic_new_avatar_small_default)
                .showImageOnFail(R.mipmap.ic_new_avatar_small_default)
                .build();
        // The avatar uses the library loader directly, while the news image below goes through the
        // project's own ImageLoader wrapper.
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.displayImage(entity.getIcon(), holder.imageViewAvatar, displayOptions);

        holder.textViewTopicName.setText(entity.getSubject_name());
        // String concatenation prints "null" after the fixed label if the speaker is null.
        holder.textViewOwnerName.setText("主持人：" + entity.getSubject_speaker());
        //订阅状态
        holder.imageViewSubscribe.setImageResource(entity.is_subscribed() ? R.mipmap.cg_subscribe_ok : R.mipmap.cg_subscribe);

        // A missing latest news item is replaced by a blank entity, so the detail box and its
        // click handler never work on null.
        final NewsListItemEntity newsItem = entity.getLatest_news() == null ? new NewsListItemEntity() : entity.getLatest_news();

        displayOptions = ImageOptions.builder()
                .showImageForEmptyUri(R.mipmap.default_image_16_9)
                .showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .build();
        // The project wrapper takes the context first and the URL after the view, unlike the
        // library call above.
        ImageLoader.getInstance().displayImage(context, holder.imageView, newsItem.getImg_url(), displayOptions);
        holder.textViewTitle.setText(newsItem.getNews_title());
        holder.textViewBrief.setText(newsItem.getBrief());

        //监听器
        holder.boxDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from logging or opening the news item is printed and swallowed, so
                // a failed click does nothing visible.
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 1);
                    params.put("preFrom", 0);
                    RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.CLICK_EVENT, params);

                    NewsRepository.openNewsItem(context, newsItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //订阅按钮
        holder.imageViewSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads is_subscribed at click time, not at bind time, and both
                // handlers receive the same captured entity.
                if (entity.is_subscribed()) {//取消订阅
                    ChannelSubscriptionManager.getInstance().unsubscribe(context, entity.getSubject_id(), entity.getSubject_name(), entity.getSubject_type(), new ChannelSubscriptionManager.UnsubscribeHandler(context, entity));
                } else {
                    ChannelSubscriptionManager.getInstance().subscribe(context, entity.getSubject_id(), entity.getSubject_name(), entity.getSubject_type(), new ChannelSubscriptionManager.SubscribeHandler(context, entity));
                }
            }
        });

        ///上半-----
        holder.boxTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This logs the same event parameters as the detail box, but without the
                // try/catch, so exceptions here propagate.
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 1);
                params.put("preFrom", 0);
                RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.CLICK_EVENT, params);

                // Opens the topic entity itself, whereas the detail box opens its latest news.
                NewsRepository.openNewsItem(context, entity);
            }
        });
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list by reference, so later changes to it show only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject_in_grdview, parent, false);
        return new ViewHolder(view);
    }

    public List<T> getItems() {
        if (items == null) {
            // Created lazily so that getItemCount and bindTopic never see null.
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * The fields are package-private so the binding class can assign them by id.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sub_main)
        LinearLayout rootView;

        @BindView(R.id.sub_imageView)
        BigSingleImageView imageView;

        @BindView(R.id.sub_textView_title)
        TextView textViewTitle;

        @BindView(R.id.sub_textView_brief)
        TextView textViewBrief;

        @BindView(R.id.textView_topicName)
        TextView textViewTopicName;

        @BindView(R.id.textView_ownerName)
        TextView textViewOwnerName;

        @BindView(R.id.imageView_avatar)
        ImageView imageViewAvatar;

        @BindView(R.id.imageView_subscribe)
        ImageView imageViewSubscribe;

        @BindView(R.id.box_top)
        RelativeLayout boxTop;

        @BindView(R.id.box_detail)
        LinearLayout boxDetail;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
