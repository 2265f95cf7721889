/*
 * Reacts to the label toggle by saving the choice through the view model's coroutine scope,
 * storing it in isDarkMode, then recoloring text and highlight without waiting for the save.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.setBlackTitleEvent
import kotlinx.coroutines.launch

class SettingCheckedLambda(private val f: LabelFormatFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val model = f.settingViewModel
        model.viewModelScope.launch { model.setBlackTitleEvent(isChecked) }
        f.isDarkMode = isChecked
        f.setTextColors(f.isLabelOnly())
        f.applyHighlightStyle(f.isLabelOnly())
    }
}
