package com.teldelor.cbgc.ui.widget.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter backed by a list whose items can be reordered.
 * 
 * @param <T> - the base type for data on which to operate
 */
public abstract class ReorderableListAdapter<T> extends StableIdAdapter {

	private ArrayList<T> items = new ArrayList<T>();
	private int columnCount;
	private Context context;

	protected ReorderableListAdapter(Context context, int columnCount) {
		this.context = context;
		this.columnCount = columnCount;
	}

	/**
	 * Appends all of items to the adapter
	 * 
	 * @param newItems Items to append
	 */
	private void addAllItems(List<T> newItems) {
		// Ids are registered before the items join the list, so getItemId can find every listed
		// item.
		registerItems(newItems);
		items.addAll(newItems);
	}

	@Override
	public void move(int position, int newPosition) {
		// Drops at or past the end are ignored. moveItem removes before inserting, so the target
		// must be below the current count.
		if (newPosition < getCount()) {
			// only move if we're dropping within an item's range, not below.
			GridUtils.moveItem(items, position, newPosition);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends a single item to the adapter
	 * 
	 * @param newItem A new item to append
	 */
	public void addItem(T newItem) {
		registerItem(newItem);
		items.add(newItem);
		notifyDataSetChanged();
	}

	/**
	 * Sets the data items with the given list of items.
	 * 
	 * @param newItems New items
	 */
	public void setItems(List<T> newItems) {
		// clearItems already notifies once; the second notify reports the newly added items.
		clearItems();
		addAllItems(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Every position may be dragged; override to pin items.
	 */
	@Override
	public boolean isMovable(int position) {
		return true;
	}

	/**
	 * Out-of-range positions give null here, while getItem throws.
	 */
	public T getItemAt(int position) {
		if (position < 0 || position >= getItems().size()) {
			return null;
		}
		return getItems().get(position);
	}

	/**
	 * Clears the adapter from all data items.
	 */
	public void clearItems() {
		clear();
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Returns the list of data items attached to this adapter.
	 */
	public List<T> getItems() {
		if (items == null) {
			items = new ArrayList<T>();
		}
		return items;
	}

	/**
	 * Removes the first equal element from the list, then drops that object's id.
	 */
	public void removeItem(T item) {
		items.remove(item);
		unregisterItem(item);
		notifyDataSetChanged();
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

}
