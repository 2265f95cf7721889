package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.SaveDisplayLabelStartTime
import app.dispatch3.CoroutineBuilders

class SettingSwitchLambda(private val f: LabelFormatFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val model = f.settingViewModel
        // The save runs asynchronously in viewModelScope. The labels are updated at once, without
        // waiting for it.
        CoroutineBuilders.launch(model.viewModelScope, null, SaveDisplayLabelStartTime(model, isChecked, null), 3)
        f.updateTimeLabels(isChecked)
    }
}
