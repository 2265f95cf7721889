package com.veldevex.calendar.utils.app

/**
 * The 20 colour themes as the fragment screens name them; entry N is ThemeColorApp's entry N.
 * Themes 18 and 19 are the dark ones.
 */
enum class ThemeColor {
    ThemeColor0, ThemeColor1, ThemeColor2, ThemeColor3, ThemeColor4, ThemeColor5, ThemeColor6,
    ThemeColor7, ThemeColor8, ThemeColor9, ThemeColor10, ThemeColor11, ThemeColor12, ThemeColor13,
    ThemeColor14, ThemeColor15, ThemeColor16, ThemeColor17, ThemeColor18, ThemeColor19;

    private val app get() = ThemeColorApp.values()[ordinal]
    val titleRes get() = app.themeName
    val colorArrayRes get() = app.appTheme
    val arrayRes get() = colorArrayRes
    val value get() = app.resStyle

    fun getStyleRes() = value
    fun isDark() = ordinal == 18 || ordinal == 19

    companion object {
        val themes get() = entries
    }
}
