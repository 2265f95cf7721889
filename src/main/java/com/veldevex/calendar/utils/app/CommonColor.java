/*
 * Immutable bundle of nine int colors shared across screens, with value equality over all nine.
 * The constructor order (textTittleColor, iconTittleColor, titleBackground, backgroundMain,
 * backgroundTint, commonDivideLinesColor, textColorMain, textColorTint, buttonAndIconBg) differs
 * from the field declaration order. That constructor order is the one equals, hashCode and
 * toString all follow. Every parameter is an int, so a call site that swaps two arguments still
 * compiles and yields a wrong palette.
 */
package com.veldevex.calendar.utils.app;

public final class CommonColor {
    public final int backgroundMain;
    public final int backgroundTint;
    public final int buttonAndIconBg;
    public final int commonDivideLinesColor;
    public final int iconTittleColor;
    public final int textColorMain;
    public final int textColorTint;
    public final int textTittleColor;
    public final int titleBackground;

    public CommonColor(int textTittleColor, int iconTittleColor, int titleBackground, int backgroundMain, int backgroundTint, int commonDivideLinesColor, int textColorMain, int textColorTint, int buttonAndIconBg) {
        this.textTittleColor = textTittleColor;
        this.iconTittleColor = iconTittleColor;
        this.titleBackground = titleBackground;
        this.backgroundMain = backgroundMain;
        this.backgroundTint = backgroundTint;
        this.commonDivideLinesColor = commonDivideLinesColor;
        this.textColorMain = textColorMain;
        this.textColorTint = textColorTint;
        this.buttonAndIconBg = buttonAndIconBg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonColor)) {
            return false;
        }
        // Compares the fields one by one in constructor order, returning false at the first
        // difference; the last field decides the result only when the other eight already match.
        CommonColor commonColor = (CommonColor) obj;
        if (this.textTittleColor != commonColor.textTittleColor) {
            return false;
        }
        if (this.iconTittleColor != commonColor.iconTittleColor) {
            return false;
        }
        if (this.titleBackground != commonColor.titleBackground) {
            return false;
        }
        if (this.backgroundMain != commonColor.backgroundMain) {
            return false;
        }
        if (this.backgroundTint != commonColor.backgroundTint) {
            return false;
        }
        if (this.commonDivideLinesColor != commonColor.commonDivideLinesColor) {
            return false;
        }
        if (this.textColorMain != commonColor.textColorMain) {
            return false;
        }
        if (this.textColorTint != commonColor.textColorTint) {
            return false;
        }
        return this.buttonAndIconBg == commonColor.buttonAndIconBg;
    }

    @Override
    public final int hashCode() {
        // A 31-based polynomial over the nine fields in constructor order, so textTittleColor
        // carries weight 31^8 and buttonAndIconBg weight 1. For example, all fields zero except
        // buttonAndIconBg=5 gives 5. Putting the 5 in textColorTint instead gives 155. Overflow
        // wraps silently, and equal objects still get equal hashes.
        return (((((((((((((((this.textTittleColor * 31) + this.iconTittleColor) * 31) + this.titleBackground) * 31) + this.backgroundMain) * 31) + this.backgroundTint) * 31) + this.commonDivideLinesColor) * 31) + this.textColorMain) * 31) + this.textColorTint) * 31) + this.buttonAndIconBg;
    }

    @Override
    public final String toString() {
        // Output lists the fields in constructor order, each as name=value, in the same order as
        // equals and hashCode.
        StringBuilder builder = new StringBuilder("CommonColor(textTittleColor=");
        builder.append(this.textTittleColor);
        builder.append(", iconTittleColor=");
        builder.append(this.iconTittleColor);
        builder.append(", titleBackground=");
        builder.append(this.titleBackground);
        builder.append(", backgroundMain=");
        builder.append(this.backgroundMain);
        builder.append(", backgroundTint=");
        builder.append(this.backgroundTint);
        builder.append(", commonDivideLinesColor=");
        builder.append(this.commonDivideLinesColor);
        builder.append(", textColorMain=");
        builder.append(this.textColorMain);
        builder.append(", textColorTint=");
        builder.append(this.textColorTint);
        builder.append(", buttonAndIconBg=");
        return androidx.activity.b_2.j(')', this.buttonAndIconBg, builder);
    }
}
