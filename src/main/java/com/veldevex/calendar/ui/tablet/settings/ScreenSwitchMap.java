/*
 * Builds a lookup table once, when the class loads, indexed by ScreenName ordinal. The four
 * passcode screens get labels 1 to 4 in the order written, and the other twenty ScreenName
 * constants keep 0.
 */
package com.veldevex.calendar.ui.tablet.settings;

import com.veldevex.calendar.utils.app.ScreenName;

// Maps ScreenName ordinals to switch case labels.
public abstract class ScreenSwitchMap {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ScreenName;

    static {
        // The array is sized from values(), so every ordinal of the loaded enum is a valid index
        // and the four writes below cannot go out of bounds.
        int[] iArr = new int[ScreenName.values().length];
        try {
            iArr[ScreenName.CreatePassCode.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenName.ConfirmPassCode.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ScreenName.EnterPassWhenOpenApp.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ScreenName.EnterAgainWhenPassError.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // The field is assigned only after all four slots are set, inside the static initializer,
        // so class-initialization rules keep any reader from seeing a partly filled table.
        $SwitchMap$com$veldevex$calendar$utils$app$ScreenName = iArr;
    }
}
