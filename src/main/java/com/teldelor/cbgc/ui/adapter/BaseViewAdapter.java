/*
 * A minimal list adapter base that keeps an item list and a Context and answers count and item
 * lookups even when no list is set. Subclasses build each row in getView by position. setItems
 * never notifies anyone, so callers call notifyChanged afterwards to reach the one registered
 * DataChangeListener.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 列表通用适配器
 */
public abstract class BaseViewAdapter<T> {

    protected List<T> items;
    protected Context context;

    private DataChangeListener listener;

    public BaseViewAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public abstract View getView(int position);

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public interface DataChangeListener {
        public void onChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * With no items getCount is 0, so only position -1 counts as the last one.
     */
    public boolean isLastPosition(int position) {
        return position == getCount() - 1;
    }
}
