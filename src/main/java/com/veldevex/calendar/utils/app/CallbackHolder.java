package com.veldevex.calendar.utils.app;

/**
 * callback is final, fixed at construction, and never reassigned.
 */
public final class CallbackHolder {
    public final t7.l_2 callback;

    public CallbackHolder(CallbackFunction callback) {
        this.callback = callback;
    }
}
