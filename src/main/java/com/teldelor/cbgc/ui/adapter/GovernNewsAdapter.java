/*
 * Lists news titles in a RecyclerView, and tapping a row hands its entry to
 * NewsRepository.openNewsItem. The list is set whole through setNewsList, which redraws every row,
 * and read through getNewsList, which gives an empty list while none is set. All view types share
 * one holder and layout.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GovernNewsAdapter extends RecyclerView.Adapter {

    private List<NewsListItemEntity> newsList;
    private Context context;

    public GovernNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return getNewsList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    protected static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.box_content)
        RelativeLayout boxContent;
        @BindView(R.id.textView_title)
        TextView textViewTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public void bindItem(BaseViewHolder holde, int position) {

        try {
            // Unlike in the channel adapter, this lookup is inside the try, so an out-of-range
            // position is printed rather than thrown and the row keeps its old title and listener.
            final NewsListItemEntity newsItem = getNewsList().get(position);
            if (newsItem == null) {
                return;
            }
            if (holde instanceof ViewHolder) {
                ((ViewHolder) holde).textViewTitle.setText(newsItem.getNews_title());
                ((ViewHolder) holde).boxContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsRepository.openNewsItem(context, newsItem);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNewsList(List<NewsListItemEntity> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and the parent's layout params but not attached,
        // since RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.govern_item_news, parent, false);
        return new ViewHolder(v);

    }

    public List<NewsListItemEntity> getNewsList() {
        if (newsList == null) {
            // Created on first use so getItemCount works before setNewsList is called.
            newsList = new ArrayList<>();
        }
        return newsList;
    }
}
