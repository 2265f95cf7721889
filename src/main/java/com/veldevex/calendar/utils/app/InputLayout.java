package com.veldevex.calendar.utils.app;

public enum InputLayout {
    US(0),
    JCK(1),
    Default(2);
    
    /**
     * layoutSpec is built once, during class initialization, after the constants.
     */
    public static final y5.d_2 layoutSpec = new y5.d_2(23);
    private final int value;

    private InputLayout(int value) {
        this.value = value;
    }
}
