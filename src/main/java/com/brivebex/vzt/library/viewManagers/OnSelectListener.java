/*
 * Callback receiving an item's index, as reported by a charging-site row when it is tapped.
 */
package com.brivebex.vzt.library.viewManagers;

public interface OnSelectListener {
    void onSelect(int position);
}
