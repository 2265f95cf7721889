/*
 * Six day labels in a fixed order, each index equal to its declaration position from 0 to 5 and
 * paired with its display text.
 */
package com.veldevex.calendar.common;

public enum Rokuyo {
    SENSHO(0, "\u5148\u52dd"),
    TOMOBIKI(1, "\u53cb\u5f15"),
    SENBU(2, "\u5148\u8ca0"),
    BUTSUMETSU(3, "\u4ecf\u6ec5"),
    TAIAN(4, "\u5927\u5b89"),
    SHAKKO(5, "\u8d64\u53e3");

    private final int value;
    private final String text;

    Rokuyo(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public final String getLabel() {
        return this.text;
    }

    public final int getIndex() {
        return this.value;
    }
}
