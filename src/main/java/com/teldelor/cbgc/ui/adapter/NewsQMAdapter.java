package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.holder.BaseViewHolder;
import com.teldelor.cbgc.ui.widget.ImageTwoOne;
import com.teldelor.cbgc.util.CountFormatter;
import com.teldelor.cbgc.util.ImageLoaderHelper;
import com.teldelor.cbgc.util.ImageOptionsBuilder;
import com.teldelor.cbgc.util.ThemeColorUtil;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.TimeUtils;

public class NewsQMAdapter extends NewsListRecyclerAdapter {

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast at line 31 only holds if rows of kind 22 were created with view type 22, so
        // that onCreateViewHolder built a QMHolder for them.
        NewsListItemEntity entity = (NewsListItemEntity) getDataList().get(position);
        // kind 22 is the QM item
        if(entity.getKind() == 22) {
            QMHolder newsHolder = (QMHolder) holder;
            newsHolder.bindData(getContext(), entity, position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 22 gets the QM layout. Every other type is built by the parent adapter,
        // so the two methods must agree on 22.
        if(viewType == 22) {
            // Inflating with the parent but without attaching keeps the parent's layout params.
            // The RecyclerView attaches the item itself.
            return new QMHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_new_qm, parent, false),this);
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Passes no recycler view and no host callback to the parent adapter.
     */
    protected NewsQMAdapter() {
        super(null, null);
    }

    protected static class QMHolder extends NewsViewHolder {


        @Bind(R.id.view_root)
        RelativeLayout viewRoot;

        @Bind(R.id.item_bg)
        View itemBg;

        @Bind(R.id.imageView)
        ImageTwoOne imageView;

        @Bind(R.id.textView_title)
        TextView textViewTitle;

        @Bind(R.id.textView_description)
        TextView textViewDescription;

        @Bind(R.id.horizontal_line)
        View horizontalLine;

        @Bind(R.id.textView_source)
        TextView textViewSource;

        @Bind(R.id.textView_time)
        TextView textViewTime;

        @Bind(R.id.textView_count)
        TextView textViewCount;

        @Bind(R.id.view_effect)
        View viewEffect;

        /**
         * Built once per holder and reused on every bind of that holder.
         */
        private DisplayImageOptions imageOptions = ImageOptionsBuilder.newBuilder()
                .showImageForEmptyUri(R.mipmap.default_image_16_9)
                .showImageOnFail(R.mipmap.default_image_16_9)
                .showImageOnLoading(R.mipmap.default_image_16_9)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .build();
        public QMHolder(View view, NewsListRecyclerAdapter adapter) {
            super(view, adapter);
        }

        @Override
        public void bindData(Context context, NewsListItemEntity entity, int position) {
            ImageLoaderHelper.getInstance().displayImage(context, imageView, entity.getImg_url(), imageOptions);
            textViewTitle.setText(entity.getNews_title());
            textViewDescription.setText(entity.getBrief());
            textViewSource.setText(entity.getAuthor());
            textViewTime.setText(TimeUtils.formatTime(entity.getHappen_time()));
            textViewCount.setText("阅读 "+CountFormatter.format(entity.getReview_count()));

            // The theme is read on each bind, so a day/night switch shows up when rows are
            // rebound.
            if(ThemeUtils.isNightMode(context)) {
                viewRoot.setBackgroundResource(R.drawable.qm_bg_night);
            }else {
                viewRoot.setBackgroundResource(R.drawable.qm_bg_day);
            }
            itemBg.setBackgroundColor(ThemeColorUtil.getAttrColor(context, R.attr.g3));
            if(ThemeUtils.isNightMode(context)) {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_night_bg);
            }else {
                viewEffect.setBackgroundResource(R.drawable.item_one_image_bg);
            }
            // A read flag of 1 dims the title, description and source to b4. Unread rows use b1
            // for the title and b2 for the other two.
            if(entity.isRead() == 1) {
                textViewTitle.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b4));
            }else {
                textViewTitle.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b1));
            }
            if(entity.isRead() == 1) {
                textViewDescription.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b4));
            }else {
                textViewDescription.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b2));
            }
            if(entity.isRead() == 1){
                textViewSource.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b4));
            }
            else {
                textViewSource.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b2));
            }
            // Time and count always use b4, whether or not the row is read.
            textViewTime.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b4));
            textViewCount.setTextColor(ThemeColorUtil.getAttrColor(context, R.attr.b4));
            horizontalLine.setBackgroundColor(ThemeColorUtil.getAttrColor(context, R.attr.g2));
        }
    }
}
