/*
 * Produces fixed-height, title-only rows for a series-news list. Each getView call inflates a new
 * row, binds a ViewHolder to it, sets the title, hides the divider on the last row and opens the
 * item through NewsRepository when the row is clicked.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.NewsRepository;

/**
 * <p>描述：系列新闻列表 Adapter
 */
public class SeriesNewsAdapter<T> extends BaseViewAdapter {


    @Override
    public View getView(int position) {
        final NewsListItemEntity item = (NewsListItemEntity) getItem(position);
        // Inflating with no parent discards the root's layout params, which is why explicit params
        // are set next.
        View v = LayoutInflater.from(context).inflate(R.layout.vw_series_news, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.vw_qianmin_height));
        v.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.bindData(context, item, isLastPosition(position), position);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsRepository.openNewsItem(context, item);
            }
        });
        return v;
    }

    public SeriesNewsAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder {

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.item_divider)
        View divider;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }

        public void bindData(Context context, NewsListItemEntity item, boolean isLast , int position) {
            content.setText(item.getNews_title());

            // INVISIBLE keeps the last row's divider space, so every row keeps the same height.
            if(isLast){
                divider.setVisibility(View.INVISIBLE);
            }

        }
    }
}
