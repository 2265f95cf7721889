/*
 * Lists the selectable app themes, each one binding a display-name string, a colour array resource
 * and a theme style resource. Entries are numbered from ThemeColor0 to ThemeColor19, and each uses
 * the string and array resources with the same number suffix. The style resource is the only part
 * whose name hints at the look. Because the ordinals follow this numbering, any code that stores a
 * theme by its ordinal or its name depends on the entries not being reordered or renamed.
 */
package com.veldevex.calendar.utils.app

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.veldevex.calendar.R

/**
 * themeName is a string resource id for the label, appTheme is an array resource id and resStyle
 * is a style resource id; the annotations let lint check each of them.
 */
enum class ThemeColorApp(
    @StringRes val themeName: Int,
    @ArrayRes val appTheme: Int,
    @StyleRes val resStyle: Int
) {
    /**
     * The first entry, with ordinal 0.
     */
    ThemeColor0(R.string.themeName0, R.array.themeColor0, R.style.SimpleCalendarTheme_SimpleBlue),
    ThemeColor1(R.string.themeName1, R.array.themeColor1, R.style.SimpleCalendarTheme_SimpleGreen),
    ThemeColor2(R.string.themeName2, R.array.themeColor2, R.style.SimpleCalendarTheme_SimpleOrange),
    ThemeColor3(R.string.themeName3, R.array.themeColor3, R.style.SimpleCalendarTheme_SimpleRed),
    ThemeColor4(R.string.themeName4, R.array.themeColor4, R.style.SimpleCalendarTheme_HealthyPink),
    ThemeColor5(R.string.themeName5, R.array.themeColor5, R.style.SimpleCalendarTheme_MatchaGreen),
    ThemeColor6(R.string.themeName6, R.array.themeColor6, R.style.SimpleCalendarTheme_FreshOrange),
    ThemeColor7(R.string.themeName7, R.array.themeColor7, R.style.SimpleCalendarTheme_PurePink),
    ThemeColor8(R.string.themeName8, R.array.themeColor8, R.style.SimpleCalendarTheme_DreamyPink),
    ThemeColor9(R.string.themeName9, R.array.themeColor9, R.style.SimpleCalendarTheme_FreshMint),
    ThemeColor10(
        R.string.themeName10,
        R.array.themeColor10,
        R.style.SimpleCalendarTheme_ForestGreen
    ),
    ThemeColor11(
        R.string.themeName11,
        R.array.themeColor11,
        R.style.SimpleCalendarTheme_MochaAndMilk
    ),
    ThemeColor12(
        R.string.themeName12,
        R.array.themeColor12,
        R.style.SimpleCalendarTheme_SleepyPurple
    ),
    ThemeColor13(
        R.string.themeName13,
        R.array.themeColor13,
        R.style.SimpleCalendarTheme_NaturalPink
    ),
    ThemeColor14(
        R.string.themeName14,
        R.array.themeColor14,
        R.style.SimpleCalendarTheme_SoftlyPink
    ),
    ThemeColor15(R.string.themeName15, R.array.themeColor15, R.style.SimpleCalendarTheme_BlueWind),
    ThemeColor16(
        R.string.themeName16,
        R.array.themeColor16,
        R.style.SimpleCalendarTheme_GentleBlue
    ),
    ThemeColor17(
        R.string.themeName17,
        R.array.themeColor17,
        R.style.SimpleCalendarTheme_SimpleGray
    ),
    ThemeColor18(
        R.string.themeName18,
        R.array.themeColor18,
        R.style.SimpleCalendarTheme_GoodNightBlue
    ),
    /**
     * The last entry, with ordinal 19; appending new themes after it keeps the existing ordinals
     * unchanged.
     */
    ThemeColor19(
        R.string.themeName19,
        R.array.themeColor19,
        R.style.SimpleCalendarTheme_MonotoneBlack
    )
}
