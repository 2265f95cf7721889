/*
 * Builds a table with one slot per ScreenName constant. Position 6 maps to 1 and position 8 maps
 * to 2, and all other slots stay 0.
 */
package com.veldevex.calendar.ui.tablet.event;

import com.veldevex.calendar.utils.app.ScreenName;

public abstract class EventSwitchMapG {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ScreenName;

    static {
        int[] iArr = new int[ScreenName.values().length];
        try {
            iArr[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[8] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$veldevex$calendar$utils$app$ScreenName = iArr;
    }
}
