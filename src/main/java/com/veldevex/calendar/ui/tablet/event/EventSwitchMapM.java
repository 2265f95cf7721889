/*
 * Builds a table with one slot per ScreenName constant that turns a constant's position in
 * values() into a case number. Positions 8, 6, 7, 9 and 10 get 1 through 5, and every other slot
 * stays 0.
 */
package com.veldevex.calendar.ui.tablet.event;

import com.veldevex.calendar.utils.app.ScreenName;

public abstract class EventSwitchMapM {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ScreenName;

    static {
        int[] iArr = new int[ScreenName.values().length];
        try {
            iArr[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[6] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[9] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[10] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$veldevex$calendar$utils$app$ScreenName = iArr;
    }
}
