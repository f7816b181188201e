/*
 * Builds comment rows from the inherited comments list. With no comments it shows a single
 * placeholder row whose click calls the ActionListener. Otherwise it shows one row per comment,
 * and when first_size is at least 5 it adds a trailing more row that opens CommentActivity with
 * the news id. Top-level and sub comments use different layouts and holder types, and bindView
 * fills every holder-tagged row. getCount, getItemViewType and isMoreItem all have to agree on
 * which position is which kind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.CommentActivity;
import com.teldelor.cbgc.util.ThemeUtils;

public class CommentListAdapter extends CommentAdapter {
    public CommentListAdapter(Context context) {
        super(context);
    }

    /**
     * The callback is optional, and while it is null a click on the placeholder does nothing.
     */
    protected ActionListener callback;

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * 判断是否是更多按钮
     */
    public boolean isMoreItem(int position) {
        // With 3 comments and first_size 6, getCount is 4, so position 3 is the more row. This
        // reads comments without a null check, and getView only reaches it after ruling out a null
        // or empty list.
        return position == getCount() - 1 && comments.first_size >= 5;
    }

    @Override
    public int getCount() {
        if (comments != null) {
            if (comments.size() == 0) {
                return 1;
            }
            if (comments.first_size < 5) {
                return comments.size();
            } else {
                return comments.size() + 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The four types are 0 for the placeholder, 1 for the more row, 2 for a top-level comment
        // and 3 for a sub comment.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (comments == null || comments.size() == 0) {
            return 0;
        }
        if (isMoreItem(position)) {
            return 1;
        } else if (comments.get(position).isFirstComment()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Placeholder and more rows are never tagged with a ViewHolder, so a recycled view of
        // either kind is rebuilt here; only holder-tagged views skip inflation and go straight to
        // bindView.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            if (comments == null || comments.size() == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_coment_emput, null);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onActionClick();
                        }
                    }
                };
                convertView.setOnClickListener(listener);
                return convertView;
            }
            if (isMoreItem(position)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_item_news_comment_more, null);
                // Top and bottom padding both use the more_pading_top dimension.
                convertView.setPadding(0,
                        context.getResources().getDimensionPixelSize(R.dimen.more_pading_top), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.more_pading_top));
                TextView content = (TextView) convertView.findViewById(R.id.content);
                // The text colour is chosen for night or day mode only when the row is inflated.
                content.setTextColor(ThemeUtils.isNightMode(context) ? context.getResources().getColor(R.color.b2_night) : context
                        .getResources().getColor(R.color.b2_day));
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("NEWS_ID", newsId);
                        context.startActivity(intent);
                    }
                };
                convertView.setOnClickListener(listener);
                return convertView;
            }
            ViewHolder holder = null;
            if (comments.get(position).isFirstComment()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_item_news_comment, null);
                holder = new ViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_sub_item_news_comment, null);
                holder = new SubViewHolder(convertView);
            }
            // The tag is what lets later calls reuse this view and what bindView reads the holder
            // from.
            convertView.setTag(holder);
        }
        bindView(position, convertView);
        return convertView;
    }
}
