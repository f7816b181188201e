/*
 * Shows a two-level list of areas (groups with their sub cities) as one flat RecyclerView list
 * whose structure lives in the shared AreaSelector. Its expanded flags decide which children
 * appear, and it maps each flat position to a Position giving a type (1 child, 2 group), an area
 * index and a sub index. Tapping a group that has cities flips its expanded flag and reports the
 * inserted or removed rows. Tapping a city or a childless group stores its channel id as
 * selectedChannelId, redraws, and posts an AreaChooseEvent on the default EventBus.
 */
package com.teldelor.cbgc.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.event.AreaChooseEvent;
import com.teldelor.cbgc.util.AreaSelector;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ThemeUtils;

import de.greenrobot.event.EventBus;

/**
 * 地区选择二级列表的适配器.
 */
public class AreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据模板引用
     */
    private AreaSelector areaData;
    /**
     * 选中的栏目Id
     */
    private int selectedChannelId = -1;
    /**
     * 调试TAG名称
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 构造函数
     */
    public AreaListAdapter(AreaSelector areaSelector) {
        this.areaData = areaSelector;
    }

    /**
     * 把一个Group设置为不展开, 并且通知有效的UI框架本UI发生了改变
     */
    private void collapseGroup(AreaSelector.Position position) {
        // The flag is changed first, then the group's own flat position is taken and its city rows
        // are reported as removed starting just after it; for example, a group at flat position 4
        // with 3 cities loses rows 5 to 7.
        areaData.expanded[position.areaIndex] = false;
        int flatPos = areaData.getFlatPosition(position);
        int subItemCount = areaData.areas.get(position.areaIndex).getSub_cities().size();
        removeChildRows(flatPos + 1, subItemCount); // +1 因为插在HeadItem后面
    }

    /**
     * 判断一个Group是否为展开状态
     */
    private boolean isGroupExpanded(AreaEntity groupAtPosition) {
        // Finds the group by list lookup (equals) rather than by position, then reads its expanded
        // flag.
        int groupIndex = areaData.areas.indexOf(groupAtPosition);
        return areaData.expanded[groupIndex];
    }

    /**
     * 把一个Group设置为展开状态, 并且通知有效的UI框架本UI发生了改变
     */
    private void expandGroup(AreaSelector.Position position) {
        // Mirror of collapseGroup: with the group at flat position 4 and 3 cities, rows 5 to 7 are
        // reported as inserted.
        areaData.expanded[position.areaIndex] = true;
        int flatPos = areaData.getFlatPosition(position);
        int subItemCount = areaData.areas.get(position.areaIndex).getSub_cities().size();
        insertChildRows(flatPos + 1, subItemCount);
    }

    /**
     * 把子项的UI更新通知UI刷新框架
     */
    private void insertChildRows(int positionStart, int itemCount) {
        // positionStart - 1 is the group row itself, refreshed so its arrow icon flips; a group
        // with no cities gets only this change.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0)
            notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * 把子项减少的UI更新通知UI刷新框架
     */
    private void removeChildRows(int positionStart, int itemCount) {
        // ChildItem 不存在的情况不再改变
        notifyItemChanged(positionStart - 1);
        // As with insertion, the group row at positionStart - 1 is refreshed before its children
        // are dropped.
        if (itemCount > 0)
            notifyItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * 把某一个Group切换一个展开状态
     *
     * @return 该Group的切换前是否展开状态
     */
    private boolean toggleGroup(int flatPosition) {
        // Any failure while resolving the position or notifying is swallowed and reported as not
        // expanded.
        try {
            AreaSelector.Position position = areaData.getPosition(flatPosition);
            boolean expanded = areaData.expanded[position.areaIndex];
            if (expanded) {
                collapseGroup(position);
            } else {
                expandGroup(position);
            }
            // A full refresh follows the ranged notifications, so every visible row is rebound and
            // its click listener picks up the new flat position.
            notifyDataSetChanged();
            return expanded;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return areaData.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A position that cannot be resolved falls back to the child type 1.
            return areaData.getPosition(position).type;
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder result;
        // The view types 1 and 2 must match the type values AreaSelector puts in each Position;
        // any other value is rejected.
        switch (viewType) {
            case 1: //child view
                View childView = inflater.inflate(R.layout.item_area_child_layout, parent, false);
                result = new AreaChildHolder(childView);
                break;

            case 2: //group view
                View groupView = inflater.inflate(R.layout.item_area_group_layout, parent, false);
                result = new AreaGroupHolder(groupView);
                break;

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
        return result;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AreaSelector.Position pos;
        try {
            // A position that cannot be resolved leaves the holder unbound instead of throwing.
            pos = areaData.getPosition(position);
        } catch (Exception e) {
            return;
        }
        // The group entity is fetched for both row types; child rows then pick their city from its
        // sub cities by subIndex.
        final AreaEntity area = areaData.getArea(pos);
        LogUtil.logDebugWithTag(tag, "onBindViewHolder: " + " position = " + position);
        switch (pos.type) {
            case 1: //child view
                final AreaChildHolder childHolder = (AreaChildHolder) holder;
                final AreaEntity subCity = area.getSub_cities().get(pos.subIndex);
                childHolder.city.setText(subCity.getChannel() + "");

                // Cities of type 2 carry the hot badge.
                if (subCity.getType() == 2) {
                    childHolder.hot.setVisibility(View.VISIBLE);
                } else {
                    childHolder.hot.setVisibility(View.GONE);
                }
                childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the group's list again at tap time; the redraw moves
                        // the check mark to this row, and the event carries the tapped city.
                        selectedChannelId = area.getSub_cities().get(pos.subIndex).getChannel_id();
                        notifyDataSetChanged();

                        //发送event
                        AreaChooseEvent event = new AreaChooseEvent();
                        event.mAreaEntity = subCity;
                        EventBus.getDefault().post(event);
                    }
                });
                // Child rows get a fixed background per theme, set on each bind so that rebinding
                // after a theme change picks the matching colour.
                if(ThemeUtils.isNightMode(holder.itemView.getContext())){
                    holder.itemView.setBackgroundColor(Color.parseColor("#303030"));
                }else{
                    holder.itemView.setBackgroundColor(Color.parseColor("#f5f3f4"));
                }
                //当选中时突出显示
                if (selectedChannelId == area.getSub_cities().get(pos.subIndex).getChannel_id()) {
                    childHolder.check.setVisibility(View.VISIBLE);
                    childHolder.city.setSelected(true);
                } else {
                    childHolder.check.setVisibility(View.GONE);
                    childHolder.city.setSelected(false);
                }

                break;

            case 2: //group view
                final AreaGroupHolder groupHolder = (AreaGroupHolder) holder;
                groupHolder.province.setText(area.getChannel());

                //如果没有子item的话，就隐藏右箭头
                if (area.getSub_cities().size() > 0) {
                    groupHolder.arrow.setVisibility(View.VISIBLE);
                } else {
                    groupHolder.arrow.setVisibility(View.GONE);
                }

                groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Groups with cities only expand or collapse; only childless groups can
                        // become the selection and be sent in the event. position here is the flat
                        // index from when this row was bound.
                        if (area.getSub_cities().size() > 0) {
                            toggleGroup(position);
                        } else {
                            selectedChannelId = area.getChannel_id();
                            notifyDataSetChanged();

                            //发送event
                            AreaChooseEvent event = new AreaChooseEvent();
                            event.mAreaEntity = area;
                            EventBus.getDefault().post(event);

                        }

                    }
                });

                //根据展开情况设置图标
                if (isGroupExpanded(area)) {
                    groupHolder.arrow.setImageResource(R.mipmap.ic_city_arrow_up);
                } else {
                    groupHolder.arrow.setImageResource(R.mipmap.ic_city_arrow_down);
                }

                //当选中时突出显示
                if (selectedChannelId == area.getChannel_id() && area.getSub_cities().size() == 0) {
                    groupHolder.check.setVisibility(View.VISIBLE);
                    groupHolder.province.setSelected(true);
                } else {
                    groupHolder.check.setVisibility(View.GONE);
                    groupHolder.province.setSelected(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置当前选中的栏目
     */
    public void setSelectedChannel(int channelId) {
        // Lets callers preselect a channel; -1, the initial value, matches no row unless some
        // channel id is -1.
        selectedChannelId = channelId;
        notifyDataSetChanged();
    }

    /**
     * ChildViewHolder 内部嵌套类
     */
    public class AreaChildHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_city_name)
        TextView city;

        @BindView(R.id.list_item_city_check)
        ImageView check;

        @BindView(R.id.list_item_city_hot)
        ImageView hot;

        public AreaChildHolder(View itemView) {
            super(itemView);
            // Views are bound in each holder's constructor, so the fields are set before any
            // onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * GroupViewHolder 内部嵌套类
     */
    public class AreaGroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_province_name)
        TextView province;

        @BindView(R.id.list_item_province_arrow)
        ImageView arrow;

        @BindView(R.id.list_item_province_check)
        ImageView check;

        public AreaGroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
