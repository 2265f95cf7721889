/*
 * Immutable set of five int colors for the home toolbar, with field-by-field value equality. The
 * constructor takes textAndIconColor second, so its parameter order differs from the order the
 * fields are declared in. Because every argument is an int, swapping two of them at a call site
 * still compiles but silently mixes up the colors.
 */
package com.veldevex.calendar.utils.app;

public final class CalendarHomeToolBarColor {
    public final int background;
    public final int borderAndTextDaysOfWeek;
    public final int dayOfWeekBg;
    public final int selectedTextDayOfWeek;
    public final int textAndIconColor;

    public CalendarHomeToolBarColor(int background, int textAndIconColor, int borderAndTextDaysOfWeek, int dayOfWeekBg, int selectedTextDayOfWeek) {
        this.background = background;
        this.textAndIconColor = textAndIconColor;
        this.borderAndTextDaysOfWeek = borderAndTextDaysOfWeek;
        this.dayOfWeekBg = dayOfWeekBg;
        this.selectedTextDayOfWeek = selectedTextDayOfWeek;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarHomeToolBarColor)) {
            return false;
        }
        // The fields are compared in constructor order, and the method returns false at the first
        // one that differs.
        CalendarHomeToolBarColor calendarHomeToolBarColor = (CalendarHomeToolBarColor) obj;
        if (this.background != calendarHomeToolBarColor.background) {
            return false;
        }
        if (this.textAndIconColor != calendarHomeToolBarColor.textAndIconColor) {
            return false;
        }
        if (this.borderAndTextDaysOfWeek != calendarHomeToolBarColor.borderAndTextDaysOfWeek) {
            return false;
        }
        if (this.dayOfWeekBg != calendarHomeToolBarColor.dayOfWeekBg) {
            return false;
        }
        return this.selectedTextDayOfWeek == calendarHomeToolBarColor.selectedTextDayOfWeek;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, so background is weighted by
        // 31^4. For example, (1, 0, 0, 0, 0) hashes to 923521. Large color ints overflow and wrap,
        // but the result is still deterministic and equal objects hash equally.
        return (((((((this.background * 31) + this.textAndIconColor) * 31) + this.borderAndTextDaysOfWeek) * 31) + this.dayOfWeekBg) * 31) + this.selectedTextDayOfWeek;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CalendarHomeToolBarColor(background=");
        builder.append(this.background);
        builder.append(", textAndIconColor=");
        builder.append(this.textAndIconColor);
        builder.append(", borderAndTextDaysOfWeek=");
        builder.append(this.borderAndTextDaysOfWeek);
        builder.append(", dayOfWeekBg=");
        builder.append(this.dayOfWeekBg);
        builder.append(", selectedTextDayOfWeek=");
        return androidx.activity.b_2.j(')', this.selectedTextDayOfWeek, builder);
    }
}
