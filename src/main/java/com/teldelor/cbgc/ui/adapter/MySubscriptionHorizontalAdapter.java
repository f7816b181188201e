/*
 * Shows subscription news items as grid cards in a RecyclerView, reusing one holder layout for two
 * kinds of entry. An entry whose own type is 5 becomes a fixed card that opens the topic list;
 * every other entry shows its image, title, brief, subject name and an optional video icon, and
 * opens the news item when tapped. The item list is created lazily and filled by callers through
 * getItems, and the context used by the click handlers is captured when a holder is created.
 * Clicks on the card body also record a news-detail event.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.TopicListActivity;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;
import com.teldelor.cbgc.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubscriptionHorizontalAdapter<T extends NewsListItemEntity> extends RecyclerView.Adapter {
    /**
     * Created on first call to getItems, so callers add items to the list it returns and then
     * notify the adapter.
     */
    private List<T> items;
    /**
     * Set from the parent in createItemViewHolder, which runs before any bind, so the click
     * handlers always have a context.
     */
    private Context context;
    private DisplayImageOptions imageLoader;

    public void bindItem(final ViewHolder holder, int position) {
        final T entity = getItems().get(position);
        // own type 5 is the trailing "subscribe more" entry
        if (entity.getOwnType() == 5) {
            holder.imageView.setImageResource(R.mipmap.ic_subscribe_more);
            holder.textViewTitle.setText(R.string.label_subscribe_more);
            holder.textViewBrief.setText("");
            // The info box is made invisible rather than gone, so it still takes up its space and
            // the card keeps the same height as news cards.
            holder.boxInfo.setVisibility(View.INVISIBLE);
            holder.boxInfo.setDataWithFlag(entity, false);
            holder.textViewName.setText(R.string.label_subscribe_center);
            holder.imageViewVideoIcon.setVisibility(View.GONE);
            // The card body and the subject-name box both open the topic list on this entry.
            holder.itemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicList(context);
                }
            });
            holder.boxName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicList(context);
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(context, holder.imageView, entity.getImg_url(), imageLoader);
            holder.textViewTitle.setText(entity.getNews_title());
            holder.textViewBrief.setText(entity.getBrief());
            holder.boxInfo.setVisibility(View.VISIBLE);
            holder.boxInfo.setDataWithFlag(entity, false);
            holder.textViewName.setText(entity.getSubject_name());

            // Kind 4 shows the video icon and any other kind hides it; both branches set
            // visibility so a recycled holder never keeps a stale icon.
            if (entity.getKind() == 4) {
                holder.imageViewVideoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewVideoIcon.setVisibility(View.GONE);
            }

            holder.itemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the card body sets the entity's flag from news_flag before opening
                    // it, while a tap on the subject-name box uses flag_bak, so the same entity
                    // can open differently depending on where it is tapped.
                    entity.setFlag(entity.getNews_flag());
                    openNews(context, entity);

                    // The event map carries the news id and a fixed "from" value of 6, recorded
                    // under the discover location and the news-detail action.
                    HashMap map = new HashMap<>();
                    map.put("newsId", entity.getNews_id());
                    map.put("from", 6);
                    RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DISCOVER, RecordManager.Action.NEWS_DETAIL, map);
                }
            });
            holder.boxName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entity.setFlag(entity.getFlag_bak());
                    openNews(context, entity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Going through getItems means the count is 0 rather than a NullPointerException before
        // any items are added.
        return getItems().size();
    }

    public List<T> getItems() {
        if(items==null){
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The context is overwritten on each holder creation, so it always comes from the most
        // recent parent.
        context = parent.getContext();
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_subscription_in_gridview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder always returns this class's ViewHolder.
        bindItem((ViewHolder) viewHolder, i);
    }

    /**
     * Its fields are filled by the matching ViewBinding class from
     * item_my_subscription_in_gridview.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sub_item_bg)
        LinearLayout itemBg;
        @BindView(R.id.sub_imageView)
        BigSingleImageView imageView;
        @BindView(R.id.sub_textView_title)
        TextView textViewTitle;
        @BindView(R.id.sub_textView_brief)
        TextView textViewBrief;
        @BindView(R.id.sub_rl)
        NewsInfoAtBottom boxInfo;
        @BindView(R.id.sub_view_effect)
        View viewEffect;

        @BindView(R.id.box_subjectName)
        RelativeLayout boxName;
        @BindView(R.id.textView_subjectName)
        TextView textViewName;
        @BindView(R.id.imageView_video_icon)
        ImageView imageViewVideoIcon;
        @BindView(R.id.line_h)
        View viewH;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void openTopicList(Context context){
        context.startActivity(new Intent(context, TopicListActivity.class));
    }

    private void openNews(Context context, NewsListItemEntity newsListItemEntity) {
        // Any exception from opening the item is caught and dropped, so a failed open leaves the
        // list as it is and nothing reaches the click handler.
        try {
            NewsRepository.openNewsItem(context, newsListItemEntity);
        } catch (Exception e) {

        }
    }


}
