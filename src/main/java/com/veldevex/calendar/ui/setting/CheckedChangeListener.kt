package com.veldevex.calendar.ui.setting

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * hashCodeID decides how target is cast; a mismatched pair throws ClassCastException.
 */
class CheckedChangeListener(
    private val target: View,
    private val hashCodeID: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (hashCodeID) {
            // Switch button of a CustomItemSelect
            CustomItemSelect.DEFAULT_ID -> {
                (target as CustomItemSelect).swipeCallBack?.invoke(isChecked)
            }
            // Default case: forward to the Chip's own checked-change listener
            else -> {
                (target as Chip).k?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
