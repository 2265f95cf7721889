/*
 * Builds a table with one slot per ScreenName constant that turns a constant's position in
 * values() into a case number. Positions 9, 10, 6, 7 and 8 get 1 through 5, and every other slot
 * stays 0.
 */
package com.veldevex.calendar.ui.tablet.event;

import com.veldevex.calendar.utils.app.ScreenName;

public abstract class EventSwitchMapW {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ScreenName;

    static {
        int[] iArr = new int[ScreenName.values().length];
        try {
            iArr[9] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[10] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[7] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[8] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$veldevex$calendar$utils$app$ScreenName = iArr;
    }
}
