package com.android.yanghai.widget.tablayout;

/**
 * Told when the user taps a tab of a {@link CommonTabLayout}: onTabSelect for a tab that was not
 * current (after it became current), onTabReselect for the current tab.
 */
public interface OnTabSelectListener {
    /**
     * By now getCurrentTab() already returns position.
     */
    void onTabSelect(int position);

    /**
     * The selection is unchanged.
     */
    void onTabReselect(int position);
}
