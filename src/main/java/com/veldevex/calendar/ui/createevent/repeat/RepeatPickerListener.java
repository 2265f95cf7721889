/*
 * Value-change listener for a NumberPicker whose callback ignores both the old and the new value.
 */
package com.veldevex.calendar.ui.createevent.repeat;

import android.widget.NumberPicker;

public final class RepeatPickerListener implements NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
    }
}
