/*
 * Shows the user's messages in a SuperRecyclerView, one row per message with its text and its
 * action date formatted as a full date and time. Each bind reads the night-theme preference
 * afresh, so a theme change takes effect as rows are rebound.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.MsgListEntity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.PreferenceHelper;

/**
 * MyMsgAdapter 我的消息界面adapter
 */

public class MyMsgAdapter extends BaseSuperRecyclerViewAdapter<MsgListEntity.MyMsgEntity> {

    public MyMsgAdapter(SuperRecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemType(int position) {
        // All messages share one layout, so there is a single view type 0.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {

        MsgListEntity.MyMsgEntity myMsgEntity = getDataList().get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_msg.setText(myMsgEntity.getContent());
        // The action date goes through DateUtils.formatTimestamp with a second-precision pattern,
        // giving text such as 2020-01-31 08:05:09.
        viewHolder.tv_time.setText(DateUtils.formatTimestamp(myMsgEntity.getAction_date(), "yyyy-MM-dd HH:mm:ss"));
        // The night-theme preference is read on every bind and defaults to false, so without a
        // stored value the day background is used; both branches set a background so a recycled
        // row never keeps the other theme's one.
        if (PreferenceHelper.getBoolean(getContext(), getContext().getString(R.string.preference_theme_is_night), false)) {
            viewHolder.tv_msg.setBackgroundResource(R.drawable.item_msg_night_bg);
        } else {
            viewHolder.tv_msg.setBackgroundResource(R.drawable.item_msg_day_bg);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_msg)
        TextView tv_msg;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
