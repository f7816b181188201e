package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * <p>描述：相关新闻列表Adapter
 */
public class RelatedNewsAdapter<T> extends BaseListAdapter {


    public RelatedNewsAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a new row on every call and never reuses a view. Each row therefore starts from the
     * layout's default state, and the holder only changes what differs from it.
     */
    @Override
    public View getView(final int position) {
        final NewsListItemEntity item = (NewsListItemEntity) getItem(position);
        // Inflating with a null parent drops the layout's root params, so full width and
        // wrap-content height are set here explicitly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.vw_item_related_news, null);
        view.setLayoutParams(layoutParams);
        ButterKnife.bind(this, view);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.bindData(context, item, isLastPosition(position), position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsRepository.openNewsItem(context, item);
                // The same parameter map goes with both events below, and the news item is opened
                // before either event is recorded.
                Map<String, Object> map = new HashMap<>();
                map.put("from", 3);
                map.put("newsId", item.getNews_id());
                RecordManager.recordEventWithParams(RecordManager.Where.PAGE_MAIN,
                        RecordManager.Action.NEWS_DETAIL, map);
                RecordManager.recordEventWithParams(RecordManager.Where.APP,
                        RecordManager.Action.CLICK_NEWS_RELATIVE, map);

            }
        });
        return view;
    }


    /**
     * Holds one row's views. It is created once per row by getView and is not recycled.
     */
    static class ViewHolder {
        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.rl)
        NewsInfoAtBottom boxInfo;
        @BindView(R.id.view_effect)
        View viewEffect;
        @BindView(R.id.imageView)
        GifImageView imageView;
        @BindView(R.id.imageView_video)
        ImageView videoTag;
        @BindView(R.id.item_divider)
        View divider;


        private DisplayImageOptions options;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // These image options are built again for every holder, so each row gets its own copy.
            // The same default image is passed to all three builder calls.
            options = ImageOptions.newBuilder().showImageForEmptyUri(R.mipmap.default_image_4_3).showImageOnFail(R.mipmap.default_image_4_3).showImageOnLoading(R.mipmap.default_image_4_3)
                    .displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();
        }

        public void bindData(final Context context, NewsListItemEntity item, boolean isLast, int position) {
            textViewTitle.setText(item.getNews_title());
            boxInfo.setDataWithFlag(item,false);
            int titleColorId;
            // Only a read flag of exactly 1 takes the b4 title colour; any other value uses b1.
            if (item.isRead() == 1) {
                titleColorId = R.attr.b4;
            } else {
                titleColorId = R.attr.b1;
            }
            textViewTitle.setTextColor(ThemeUtils2.getThemeData(context, titleColorId));
            int resId;
            if (ThemeUtils.isNightMode(context)) {
                resId = R.drawable.item_one_image_night_bg;
            } else {
                resId = R.drawable.item_one_image_bg;
            }

            viewEffect.setBackgroundResource(resId);
            ImageLoader.getInstance().displayImage(context, imageView, item.getImg_url(), options);

            // The divider is only ever hidden here and never made visible again. That is enough
            // only because each row is freshly inflated.
            if(isLast){
                divider.setVisibility(View.INVISIBLE);
            }

            // The video tag is likewise only ever switched on. A null or empty video_url leaves it
            // as the layout defines it.
            if (!TextUtils.isEmpty(item.video_url)) {
                videoTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
