/*
 * Shows a list of cities as text chips and, on tap, hands the chosen city name to LocationPrefs.
 * Each bind stores the city in its holder, restyles the chip and rebuilds its click handling. That
 * one holder field is what the click listener reads.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.CityEntity;
import com.teldelor.cbgc.util.LocationPrefs;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.List;

public class CityItemRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<CityEntity> cities;

    public CityItemRecyclerAdapter(Context context, List<CityEntity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        // A null or empty list, as judged by ValueUtils.isEmptyList, yields no rows.
        if (ValueUtils.isEmptyList(this.cities)){
            return 0;
        }else {
            return this.cities.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The city type becomes the view type, but onCreateViewHolder ignores it, so every type
        // gets the same layout; the type only keeps recycled holders apart.
        return this.cities.get(position).getCity_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    public  void bindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the city so the click listener can read it when the chip is tapped.
        CityEntity city = holder.city = cities.get(position);
        holder.cityName.setText(city.getCity_name());
        holder.cityName.setBackgroundResource(R.drawable.new_channel_bg_day);
        holder.cityName.setTextColor(context.getResources().getColor(R.color.b2));
        holder.setupCityClick();
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_set_item_layout,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_channel)
        TextView cityName;
        CityEntity city;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Clearing the listener and clickability first means a recycled holder never keeps a
         * previous city's handler, and null cities and the user's own city stay inert. Setting a
         * listener makes the view clickable again.
         */
        void setupCityClick(){
            cityName.setOnClickListener(null);
            cityName.setClickable(false);
            if (city == null){
                return;
            }
            if (city.is_your_city()){
                return;
            }
            cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationPrefs.resetPosition(CGApplication.getInstance(),city.getCity_name());
                }
            });
        }
    }

}
