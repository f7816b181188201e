/*
 * Shows a horizontal row of topic cards, each with a picture, a title, a description and a
 * subscribe toggle. onCreateViewHolder inflates a card and records the parent's context, which
 * bindItem then uses for images, theme colours and clicks. bindItem fills the card from the item
 * at its position and wires taps either to open the item or to subscribe or unsubscribe through
 * ChannelSubscriptionManager. While such a call runs, the handlers show and hide a loading
 * indicator on the NewsListRecyclerAdapter held weakly in adapterRef, if one is reachable.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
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
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ValueUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuessFavouriteHorizontalAdapter<T> extends RecyclerView.Adapter {
    /**
     * Created lazily by getItems, so with no list the count is zero rather than a
     * NullPointerException.
     */
    private List<T> items;
    private WeakReference<NewsListRecyclerAdapter> adapterRef;
    /**
     * Set from the parent in newViewHolder, so it is null until the first card has been created.
     */
    private Context context;
    private DisplayImageOptions mainImageOptions;
    private DisplayImageOptions authorImageOptions;

    /**
     * Null items are ignored. The handler extends the manager's SubscribeHandler, calls super
     * first in onStart and onFinish, and adds only the loading indicator.
     */
    private void subscribe(final Context context, final NewsListItemEntity item) {
        if (item == null) {
            return;
        }
        ChannelSubscriptionManager.getInstance().subscribe(
                context,
                item.getSubject_id(),
                item.getSubject_name(),
                item.getSubject_type(),
                new ChannelSubscriptionManager.SubscribeHandler(context, item) {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Each link is checked because the reference may be unset, its adapter
                        // collected, or no progress view attached.
                        if (adapterRef != null && adapterRef.get() != null && adapterRef.get().progressView != null) {
                            adapterRef.get().progressView.hideLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (adapterRef != null && adapterRef.get() != null && adapterRef.get().progressView != null) {
                            adapterRef.get().progressView.showDefaultLoading();
                        }
                    }
                }
        );
    }

    /**
     * Mirror of subscribe using UnsubscribeHandler; null items are ignored.
     */
    private void unsubscribe(final Context context, final NewsListItemEntity item) {
        if (item == null) {
            return;
        }
        ChannelSubscriptionManager.getInstance().unsubscribe(
                context,
                item.getSubject_id(),
                item.getSubject_name(),
                item.getSubject_type(),
                new ChannelSubscriptionManager.UnsubscribeHandler(context, item) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (adapterRef != null && adapterRef.get() != null && adapterRef.get().progressView != null) {
                            adapterRef.get().progressView.hideLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (adapterRef != null && adapterRef.get() != null && adapterRef.get().progressView != null) {
                            adapterRef.get().progressView.showDefaultLoading();
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);

    }



    /**
     * 绑定view
     */
    public void bindItem(ViewHolder holder, int position) {
        // Returns early on an empty list. A non-empty list is still indexed by position, so the
        // position must lie within it.
        if(ValueUtils.isEmptyList(getItems())){
            return;
        }
        // The cast assumes every element is a NewsListItemEntity whatever T is; any other element
        // throws ClassCastException here.
        final NewsListItemEntity item = (NewsListItemEntity) getItems().get(position);
        // With no head_img, the big image is loaded through the project's ImageLoader and the
        // author image is hidden. Otherwise Universal Image Loader shows the author picture and
        // the big image is hidden. Both visibilities are set every time, so a recycled card keeps
        // none of the other state.
        if(TextUtils.isEmpty(item.getHead_img())){
            holder.imageViewAuthor.setVisibility(View.GONE);
            holder.imageViewMain.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(context,
                    holder.imageViewMain,
                    item.getBig_img(), mainImageOptions);
        }else {
            holder.imageViewAuthor.setVisibility(View.VISIBLE);
            holder.imageViewMain.setVisibility(View.GONE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    item.getHead_img(),
                    holder.imageViewAuthor,
                    authorImageOptions
            );
        }
        holder.textViewTitle.setText(item.getSubject_name());
        holder.textViewBrief.setText(item.getSubject_desc());
        // Subscribed cards get a day or night background, the subscribed label and a text colour
        // from a theme attribute. Unsubscribed cards use one background and the r5_day colour in
        // either mode.
        if (item.is_subscribed()) {
            if (ThemeUtils.isNightMode(context)) {
                holder.imageViewSubscribe.setBackgroundResource(R.drawable.subscribed_btn_bg_night);
            } else {
                holder.imageViewSubscribe.setBackgroundResource(R.drawable.subscribed_btn_bg_day);
            }
            holder.imageViewSubscribe.setText(R.string.text_subcribed);
            holder.imageViewSubscribe.setTextColor(ThemeUtils2.getThemeData(context,R.attr.b4));
        } else {
            holder.imageViewSubscribe.setBackgroundResource(R.drawable.subscribe_btn_bg);
            holder.imageViewSubscribe.setText(R.string.text_subcribe);
            holder.imageViewSubscribe.setTextColor(context.getResources().getColor(R.color.r5_day));
        }

        holder.itemBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from opening the item is caught and printed, so a tap on a bad
                // item does not crash the app.
                try{
                    NewsRepository.openNewsItem(context, item);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.imageViewSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscribed state is read when tapped rather than at bind time, so the toggle
                // follows the item's value at that moment.
                if (item.is_subscribed()) {
                    unsubscribe(context, item);
                } else {
                    subscribe(context, item);
                }
            }
        });
    }




    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Each holder creation overwrites the context with that of the latest parent.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_subscribed_topic_in_newslist,parent,false));
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Same value as getItemCount; both go through getItems, so neither sees null.
     */
    public int getCount() {
        return getItems().size();
    }


    /**
     * imageViewSubscribe is a TextView despite its name. It shows the subscribe label and also
     * takes the toggle tap.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sub_item_bg)
        LinearLayout itemBg;
        @BindView(R.id.item_bg)
        ImageView imageViewMain;
        @BindView(R.id.topic_name)
        TextView textViewTitle;
        @BindView(R.id.is_subscribed)
        TextView imageViewSubscribe;
        @BindView(R.id.topic_desc)
        TextView textViewBrief;
        @BindView(R.id.item_author_bg)
        ImageView imageViewAuthor;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
