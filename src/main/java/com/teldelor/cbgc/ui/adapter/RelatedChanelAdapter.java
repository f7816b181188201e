/*
 * Builds one row per related channel of a news detail, each showing the channel name and a
 * subscribe toggle. setNewsDetail supplies the detail and makes its related_channel list the
 * adapter's items, and getView inflates a fresh row for each position. Tapping the toggle flips
 * the entity's flag and calls addChannel or removeChannel; on success it updates the detail,
 * re-caches it and reports through ChannelEventUtils. Tapping the row opens ChannelMainActivity
 * for that channel.
 */
package com.teldelor.cbgc.ui.adapter;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.ChannelMainActivity;
import com.teldelor.cbgc.ui.widget2.SubscribeTextView;
import com.teldelor.cbgc.util.ChannelEventUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

public class RelatedChanelAdapter<T> extends BaseViewAdapter {

    /**
     * The detail whose related_channel list backs the items; subscribe results are written back
     * into it before it is cached again.
     */
    private NewsDetail newsDetail;


    @Override
    public View getView(final int position) {
        // A null item gives a null view rather than a row.
        final ChannelEntity channelEntity = (ChannelEntity) getItem(position);
        if (channelEntity == null) {
            return null;
        }
        // No view is recycled: each call inflates a new row, sized to the full width and the
        // vw_item_channel_height dimension.
        View convertView = LayoutInflater.from(context).inflate(R.layout.vw_related_chanel, null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.vw_item_channel_height)));
        final ViewHolder holder = new ViewHolder(convertView);
        holder.mTitle.setText(channelEntity.channel);
        // The toggle's subscribe state and its selected state both start from the entity's flag.
        holder.mSubmit.setIsSubscribe(channelEntity.is_subscribed);
        holder.mSubmit.setSelected(channelEntity.is_subscribed);
        holder.mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("channel", channelEntity.channel);
                params.put("type", channelEntity.type);
                params.put("channel_id", channelEntity.channel_id);
                // The flag is flipped before the request, so it picks the call: an unsubscribed
                // channel becomes true and goes to addChannel, a subscribed one becomes false and
                // goes to removeChannel.
                channelEntity.is_subscribed = !channelEntity.is_subscribed;
                if (channelEntity.is_subscribed) {
                    NewsRepository.getInstance().addChannel(params, new JsonResponseHandler2<Object>(context) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Object> entity) {
                            ToastUtil.show(RelatedChanelAdapter.this.context, "订阅成功");
                            // Detail and cache are touched only on success; position indexes
                            // related_channel because setNewsDetail made that list the items.
                            if (newsDetail != null) {
                                newsDetail.related_channel.get(position).is_subscribed = true;
                                //更新缓存
                                NewsRepository.getInstance().cacheDetail(newsDetail);
                            }
                            ChannelEventUtils.addChannel(channelEntity);
                        }

                    });
                } else {
                    NewsRepository.getInstance().removeChannel(params, new JsonResponseHandler2<Object>(context) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Object> entity) {
                            ToastUtil.show(RelatedChanelAdapter.this.context, "取消订阅成功");
                            if (newsDetail != null) {
                                newsDetail.related_channel.get(position).is_subscribed = false;
                                //更新缓存
                                NewsRepository.getInstance().cacheDetail(newsDetail);
                            }
                            ChannelEventUtils.removeChannel(channelEntity);
                        }

                    });
                }
                // The button shows the new state right away, without waiting for the server reply.
                holder.mSubmit.setIsSubscribe(channelEntity.is_subscribed);

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ChannelMainActivity.class);
                i.putExtra("arg_channel_entity", channelEntity);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Must get a non-null detail, since related_channel is read from it at once; the adapter's
     * items become that same list.
     */
    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
        items = this.newsDetail.related_channel;
    }

    public RelatedChanelAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.submit)
        SubscribeTextView mSubmit;

        /**
         * Binding in the constructor fills mTitle and mSubmit before getView sets them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
