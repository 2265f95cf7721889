/*
 * Builds a lookup table once, when the class loads, indexed by FontTarget ordinal.
 * TypeNameTextSize gets 1, TypeNameFontStyle gets 2, and any other constant, such as
 * TypeCategoriesFont, keeps the array default of 0.
 */
package com.veldevex.calendar.ui.tablet.settings;

import com.veldevex.calendar.utils.app.FontTarget;

// Maps FontTarget ordinals to switch case labels.
public abstract class FontTypeSwitchMap {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$FontTarget;

    static {
        int[] iArr = new int[FontTarget.values().length];
        // NoSuchFieldError is caught so the table still builds if the FontTarget loaded at runtime
        // has no such constant; that slot then stays 0.
        try {
            iArr[FontTarget.TypeNameTextSize.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FontTarget.TypeNameFontStyle.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$veldevex$calendar$utils$app$FontTarget = iArr;
    }
}
