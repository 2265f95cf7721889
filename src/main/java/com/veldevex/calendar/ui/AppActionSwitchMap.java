/*
 * Lookup table that turns a ReceiverStatus ordinal into a small case number for use in a switch.
 * Ordinals with no assignment stay 0.
 */
package com.veldevex.calendar.ui;

import com.veldevex.calendar.utils.app.ReceiverStatus;

// Maps ReceiverStatus ordinals to switch case labels
public abstract class AppActionSwitchMap {
    public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ReceiverStatus;

    static {
        // Sized by the enum, so ReceiverStatus needs at least 11 constants for index 10 below to
        // exist.
        int[] mapping = new int[ReceiverStatus.values().length];
        try {
            // Ordinals 1, 5, 7 and 8 get no entry; for example ordinal 6 maps to 5, and ordinal 10
            // is set before 9, so 10 gets 6 and 9 gets 7.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[9] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$veldevex$calendar$utils$app$ReceiverStatus = mapping;
    }
}
