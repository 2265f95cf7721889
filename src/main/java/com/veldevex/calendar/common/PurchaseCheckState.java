/*
 * States of a purchase check: not yet run, or run with one of three outcomes, coded 0 to 3.
 */
package com.veldevex.calendar.common;

public enum PurchaseCheckState {
    NOT_CHECK(0),
    CHECKED_PURCHASED(1),
    CHECKED_NOT_PURCHASED(2),
    CHECKED_CAN_RESTORED(3);

    private final int value;

    PurchaseCheckState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
