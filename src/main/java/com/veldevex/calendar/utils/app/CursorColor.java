/*
 * Wraps a single int with value equality, so two instances compare equal exactly when their
 * cursorDrawable values match.
 */
package com.veldevex.calendar.utils.app;

public final class CursorColor {
    public final int cursorDrawable;

    public CursorColor(int cursorDrawable) {
        this.cursorDrawable = cursorDrawable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CursorColor) {
            return this.cursorDrawable == ((CursorColor) obj).cursorDrawable;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the wrapped value itself, which is consistent with equals because equality
        // depends on that one int.
        return this.cursorDrawable;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CursorColor(cursorDrawable=");
        return androidx.activity.b_2.j(')', this.cursorDrawable, builder);
    }
}
