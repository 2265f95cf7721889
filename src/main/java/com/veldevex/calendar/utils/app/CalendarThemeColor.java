/*
 * Twenty theme constants, each carrying one int that getCursorDrawable returns. All twenty values
 * are distinct, so the value alone identifies the constant. The order written, not the value, sets
 * each ordinal.
 */
package com.veldevex.calendar.utils.app;

public enum CalendarThemeColor {
    ThemeColor0(2131231071),
    ThemeColor1(2131231073),
    ThemeColor2(2131231074),
    ThemeColor3(2131231075),
    ThemeColor4(2131231065),
    ThemeColor5(2131231066),
    ThemeColor6(2131231062),
    ThemeColor7(2131231070),
    ThemeColor8(2131231059),
    ThemeColor9(2131231061),
    ThemeColor10(2131231060),
    ThemeColor11(2131231067),
    ThemeColor12(2131231076),
    ThemeColor13(2131231069),
    ThemeColor14(2131231077),
    ThemeColor15(2131231058),
    ThemeColor16(2131231063),
    ThemeColor17(2131231072),
    ThemeColor18(2131231064),
    ThemeColor19(2131231068);
    
    /**
     * Fixed per constant by the constructor argument and never changed afterward.
     */
    private final int cursorDrawable;

    private CalendarThemeColor(int cursorDrawable) {
        this.cursorDrawable = cursorDrawable;
    }

    public final int getCursorDrawable() {
        return this.cursorDrawable;
    }
}
