/*
 * Lists channels in a SuperRecyclerView, each row showing the channel name and a subscribe button
 * styled from the entity's is_subscribed flag. Tapping the button sends an addChannel or
 * delChannel request through the hosting BaseActivity's request manager, with a blank progress
 * overlay shown from start to finish. On a non-null response the entity's flag is flipped, the
 * same button is restyled in place, and ChannelEventUtils is told of the added or removed channel.
 * The styling in onBindItemViewHolder and in the success handler must therefore stay identical, or
 * a row looks different after a toggle than after a rebind.
 */
package com.teldelor.cbgc.ui.adapter;

import cz.msebera.android.httpclient.Header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ChannelEventUtils;

import java.util.HashMap;

public class MoreChannelAdapter extends BaseSuperRecyclerViewAdapter<ChannelEntity> {
    /**
     * Overlay shown while a subscribe request is in flight. Field initializers run after the super
     * constructor, so getContext() here sees what the base constructor set. Its retry hook does
     * nothing.
     */
    private AbstractProgressView progressView = new AbstractProgressView(getContext()){
        @Override
        public void onRetry() {

        }
    };
    public MoreChannelAdapter(SuperRecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_sub, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The position indexes the base adapter's data list directly, so it must be within that
        // list's bounds.
        ChannelEntity channel = getDataList().get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(channel.getChannel());
        // Both branches set the icon, background, text colour and label, because a recycled holder
        // may still carry the other state's styling.
        if (!channel.getIs_subscribed()) {
            viewHolder.tv_sub.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
            viewHolder.tv_sub.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_red_bg));
            viewHolder.tv_sub.setTextColor(getContext().getResources().getColor(R.color.submit));
            viewHolder.tv_sub.setText("订阅");
        } else {
            viewHolder.tv_sub.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
            viewHolder.tv_sub.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.channel_text_bg));
            viewHolder.tv_sub.setTextColor(getContext().getResources().getColor(R.color.submitted));
            viewHolder.tv_sub.setText("已订");
        }
        // A new listener replaces the old one on each bind, so a recycled holder always acts on
        // the channel at its current position.
        viewHolder.tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubscription(channel,viewHolder.tv_sub);
            }
        });
    }

    /**
     * The subscribed flag is read when the tap happens, so the request always asks for the
     * opposite of what the row currently shows.
     */
    private void toggleSubscription(final ChannelEntity channel, final TextView textView) {
        HashMap params = new HashMap<>();
        params.put("channel", channel.getChannel());
        params.put("type", channel.getType());
        params.put("channel_id", channel.getChannel_id());
        String actionName = channel.getIs_subscribed() ? "delChannel" : "addChannel";
        ((BaseActivity) getContext()).getRequestManager().request(getContext(), actionName, params, new JsonResponseHandler2<Object>(getContext()){
            @Override
            public void onStart() {
                super.onStart();
                // The overlay is shown on start and hidden in onFinish, so it comes down whether
                // the request succeeds or fails.
                progressView.showBlank();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.hideBlank();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String hint, HttpResponseEntity<Object> responseEntity) {
                // A null response entity leaves the flag and the button unchanged, so the row
                // keeps its old state.
                if (responseEntity != null) {
                    // The flag is flipped in place on the shared entity, so a later rebind of this
                    // row shows the new state without a refresh of the list.
                    if (!channel.getIs_subscribed()) {
                        channel.setIs_subscribed(true);
                        textView.setCompoundDrawablesWithIntrinsicBounds(MoreChannelAdapter.this.getContext().getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
                        textView.setBackgroundDrawable(MoreChannelAdapter.this.getContext().getResources().getDrawable(R.drawable.channel_text_bg));
                        textView.setTextColor(MoreChannelAdapter.this.getContext().getResources().getColor(R.color.submitted));
                        textView.setText("已订");
                        // Only after the flag and button change is the channel reported, so
                        // listeners of ChannelEventUtils see the entity already marked subscribed.
                        ChannelEventUtils.addChannel(channel);
                    } else {
                        channel.setIs_subscribed(false);
                        textView.setCompoundDrawablesWithIntrinsicBounds(MoreChannelAdapter.this.getContext().getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
                        textView.setBackgroundDrawable(MoreChannelAdapter.this.getContext().getResources().getDrawable(R.drawable.button_red_bg));
                        textView.setTextColor(MoreChannelAdapter.this.getContext().getResources().getColor(R.color.submit));
                        textView.setText("订阅");
                        ChannelEventUtils.removeChannel(channel);
                    }
                }
            }
        });

    }

    /**
     * Its two fields are filled by the ViewBinding class for this holder, which fails if either id
     * is missing from item_sub.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_sub)
        TextView tv_sub;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
