/*
 * Extends NewsListRecyclerAdapter so that list entries of kind 22 show as a QM row with their own
 * layout, while every other kind falls through to the parent's holders and binding.
 * onCreateViewHolder inflates item_new_qm for view type 22, and onBindViewHolder casts to QMHolder
 * when the entity's kind is 22, so the view type and the kind must agree for each position.
 * QMHolder.bindItem fills the image and texts from the entity. It then picks backgrounds and
 * colours from day or night mode and from the entity's read flag.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget.ImageTwoOne;
import com.teldelor.cbgc.util.CountFormatter;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.DateUtils;

public class NewsQMAdapter extends NewsListRecyclerAdapter {

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position indexes getDataList directly, so it must lie within the list's bounds.
        NewsListItemEntity entity = getDataList().get(position);
        // kind 22 is the QM item
        if(entity.getKind() == 22) {
            // The cast holds only if the view type chosen for this position was also 22; a kind-22
            // entity created under another view type fails here with a ClassCastException.
            QMHolder newsHolder = (QMHolder) holder;
            newsHolder.bindItem(getContext(), entity, position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent but
        // leaves attaching it to the RecyclerView.
        if(viewType == 22) {
            return new QMHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_new_qm, parent, false),this);
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Both parent constructor arguments are null, and the constructor is protected, so only
     * subclasses or classes in this package can create the adapter.
     */
    protected NewsQMAdapter() {
        super(null, null);
    }

    protected static class QMHolder extends BaseItemHolder {


        @BindView(R.id.view_root)
        RelativeLayout viewRoot;

        @BindView(R.id.item_bg)
        View itemBg;

        @BindView(R.id.imageView)
        ImageTwoOne imageView;

        @BindView(R.id.textView_title)
        TextView textViewTitle;

        @BindView(R.id.textView_description)
        TextView textViewDescription;

        @BindView(R.id.horizontal_line)
        View horizontalLine;

        @BindView(R.id.textView_source)
        TextView textViewSource;

        @BindView(R.id.textView_time)
        TextView textViewTime;

        @BindView(R.id.textView_count)
        TextView textViewCount;

        @BindView(R.id.view_effect)
        View viewEffect;

        /**
         * Built once per holder. The 16:9 default image shows for an empty URI, a failed load and
         * while loading. The fade-in lasts 1000 ms and runs for images from network and disk but
         * not from the memory cache.
         */
        private DisplayImageOptions imageOptions = ImageOptions.builder()
                .showImageForEmptyUri(R.mipmap.default_image_16_9)
                .showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .build();
        public QMHolder(View view, NewsListRecyclerAdapter adapter) {
            super(view, adapter);
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity entity, int position) {
            ImageLoader.getInstance().displayImage(context, imageView, entity.getImg_url(), imageOptions);
            textViewTitle.setText(entity.getNews_title());
            textViewDescription.setText(entity.getBrief());
            textViewSource.setText(entity.getAuthor());
            textViewTime.setText(DateUtils.formatTimeAgoShort(entity.getHappen_time()));
            // The formatted review count follows a fixed label in the text.
            textViewCount.setText("阅读 "+CountFormatter.formatCount(entity.getReview_count()));

            // Holders are recycled, so every styling branch sets a value on each bind; dropping an
            // else branch would leave the previous row's day or night drawable in place.
            if(ThemeUtils.isNightMode(context)) {
                viewRoot.setBackgroundResource(R.drawable.qm_bg_night);
            }else {
                viewRoot.setBackgroundResource(R.drawable.qm_bg_day);
            }
            itemBg.setBackgroundColor(ThemeUtils2.getThemeData(context, R.attr.g3));
            if(ThemeUtils.isNightMode(context)) {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_night_bg);
            }else {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_bg);
            }
            // A read item (isRead() == 1) uses b4 for title, description and source. An unread one
            // uses b1 for the title and b2 for the other two, and any value other than 1 counts as
            // unread.
            if(entity.isRead() == 1) {
                textViewTitle.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b4));
            }else {
                textViewTitle.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b1));
            }
            if(entity.isRead() == 1) {
                textViewDescription.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b4));
            }else {
                textViewDescription.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b2));
            }
            if(entity.isRead() == 1){
                textViewSource.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b4));
            }
            else {
                textViewSource.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b2));
            }
            // Time and count use b4 whatever the read state.
            textViewTime.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b4));
            textViewCount.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b4));
            horizontalLine.setBackgroundColor(ThemeUtils2.getThemeData(context, R.attr.g2));
        }
    }
}
