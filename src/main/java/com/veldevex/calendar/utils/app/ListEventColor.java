package com.veldevex.calendar.utils.app;

/**
 * Immutable pair of int colors with value equality over barColor and textAndIconColor.
 */
public final class ListEventColor {
    public final int barColor;
    public final int textAndIconColor;

    public ListEventColor(int barColor, int textAndIconColor) {
        this.barColor = barColor;
        this.textAndIconColor = textAndIconColor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ListEventColor(barColor=");
        builder.append(this.barColor);
        builder.append(", textAndIconColor=");
        builder.append(this.textAndIconColor);
        // The closing parenthesis is appended here directly rather than through the helper call
        // the sibling color classes use; either way the text ends as ListEventColor(barColor=...,
        // textAndIconColor=...).
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListEventColor)) {
            return false;
        }
        ListEventColor listEventColor = (ListEventColor) obj;
        if (this.barColor != listEventColor.barColor) {
            return false;
        }
        return this.textAndIconColor == listEventColor.textAndIconColor;
    }

    @Override
    public final int hashCode() {
        // Computed as barColor*31+textAndIconColor, so (1, 2) hashes to 33. Int overflow wraps,
        // but equal objects still hash equally.
        return (this.barColor * 31) + this.textAndIconColor;
    }
}
