/*
 * Builds one switch row per channel entity for a BaseViewAdapter. getView inflates a new row,
 * shows the channel name, checks the switch from isOffline and attaches a change handler. Toggling
 * the switch writes the new state back into the same entity object, then tells the one registered
 * OnChannelSwitchListener, if any, the new value and row position.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;

public class ChanelAdapter extends BaseViewAdapter {

    /**
     * Single optional callback; null means toggles update the entity only.
     */
    OnChannelSwitchListener listener;

    public ChanelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position) {
        final ChannelEntity channel = (ChannelEntity) getItem(position);
        // Positions without a ChannelEntity produce no view at all.
        if (null == channel) {
            return null;
        }

        // A new row is inflated on every call, with no parent and no reuse of an earlier view.
        View view = LayoutInflater.from(context).inflate(R.layout.vw_switch_chanel, null);
        ViewHolder holder = new ViewHolder(view);
        holder.hotDsc.setText(channel.channel);
        // The checked state is set before the change listener is attached, so showing the stored
        // value fires no callback.
        holder.hotSw.setChecked(channel.isOffline);
        holder.hotSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The entity is updated before the listener runs, so a listener reading the data
                // sees the new state.
                channel.isOffline = isChecked;
                if (listener != null) {
                    listener.onSwitchChanged(isChecked, position);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.hot_dsc)
        TextView hotDsc;
        @BindView(R.id.hot_sw)
        SwitchCompat hotSw;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnChannelSwitchListener {
        void onSwitchChanged(boolean isChecked, int position);
    }

    public void setListener(OnChannelSwitchListener l) {
        listener = l;
    }

}
