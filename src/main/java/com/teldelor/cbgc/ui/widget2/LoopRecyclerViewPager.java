/*
 * RecyclerView that scales each child by its distance from a centered slot one 159dp item wide,
 * and reports which position is currently centered. Every scroll callback recomputes the scales.
 * onRestoreInstanceState rewrites the layout manager's saved anchor through reflection, so a
 * restore lands on a whole item boundary. triggerOffset, flingFactor and singlePageFling are only
 * stored and exposed by accessors in this class. Nested scrolling is turned off in the
 * constructor.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.teldelor.cbgc.ui.adapter.GuessFavouriteHorizontalAdapter;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.RecyclerViewCenter;

import java.lang.reflect.Field;

public class LoopRecyclerViewPager extends RecyclerView {
    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    private int getActualItemCountFromAdapter() {
        GuessFavouriteHorizontalAdapter adapter = (GuessFavouriteHorizontalAdapter) getAdapter();
        return adapter.getCount();
    }

    private int getItemCount() {
        if (null == getAdapter()) return 0;
        return getAdapter().getItemCount();
    }

    /**
     * Fallback for getCurrentPosition when no child is found at the center. It gives 1 when there
     * are more than two items, otherwise 0. Example: 5 items gives 1, 2 items gives 0.
     */
    private int getMiddlePosition() {
        int itemCount = getItemCount();
        if (itemCount > 2) return 1;
        return 0;
    }

    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;
    private boolean singlePageFling = false;
    private boolean hasScrolled = true;

    public float getFlingFactor() {
        return flingFactor;
    }

    public float getTriggerOffset() {
        return triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    /**
     * Reads mLayoutState from the saved state, then that object's mAnchorOffset and
     * mAnchorPosition. A positive offset moves the anchor back one item, a negative one moves it
     * forward one, and the offset is then zeroed. Example: anchor 4 with offset 30 becomes anchor
     * 3 with offset 0. Any reflection failure is printed, and the state is restored as saved.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            Field layoutField = state.getClass().getDeclaredField("mLayoutState");
            layoutField.setAccessible(true);
            Object stateObj = layoutField.get(state);
            Field anchorOffsetField = stateObj.getClass().getDeclaredField("mAnchorOffset");
            Field anchorPositionField = stateObj.getClass().getDeclaredField("mAnchorPosition");
            anchorPositionField.setAccessible(true);
            anchorOffsetField.setAccessible(true);

            if (anchorOffsetField.getInt(stateObj) > 0) {
                anchorPositionField.set(stateObj, anchorPositionField.getInt(stateObj) - 1);
            } else if (anchorOffsetField.getInt(stateObj) < 0) {
                anchorPositionField.set(stateObj, anchorPositionField.getInt(stateObj) + 1);
            }
            anchorOffsetField.setInt(stateObj, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onRestoreInstanceState(state);
    }

    /**
     * centerScreen is the left edge a 159dp item would have if centered. Scale falls linearly from
     * 1 at that edge to 0.8 one item width away on either side, and stays 0.8 beyond. Example:
     * width 1000px and maxWidth 400px give centerScreen 300. A left edge of 100 has offset 200,
     * factor 0.5, scale 0.9. A left edge of 500 has offset 700-500=200, factor 0.5, scale 0.9.
     * Left edges of 700 or more get scale 0.8.
     */
    private void updateItemScales() {
        final int childCount = getChildCount();

        if (childCount <= 0) return;

        final int maxWidth = (int) DensityUtils.dpToPx(159.0F);

        int centerScreen = (getWidth() - maxWidth) / 2;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childLeft = child.getLeft();
            int offset;
            float MAX = 0.2f;
            float SCALE_FACTOR;
            if (childLeft <= centerScreen) {
                offset = centerScreen - childLeft;
                if (childLeft < centerScreen - maxWidth) {
                    SCALE_FACTOR = 1;
                } else {
                    SCALE_FACTOR = offset * 1.f / maxWidth;
                }
                float scale = 1f - MAX * SCALE_FACTOR;
                child.setScaleY(scale);
                child.setScaleX(scale);
            } else {
                SCALE_FACTOR = 0;
                // Because width minus centerScreen equals centerScreen plus maxWidth, this bound
                // mirrors the left-side cutoff. Children past it keep factor 0 and the minimum
                // scale.
                if (child.getLeft() <= getWidth() - centerScreen) {
                    offset = getWidth() - centerScreen - childLeft;
                    SCALE_FACTOR = offset * 1.f / maxWidth;
                }
                float scale = 1f - MAX * (1 - SCALE_FACTOR);
                child.setScaleY(scale);
                child.setScaleX(scale);
            }
        }
    }


    /**
     * Uses the X or Y center helper depending on the layout manager's orientation, so a layout
     * manager must be set. A negative result means no centered child and is replaced by
     * getMiddlePosition.
     */
    public int getCurrentPosition() {
        int centerChildPositionX;
        if (getLayoutManager().canScrollHorizontally()) {
            centerChildPositionX = RecyclerViewCenter.getCenterChildPositionX(this);
        } else {
            centerChildPositionX = RecyclerViewCenter.getCenterChildPositionY(this);
        }
        return centerChildPositionX < 0 ? getMiddlePosition() : centerChildPositionX;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Scales are recomputed on every scroll callback, so they follow the motion frame by
        // frame. hasScrolled is set only when the horizontal delta exceeds 10px.
        updateItemScales();
        if (Math.abs(dx) > 10) hasScrolled = true;
    }


}
