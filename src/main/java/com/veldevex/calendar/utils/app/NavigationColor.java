/*
 * Immutable triple of int colors for navigation, with value equality. The constructor order
 * (background, itemColor, itemSelectedColor) is followed by equals, hashCode and toString.
 */
package com.veldevex.calendar.utils.app;

public final class NavigationColor {
    public final int background;
    public final int itemColor;
    public final int itemSelectedColor;

    public NavigationColor(int background, int itemColor, int itemSelectedColor) {
        this.background = background;
        this.itemColor = itemColor;
        this.itemSelectedColor = itemSelectedColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationColor)) {
            return false;
        }
        NavigationColor navigationColor = (NavigationColor) obj;
        if (this.background != navigationColor.background) {
            return false;
        }
        if (this.itemColor != navigationColor.itemColor) {
            return false;
        }
        return this.itemSelectedColor == navigationColor.itemSelectedColor;
    }

    @Override
    public final int hashCode() {
        // Two steps of multiply-by-31-then-add, so (1, 2, 3) gives (1*31+2)*31+3 = 1026. A swapped
        // argument at construction changes the hash, for example (2, 1, 3) gives 1988.
        return (((this.background * 31) + this.itemColor) * 31) + this.itemSelectedColor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NavigationColor(background=");
        builder.append(this.background);
        builder.append(", itemColor=");
        builder.append(this.itemColor);
        builder.append(", itemSelectedColor=");
        return androidx.activity.b_2.j(')', this.itemSelectedColor, builder);
    }
}
