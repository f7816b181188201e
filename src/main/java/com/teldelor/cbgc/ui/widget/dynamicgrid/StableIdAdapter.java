package com.teldelor.cbgc.ui.widget.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * An extension of {@link BaseAdapter} that provides stable id's for
 * {@link BaseAdapter#getItemId(int)}. This will associate an {@link Integer}
 * objects to each item of this data set. This makes it easier to swap items and
 * having unique id's per item.
 */
public abstract class StableIdAdapter extends BaseAdapter implements Reorderable {

	/**
	 * Ids only grow: clear() does not reset this counter, so one adapter never hands out the same
	 * id twice.
	 */
	private int nextId = 0;
	/**
	 * Keyed by the item object itself, so equal items share one entry and registering an item
	 * again replaces its id.
	 */
	private HashMap<Object, Integer> itemIds = new HashMap<Object, Integer>();

	protected void clear() {
		itemIds.clear();
	}

	protected void registerItem(Object item) {
		itemIds.put(item, nextId++);
	}

	protected void registerItems(List<?> items) {
		for (Object item : items)
			registerItem(item);
	}

	protected void unregisterItem(Object item) {
		itemIds.remove(item);
	}

	@Override
	public final long getItemId(int position) {
		if (position < 0 || position >= itemIds.size()) {
			return -1;
		} else {
			Object item = getItem(position);
            return itemIds.get(item);
		}
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
