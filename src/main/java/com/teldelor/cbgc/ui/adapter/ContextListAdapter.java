/*
 * A BaseAdapter over a list that is created on demand, with the Context kept for subclasses.
 * setItems, addItem and removeItem each call notifyDataSetChanged so the attached view refreshes.
 * Subclasses only have to supply getView.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ContextListAdapter<T> extends BaseAdapter {

    private Context context;

    private List<T> items;

    public ContextListAdapter(Context context) {
        this.context = context;
    }

    public T getItemAt(int position) {
        return getItems().get(position);
    }

    /**
     * Creating an empty list on first access lets getCount return 0 and addItem work before
     * setItems, and after setItems(null).
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    public void removeItem(T item) {
        getItems().remove(item);
        notifyDataSetChanged();
    }

    /**
     * The caller's list object itself is kept, so later changes made through it show up on the
     * next refresh.
     */
    public void setItems(List<T> posts) {
        this.items = posts;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void addItem(T news) {
        getItems().add(news);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }
}
