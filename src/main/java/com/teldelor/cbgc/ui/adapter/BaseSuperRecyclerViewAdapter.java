package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a SuperRecyclerView: keeps the rows, builds and binds holders through the item
 * methods and sends a tap on a row to onItemClick, which hands it to the list's item listener.
 * The list given to setItems is kept, not copied, so a host that changes it in place only needs
 * to notify.
 */
public abstract class BaseSuperRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final WeakReference<SuperRecyclerView> viewReference;
    private final Context context;
    private List<T> items = new ArrayList<>();

    /**
     * The list may be null; getContext() is then null too. The list is held weakly.
     */
    public BaseSuperRecyclerViewAdapter(SuperRecyclerView recyclerView) {
        this.viewReference = new WeakReference<>(recyclerView);
        this.context = recyclerView == null ? null : recyclerView.getContext();
    }

    public Context getContext() {
        return context;
    }

    public WeakReference<SuperRecyclerView> getViewReference() {
        return viewReference;
    }

    public WeakReference<SuperRecyclerView> getRecyclerViewRef() {
        return viewReference;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(BaseViewHolder holder, int position);

    public int getItemType(int position) {
        return 0;
    }

    public void onItemClick(View view, int position) {
        SuperRecyclerView recyclerView = viewReference.get();
        if (recyclerView != null && recyclerView.getOnItemClickListener() != null) {
            recyclerView.getOnItemClickListener().onItemClick(view, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Rows are made clickable here, so holders that a subclass creates itself click too.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, holder.getAdapterPosition());
            }
        });
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public int getDataCount() {
        return items.size();
    }

    /**
     * Shows the given list as all rows; null shows none.
     */
    public void setItems(List<T> list) {
        items = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    /**
     * With replace the list becomes all rows, otherwise it is appended.
     */
    public void setData(List<T> list, boolean replace) {
        if (replace) {
            setItems(list);
        } else {
            addItems(list);
        }
    }

    public void setDataList(List<T> list) {
        setItems(list);
    }

    public void setList(List<T> list) {
        setItems(list);
    }

    public void replaceData(List<T> list) {
        setItems(list);
    }

    public void resetItems(List<T> list) {
        setItems(list);
    }

    /**
     * Appends rows after the last one; null or empty changes nothing.
     */
    public void addItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (items == list) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(List<T> list) {
        addItems(list);
    }

    public void addDataList(List<T> list) {
        addItems(list);
    }

    public void appendData(List<T> list) {
        addItems(list);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
