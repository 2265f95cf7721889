package com.veldevex.calendar.ui.setting

import android.view.View
import android.widget.CompoundButton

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
            // Only CustomItemSelect registers this listener (the Chip library's own branch, which
            // nothing here uses, was removed).
            else -> {}
        }
    }
}
