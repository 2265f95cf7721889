/*
 * Three input layouts with private int codes equal to their ordinals, 0 to 2.
 */
package com.veldevex.calendar.utils.app;

public enum InputLayout {
    US(0),
    JCK(1),
    Default(2);
    
    private final int value;

    private InputLayout(int value) {
        this.value = value;
    }
}
