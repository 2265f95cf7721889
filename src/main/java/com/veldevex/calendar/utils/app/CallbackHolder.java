package com.veldevex.calendar.utils.app;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin one-argument function to the Material date picker's positive-button listener by
 * passing the chosen Long selection straight to it, with no conversion or null check.
 */
public final class CallbackHolder implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final Function1<Long, Unit> callback;

    public CallbackHolder(Function1<Long, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        callback.invoke(selection);
    }
}
