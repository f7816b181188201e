/*
 * Search-result list that puts a channel header in front of the news rows when matching channels
 * exist, and leaves every other row to NewsListRecyclerAdapter. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all agree that position 0 is the header (type 6) only
 * while channels is non-empty; every other position is typed by its item's kind. The header shows
 * up to two channels, each with a subscribe button, plus a link to the full channel list.
 * toggleSubscribe posts addChannel or delChannel and, on status 0, flips the entity's flag,
 * restyles the button and notifies ChannelEventUtils. The listeners read the channels, activity
 * and loadingDialog fields when they fire, not when they are bound.
 */
package com.teldelor.cbgc.ui.adapter;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.activity.ChannelMainActivity;
import com.teldelor.cbgc.ui.activity.MoreChannelActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.util.ChannelEventUtils;
import com.teldelor.cbgc.util.ValueUtils;
import com.teldelor.cbgc.util.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends NewsListRecyclerAdapter{
    private List<ChannelEntity> channels;
    private BaseActivity activity;
    private String keyword;
    private AbstractProgressView loadingDialog;

    protected SearchResultAdapter() {
        super(null, null);
    }

    /**
     * Both the request and the response branch read the entity's current flag, so one click moves
     * a channel to the opposite state.
     */
    private void toggleSubscribe(final ChannelEntity channel, final TextView textView) {
        // The blank overlay stays up until onFinish, which blocks repeated taps while the request
        // is in flight.
        loadingDialog.showBlank();

        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel.getChannel());
        params.put("type", channel.getType());
        params.put("channel_id", channel.getChannel_id());

        // Example: an unsubscribed channel (flag false) sends addChannel, and a subscribed one
        // sends delChannel.
        String methodName;
        if (!channel.getIs_subscribed()) {
            methodName = "addChannel";
        } else {
            methodName = "delChannel";
        }

        HttpUtils.getInstance().postRequest(activity, methodName, params, new JsonResponseHandler2<Object>(activity) {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the overlay is always removed.
                loadingDialog.hideBlank();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Object> responseEntity) {
                // Only a non-null response with status 0 changes anything; any other result leaves
                // the flag and the button as they were.
                if(null != responseEntity && responseEntity.getStatus()==0){
                    if (!channel.getIs_subscribed()) {
                        channel.setIs_subscribed(true);
                        textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
                        textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.channel_text_bg));
                        textView.setTextColor(activity.getResources().getColor(R.color.submitted));
                        textView.setText(R.string.submitted);
                        ChannelEventUtils.addChannel(channel);
                    } else {
                        channel.setIs_subscribed(false);
                        textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
                        textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_red_bg));
                        textView.setTextColor(activity.getResources().getColor(R.color.submit));
                        textView.setText(R.string.submit);
                        ChannelEventUtils.removeChannel(channel);
                    }
                }
            }
        });
    }

    private void bindHeader(HeaderHolder holder) {
        // This relies on the child order inside each channel row: child 0 is the title, child 1 is
        // the button and child 2 is always hidden here. Children 0 and 1 must be TextViews or the
        // casts throw.
        final TextView title1 = ((TextView) holder.item_chanel1.getChildAt(0));
        final TextView title2 = ((TextView) holder.item_chanel2.getChildAt(0));
        final TextView button1 = ((TextView) holder.item_chanel1.getChildAt(1));
        final TextView button2 = ((TextView) holder.item_chanel2.getChildAt(1));
        holder.item_chanel1.getChildAt(2).setVisibility(View.GONE);
        holder.item_chanel2.getChildAt(2).setVisibility(View.GONE);

        holder.item_chanel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is checked when the click happens, so a list emptied after binding
                // makes the click do nothing.
                if (ValueUtils.isEmptyList(channels)) {
                    return;
                }

                ChannelEntity channel = channels.get(0);
                if (channel == null) {
                    return;
                }

                Intent intent = new Intent(activity, ChannelMainActivity.class);
                intent.putExtra("arg_channel_entity", (Serializable) channels.get(0));
                activity.startActivity(intent);
            }
        });

        holder.item_chanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ValueUtils.isEmptyList(channels)) {
                    return;
                }

                // The second row is visible only when there are at least two channels, so index 1
                // exists whenever this listener can fire.
                ChannelEntity channel = channels.get(1);
                if (channel == null) {
                    return;
                }

                Intent intent = new Intent(activity, ChannelMainActivity.class);
                intent.putExtra("arg_channel_entity", (Serializable) channels.get(1));
                activity.startActivity(intent);
            }
        });


        // There are three layouts: no channels hides the whole header; one channel shows only the
        // first row; two or more show both rows and the "more" link.
        if (ValueUtils.isEmptyList(channels)) {
            holder.item_chanel1.setVisibility(View.GONE);
            holder.item_chanel2.setVisibility(View.GONE);
            holder.ll_more.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.GONE);
        } else if (channels.size() == 1) {
            holder.ll_more.setVisibility(View.GONE);
            holder.item_chanel2.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.VISIBLE);
            title1.setText(channels.get(0).getChannel());
            if (!channels.get(0).getIs_subscribed()) {
                button1.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
                button1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_red_bg));
                button1.setTextColor(activity.getResources().getColor(R.color.submit));
                button1.setText(R.string.submit);
            } else {
                button1.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
                button1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.channel_text_bg));
                button1.setTextColor(activity.getResources().getColor(R.color.submitted));
                button1.setText(R.string.submitted);
            }
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entity is passed rather than a copy of its state, so toggleSubscribe
                    // sees the flag as it is at click time.
                    toggleSubscribe(channels.get(0), button1);
                }
            });
        } else if (channels.size() >= 2) {
            holder.ll_more.setVisibility(View.VISIBLE);
            holder.item_chanel2.setVisibility(View.VISIBLE);
            holder.ll_header.setVisibility(View.VISIBLE);
            title1.setText(channels.get(0).getChannel());
            if (!channels.get(0).getIs_subscribed()) {
                button1.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
                button1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_red_bg));
                button1.setTextColor(activity.getResources().getColor(R.color.submit));
                button1.setText(R.string.submit);
            } else {
                button1.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
                button1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.channel_text_bg));
                button1.setTextColor(activity.getResources().getColor(R.color.submitted));
                button1.setText(R.string.submitted);
            }
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSubscribe(channels.get(0), button1);
                }
            });
            title2.setText(channels.get(1).getChannel());
            if (!channels.get(1).getIs_subscribed()) {
                button2.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_sub), null, null, null);
                button2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_red_bg));
                button2.setTextColor(activity.getResources().getColor(R.color.submit));
                button2.setText(R.string.submit);
            } else {
                button2.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_already_sub), null, null, null);
                button2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.channel_text_bg));
                button2.setTextColor(activity.getResources().getColor(R.color.submitted));
                button2.setText(R.string.submitted);
            }
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSubscribe(channels.get(1), button2);
                }
            });

            holder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, MoreChannelActivity.class);
                    // The cast requires channels to be an ArrayList, because Intent extras need a
                    // Serializable list; any other List implementation throws here.
                    intent.putExtra("data", (ArrayList<ChannelEntity>) channels);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header is bound on its own and returns early, so the base news binding never runs on
        // a HeaderHolder.
        if (position == 0 && !ValueUtils.isEmptyList(channels)) {
            bindHeader((HeaderHolder) holder);
            return;
        }
        int rawItemViewType = getItemViewType(position);
        // Adapter positions index getDataList() directly, with no offset for the header. When the
        // header is shown, the entry at index 0 is never displayed as news.
        NewsListItemEntity item = (NewsListItemEntity) getDataList().get(position);
        super.onBindViewHolder(holder, position);
        // Kind 0 rows get only the base binding. Every other kind also has the search keyword
        // passed to bindKeyword, which requires that holder to be a NewsViewHolder.
        if (rawItemViewType == 0) {
            return;
        }
        ((NewsListRecyclerAdapter.NewsViewHolder) holder).bindKeyword(getContext(), item, keyword);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6 is the view type of the channel header block
        if (viewType == 6) {
            // Inflating with the parent but not attaching it gives the header the RecyclerView's
            // layout params.
            return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_search_header, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 channels and 10 data entries, position 0 returns 6 and position 5
        // returns getDataList().get(5).getKind(). With no channels, position 0 also returns its
        // entry's kind.
        if (position == 0 && !ValueUtils.isEmptyList(channels)) {
            return 6;
        }
        NewsListItemEntity item = (NewsListItemEntity) getDataList().get(position);
        return item.getKind();
    }

    /**
     * Its fields are filled by the generated SearchResultAdapter$HeaderHolder_ViewBinding, which
     * runs when BaseViewHolder binds the item view.
     */
    public static class HeaderHolder extends BaseViewHolder {
        @BindView(R.id.item_chanel1)
        RelativeLayout item_chanel1;
        @BindView(R.id.ll_header)
        LinearLayout ll_header;
        @BindView(R.id.item_chanel2)
        RelativeLayout item_chanel2;
        @BindView(R.id.ll_more)
        LinearLayout ll_more;

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
