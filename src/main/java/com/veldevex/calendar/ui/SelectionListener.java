/*
 * Callback with one method that receives the chosen ThemeColorModel.
 */
package com.veldevex.calendar.ui;

import com.veldevex.calendar.utils.app.ThemeColorModel;

public interface SelectionListener {

    void onSelected(ThemeColorModel themeColorModel);
}
