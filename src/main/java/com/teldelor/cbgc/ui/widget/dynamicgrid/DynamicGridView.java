/*
 * Tracks a drag in edit mode across two touch callbacks. onInterceptTouchEvent records the cell
 * under the finger on down, and claims the gesture once the finger has travelled past the touch
 * slop from a movable cell. After that, onTouchEvent moves the adapter's item each time the finger
 * enters another movable cell. The dragging flag is shared with allowIntercept, which the
 * enclosing scroll view consults, and with stopEditMode, which clears it. The listener hears of
 * edit mode only when the mode actually flips.
 */
package com.teldelor.cbgc.ui.widget.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.teldelor.cbgc.ui.widget2.ChannelScrollView;

/**
 * A grid whose cells can be dragged to new places while it is in edit mode. The adapter must be
 * Reorderable: a drag over another movable cell calls move(from, to) and carries on from there.
 * The grid is as tall as all its rows, and while a drag runs it keeps the scroll view from taking
 * the touch.
 */
public class DynamicGridView extends GridView implements ChannelScrollView.InteractEvent {

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean isEditMode);
    }

    private OnEditModeChangeListener editModeChangeListener;
    private boolean editMode;
    private boolean dragging;
    /**
     * Adapter position of the item under the finger. After each move it follows the item to its
     * new position, and it is INVALID_POSITION when the press hit no cell.
     */
    private int dragPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private final int touchSlop;

    public DynamicGridView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        this.editModeChangeListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        setEditMode(true);
    }

    public void stopEditMode() {
        // Cleared before leaving edit mode, so the scroll view may take touches again even if a
        // drag is cut short.
        dragging = false;
        setEditMode(false);
    }

    private void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        if (editModeChangeListener != null) {
            editModeChangeListener.onEditModeChanged(editMode);
        }
    }

    @Override
    public boolean allowIntercept() {
        return !dragging;
    }

    private Reorderable getReorderable() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof Reorderable ? (Reorderable) adapter : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Outside edit mode, or with an adapter that is not Reorderable, the grid behaves as a
        // plain GridView.
        if (editMode && getReorderable() != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragPosition = pointToPosition((int) downX, (int) downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && dragPosition != INVALID_POSITION
                            && getReorderable().isMovable(dragPosition)
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        // Returning true takes the rest of the gesture from the child cells, so
                        // the following events arrive in onTouchEvent.
                        dragging = true;
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                Reorderable reorderable = getReorderable();
                // Dragging from cell 2 over cell 5 calls move(2, 5) and makes 5 the drag position.
                // Further moves inside cell 5 do nothing, and gaps between cells and cells that
                // are not movable are skipped.
                if (reorderable != null && target != INVALID_POSITION && target != dragPosition
                        && reorderable.isMovable(target)) {
                    reorderable.move(dragPosition, target);
                    dragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragPosition = INVALID_POSITION;
                break;
        }
        // While dragging, every event is consumed, so the grid does not scroll under the finger.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. With AT_MOST the grid measures all its rows instead of a
        // scrolling window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
