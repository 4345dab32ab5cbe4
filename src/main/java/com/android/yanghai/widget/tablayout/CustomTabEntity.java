package com.android.yanghai.widget.tablayout;

import androidx.annotation.DrawableRes;

/**
 * One tab of a {@link CommonTabLayout}: its title and its icons for the selected and unselected
 * state.
 */
public interface CustomTabEntity {
    /**
     * Set as the text of the tab's title view.
     */
    String getTabTitle();

    /**
     * Shown while the tab is current; the next id is shown otherwise.
     */
    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
