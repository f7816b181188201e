package com.teldelor.cbgc.ui.widget.dynamicgrid;

/**
 * An interface that allows items to be re-ordered within a supporting
 * {@link android.widget.Adapter}.
 */
public interface Reorderable {

	/**
	 * Moves the item at originalPosition so that it ends up at newPosition.
	 */
	void move(int originalPosition, int newPosition);

	boolean isMovable(int position);

	int getColumnCount();
}
