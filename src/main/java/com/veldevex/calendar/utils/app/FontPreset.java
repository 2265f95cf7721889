package com.veldevex.calendar.utils.app;

/**
 * Two font presets, each pairing an unexplained int (nameFont) with a style value. Bold has style
 * value 1 and LighterDefault has 0. The constructor takes nameFont first.
 */
public enum FontPreset {
    Bold(2131951743, 1),
    LighterDefault(2131951755, 0);
    
    private final int fontStyleValue;
    private final int nameFont;

    private FontPreset(int nameFont, int fontStyleValue) {
        this.nameFont = nameFont;
        this.fontStyleValue = fontStyleValue;
    }

    public final int getFontStyleValue() {
        return this.fontStyleValue;
    }

    public final int getNameFont() {
        return this.nameFont;
    }
}
