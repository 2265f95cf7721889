/*
 * Callback for an add action and for choosing an item by its adapter position.
 */
package com.veldevex.calendar.ui.addthemehistory;

public interface ThemeActionListener {
    void onAddClicked();

    void onItemSelected(int position);
}
