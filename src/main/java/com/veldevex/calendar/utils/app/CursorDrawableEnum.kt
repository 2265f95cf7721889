/*
 * Lists twenty theme slots, ThemeColor0 to ThemeColor19, each tied to the drawable used as the
 * edit-text cursor in that theme.
 */
package com.veldevex.calendar.utils.app

import com.veldevex.calendar.R

//Cursor Liên quan
enum class CursorDrawableEnum(val cursorDrawable: Int) {
    /**
     * Each constant's ordinal equals the number in its name, so values()[5] is ThemeColor5.
     */
    ThemeColor0(R.drawable.editext_cursor_simple_blue),
    ThemeColor1(R.drawable.editext_cursor_simple_green),
    ThemeColor2(R.drawable.editext_cursor_simple_orange),
    ThemeColor3(R.drawable.editext_cursor_simple_red),
    ThemeColor4(R.drawable.editext_cursor_healthy_pink),
    ThemeColor5(R.drawable.editext_cursor_matcha_green),
    ThemeColor6(R.drawable.editext_cursor_fresh_orange),
    ThemeColor7(R.drawable.editext_cursor_pure_pink),
    ThemeColor8(R.drawable.editext_cursor_dream_pink),
    ThemeColor9(R.drawable.editext_cursor_fresh_mint),
    ThemeColor10(R.drawable.editext_cursor_forget_green),
    ThemeColor11(R.drawable.editext_cursor_mocha_milk),
    ThemeColor12(R.drawable.editext_cursor_sleepy_purple),
    ThemeColor13(R.drawable.editext_cursor_nature_pink),
    ThemeColor14(R.drawable.editext_cursor_softly_pink),
    ThemeColor15(R.drawable.editext_cursor_blue_wind),
    ThemeColor16(R.drawable.editext_cursor_gentle_blue),
    ThemeColor17(R.drawable.editext_cursor_simple_gray),
    ThemeColor18(R.drawable.editext_cursor_good_night_blue),
    ThemeColor19(R.drawable.editext_cursor_monotone_black),
}
