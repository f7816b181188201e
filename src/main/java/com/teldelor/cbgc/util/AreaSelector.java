/*
 * Converts between a list of areas, each optionally expanded to show its sub-cities, and the
 * single flat row index used by a list view. An area takes one row, plus one row per sub-city
 * while its flag in expanded is set. getItemCount, getFlatPosition and getPosition each add up
 * these spans in area order on every call, with nothing cached, so toggling expanded takes effect
 * at once. getPosition hands out Position objects from a small static pool through obtain.
 */
package com.teldelor.cbgc.util;

import com.teldelor.cbgc.data.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表管理类，负责展开的地区列表与平铺位置之间的换算
 */
public class AreaSelector {
    public List<? extends AreaEntity> areas;
    /**
     * Parallel to areas by index and sized once in the constructor, so areas must keep the same
     * length while this array is used.
     */
    public boolean[] expanded;

    public AreaSelector(List<? extends AreaEntity> areas, int selectPosition) {
        this.areas = areas;
        // 只展开被选中的地区
        expanded = new boolean[areas.size()];
        // Only the area at selectPosition starts expanded; an out-of-range value such as -1 leaves
        // every area collapsed.
        for (int i = 0; i < areas.size(); i++) {
            expanded[i] = i == selectPosition;
        }
    }

    /**
     * Rows taken by one area: an expanded area with 3 sub-cities spans 4 rows (its own row, then
     * one per sub-city); a collapsed area spans 1.
     */
    private int itemSpan(int position) {
        if (expanded[position]) {
            return areas.get(position).getSub_cities().size() + 1;
        }
        return 1;
    }

    public int getItemCount() {
        int i = 0;
        for (int j = 0; j < areas.size(); j++) {
            i += itemSpan(j);
        }
        return i;
    }

    /**
     * Sums the spans of all areas before areaIndex, giving the row of the area itself; subIndex is
     * not used. With spans [1, 4, 1] and areaIndex 2 the result is 5.
     */
    public int getFlatPosition(Position position) {
        int flatPosition = 0;
        for (int j = 0; j < position.areaIndex; j++) {
            flatPosition += itemSpan(j);
        }
        return flatPosition;
    }

    /**
     * Walks the areas, taking each span off the remaining index until it lands inside one. With
     * spans [1, 4, 1], flatPosition 3 becomes 2 after area 0 and falls inside area 1 as sub-city
     * 1; flatPosition 5 becomes 4, then 0, and lands on the row of area 2.
     */
    public Position getPosition(int flatPosition) {
        int index = flatPosition;
        for (int j = 0; j < areas.size(); j++) {
            int span = itemSpan(j);
            if (index == 0) {//it is an area
                // Type 2 marks an area's own row and carries subIndex -1; type 1 below marks a
                // sub-city row.
                return Position.obtain(2, j, -1, flatPosition);
            } else if (index < span) {
                //it is a sub area
                return Position.obtain(1, j, index - 1, flatPosition);
            } else {
                index -= span;
            }
        }
        // Reached when flatPosition is at or past getItemCount(), or when there are no areas.
        throw new RuntimeException("Unknown state");
    }

    public AreaEntity getArea(Position position) {
        return areas.get(position.areaIndex);
    }

    public static class Position {
        public int areaIndex;
        public int subIndex;

        public int type;//subCity or all area
        int flatPosition;

        /**
         * acquire takes entries from the front of this list while holding its lock; 5 is only the
         * starting capacity.
         */
        private static ArrayList<Position> pool = new ArrayList<>(5);

        /**
         * All four fields are set here, so the zeroing done by reset in acquire is always
         * overwritten.
         */
        public static Position obtain(int type, int areaIndex, int subIndex, int flatPosition) {
            Position position = acquire();
            position.type = type;
            position.areaIndex = areaIndex;
            position.subIndex = subIndex;
            position.flatPosition = flatPosition;
            return position;
        }

        private void reset() {
            areaIndex = 0;
            subIndex = 0;
            flatPosition = 0;
            type = 0;
        }

        /**
         * Returns a pooled instance after resetting it, or a new one when the pool is empty; the
         * new instance is created outside the lock.
         */
        private static Position acquire() {
            synchronized (Position.pool) {
                if (Position.pool.size() > 0) {
                    Position position = Position.pool.remove(0);
                    position.reset();
                    return position;
                }
            }
            return new Position();
        }

        /**
         * Private so that instances come only through obtain.
         */
        private Position() {
        }
    }
}
