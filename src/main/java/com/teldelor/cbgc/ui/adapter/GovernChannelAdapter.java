/*
 * Shows one image tile per channel in a RecyclerView, and each tile opens GovernorChannelActivity
 * with its channel when tapped. setChannels swaps in a new list and redraws every row. getChannels
 * supplies an empty list while none is set, so counting and binding work before any data arrives.
 * Every view type gets the same holder and layout.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.ui.activity.GovernorChannelActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GovernChannelAdapter extends RecyclerView.Adapter {

    private List<ChannelEntity> channels;
    private Context context;

    public GovernChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * The same default picture stands in while loading, for an empty URL and after a failed load.
     */
    DisplayImageOptions imageOptions = ImageOptions
            .builder().showImageOnFail(R.mipmap.govern_channel_default)
            .showImageForEmptyUri(R.mipmap.govern_channel_default)
            .showImageOnLoading(R.mipmap.govern_channel_default).build();


    @Override
    public int getItemCount() {
        return getChannels().size();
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

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.box_content)
        RelativeLayout boxContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void bindItem(BaseViewHolder holder, int position) {

        // This lookup sits outside the try, so a position beyond the list throws; a null entry
        // returns early and leaves the holder's image and listener as they were.
        final ChannelEntity channel = getChannels().get(position);
        if (channel == null) {
            return;
        }
        try {
            if (holder instanceof ViewHolder) {
                ImageLoader.getInstance().displayImage(channel.getImg_url(), ((ViewHolder) holder).imageView, imageOptions);
                ((ViewHolder) holder).boxContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GovernorChannelActivity.class);
                        intent.putExtra("data", channel);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChannels(List<ChannelEntity> channels) {
        // The list is kept as given, not copied, and a null list reads back as a new empty one.
        this.channels = channels;
        notifyDataSetChanged();
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.govern_item_channel, parent,
                false);
        return new ViewHolder(v);

    }

    public List<ChannelEntity> getChannels() {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        return channels;
    }
}
