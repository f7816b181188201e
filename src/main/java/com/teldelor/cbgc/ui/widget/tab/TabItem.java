package com.teldelor.cbgc.ui.widget.tab;

/**
 * One tab of TabLayoutView: its index, title, icons for the normal and selected state, and a
 * badge count (0 shows none).
 */
public class TabItem {
    public final int index;
    public final String title;
    public final int normalIcon;
    public final int selectedIcon;
    public final int badgeCount;

    public TabItem(int index, String title, int normalIcon, int selectedIcon, int badgeCount) {
        this.index = index;
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.badgeCount = badgeCount;
    }
}
