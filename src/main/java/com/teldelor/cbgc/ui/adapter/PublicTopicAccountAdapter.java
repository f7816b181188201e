package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.NewsSubjectActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ImageOptions;

import java.util.List;

/**
 * List of topic accounts. Each row shows an icon, a name, a description and a subscribe button.
 * Tapping a row opens NewsSubjectActivity.
 */
public class PublicTopicAccountAdapter extends BaseSuperRecyclerViewAdapter<NewsListItemEntity> {

    private OnSubscribeListener listener;

    public PublicTopicAccountAdapter(SuperRecyclerView superRecyclerView,
                                     OnSubscribeListener onSubscribeListener) {
        super(superRecyclerView);
        this.listener = onSubscribeListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        List<NewsListItemEntity> entities = getItems();
        // A null list or a position at or past the end is ignored. Negative positions are not
        // checked.
        if (entities == null || entities.size() <= position) return;


        NewsListItemEntity entity = entities.get(position);


        Intent detailIntent = new Intent(getContext(), NewsSubjectActivity.class);
        detailIntent.putExtra("bundle_news_item", entity);
        // The route travels as an ordinal, so the receiver decodes it by enum order. Reordering
        // NewsDetailRoute changes what it means.
        detailIntent.putExtra("bundle_from", RecordManager.NewsDetailRoute.COVER_MANAGE_PAGE.ordinal());
        getContext().startActivity(detailIntent);
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        List<NewsListItemEntity> entities = getItems();
        final NewsListItemEntity entity = entities.get(position);

        ((BaseTopicHolder) holder).bindItem(getContext(), entity);
    }

    @Override
    public void setItems(List<NewsListItemEntity> entities) {
        super.setItems(entities);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.public_topic_account_item, parent, false);
        // viewType is ignored here. Every row uses the same layout and holder.
        return new TopicAccountItemHolder(view, listener);


    }


    public interface OnSubscribeListener {
        void onSubscribe(NewsListItemEntity entity);
    }

    /**
     * The view type is the entity's flag. Since creation ignores it, differing flags only keep
     * recycled holders in separate pools.
     */
    @Override
    public int getItemType(int position) {
        NewsListItemEntity entity = getItems().get(position);
        return entity.getFlag();
    }

    private static class BaseTopicHolder extends BaseViewHolder {

        protected OnSubscribeListener listener;

        public BaseTopicHolder(View itemView, OnSubscribeListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bindItem(Context context, NewsListItemEntity entity) {
        }
    }

    protected static class TopicAccountItemHolder extends BaseTopicHolder {

        @BindView(R.id.public_topic_account_icon)
        ImageView mAccountIcon;
        @BindView(R.id.public_topic_account_name)
        TextView mAccountName;
        @BindView(R.id.public_topic_account_desc)
        TextView mAccountDesc;
        @BindView(R.id.public_topic_subscribe)
        Button mSubscribe;

        public TopicAccountItemHolder(View itemView, OnSubscribeListener listener) {
            super(itemView, listener);
        }

        @Override
        public void bindItem(final Context context, final NewsListItemEntity entity) {
            if (entity.is_subscribed()) {
                mSubscribe.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.mipmap.ic_cover_subscrible));

            } else {
                mSubscribe.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.mipmap.ic_cover_unsubscrible));
            }

            mSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribing is left to the listener. The button image changes only on the
                    // next bind.
                    listener.onSubscribe(entity);
                }
            });
            // 46 dp is converted to pixels for the image option. At density 3.0 this gives 138 px.
            int dpValue = 46;
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dpValue, context.getResources().getDisplayMetrics());
            // Options are rebuilt on every bind and use icon_msg_default for all three drawable
            // setters.
            DisplayImageOptions options = ImageOptions.defaultBuilder().
                    displayer(new RoundedBitmapDisplayer(margin)).showImageForEmptyUri(R.mipmap.icon_msg_default)
                    .showImageOnLoading(R.mipmap.icon_msg_default).showImageOnFail(R.mipmap.icon_msg_default)
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.getHead_img(),
                    mAccountIcon, options);
            mAccountName.setText(entity.getSubject_name());
            mAccountDesc.setText(entity.getSubject_desc());
        }
    }


}
