/*
 * Immutable triple of int colors for the weekday bar. The constructor takes (background,
 * textColor, borderColor), while the fields are declared in the order background, borderColor,
 * textColor.
 */
package com.veldevex.calendar.utils.app;

public final class WeekdaysBarColor {
    public final int background;
    public final int borderColor;
    public final int textColor;

    public WeekdaysBarColor(int background, int textColor, int borderColor) {
        this.background = background;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeekdaysBarColor)) {
            return false;
        }
        // Compared in constructor order, background then textColor then borderColor, stopping at
        // the first mismatch.
        WeekdaysBarColor weekdaysBarColor = (WeekdaysBarColor) obj;
        if (this.background != weekdaysBarColor.background) {
            return false;
        }
        if (this.textColor != weekdaysBarColor.textColor) {
            return false;
        }
        return this.borderColor == weekdaysBarColor.borderColor;
    }

    @Override
    public final int hashCode() {
        // Folded in constructor order, so (1, 2, 3) means background=1, textColor=2, borderColor=3
        // and hashes to (1*31+2)*31+3 = 1026. Equal instances always hash equally because all
        // three fields feed the sum.
        return (((this.background * 31) + this.textColor) * 31) + this.borderColor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("WeekdaysBarColor(background=");
        builder.append(this.background);
        builder.append(", textColor=");
        builder.append(this.textColor);
        builder.append(", borderColor=");
        return androidx.activity.b_2.j(')', this.borderColor, builder);
    }
}
