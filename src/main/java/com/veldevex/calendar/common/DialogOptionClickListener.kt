/*
 * Handles a confirming click on a dialog that holds a choice control, and mode decides how the
 * untyped callback and layout are cast. Modes 0 and 1 read the checked button of a RadioGroup,
 * pass true to a Boolean callback when it matches a fixed id, and then dismiss. Any other mode
 * treats the callback as a RepeatEndsFragment and the layout as a NumberPicker.
 */
package com.veldevex.calendar.common

import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioGroup
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.createevent.repeat.RepeatEndsFragment

class DialogOptionClickListener(
    val callback: Any,
    val layout: LinearLayout,
    val mode: Int
): DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when(mode) {
            0 -> {
                (callback as (Boolean) -> Unit)
                    .invoke((layout as RadioGroup).checkedRadioButtonId == R.id.rb_always)
                dialogInterface.dismiss()
            }
            1 -> {
                (callback as (Boolean) -> Unit)
                    .invoke((layout as RadioGroup).checkedRadioButtonId == R.id.rb_wifi)
                dialogInterface.dismiss()
            }
            else -> {
                (callback as RepeatEndsFragment).also { parentFragment ->
                    val numberPicker = layout as NumberPicker
                    // The picked value becomes the occurrence count and is also formatted into the
                    // label text, so the stored count and what is shown stay the same; this branch
                    // never calls dismiss.
                    parentFragment.repeatEnds.occurrenceCount = numberPicker.value
                    parentFragment.binding.ctRepeatTimes.binding.dateText.text =
                        String.format(
                            parentFragment.resources.getString(R.string.title_repeat_ends_after_x_times),
                            numberPicker.value.toString()
                        )
                }
            }
        }
    }
}
