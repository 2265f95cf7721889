/*
 * Immutable pair of int colors with value equality. Two instances are equal exactly when both
 * background and text match.
 */
package com.veldevex.calendar.utils.app;

public final class ButtonColor {
    public final int background;
    public final int text;

    public ButtonColor(int background, int text) {
        this.background = background;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonColor)) {
            return false;
        }
        ButtonColor buttonColor = (ButtonColor) obj;
        if (this.background != buttonColor.background) {
            return false;
        }
        return this.text == buttonColor.text;
    }

    @Override
    public final int hashCode() {
        // The hash folds the two fields as background*31+text, so (2, 3) hashes to 65. Distinct
        // pairs can collide, for example (0, 31) and (1, 0) both give 31, but equals still tells
        // them apart.
        return (this.background * 31) + this.text;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ButtonColor(background=");
        builder.append(this.background);
        builder.append(", text=");
        return androidx.activity.b_2.j(')', this.text, builder);
    }
}
