/*
 * Builds a table with one slot per ScreenName constant that turns a constant's position in
 * values() into a case number. Positions 4, 3, 0, 1 and 2 get 1 through 5, and every other slot
 * stays 0.
 */
package com.veldevex.calendar.ui.calendar;

import com.veldevex.calendar.utils.app.ScreenName;

public abstract class CalendarActionSwitchMap {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ScreenName;

    static {
        int[] iArr = new int[ScreenName.values().length];
        try {
            iArr[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[2] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$veldevex$calendar$utils$app$ScreenName = iArr;
    }
}
