package com.veldevex.calendar.ui.tablet.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.common.LunarNames
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory
import com.veldevex.calendar.ui.tablet.vm.saveDayStartsAt
import kotlinx.coroutines.launch

/**
 * Picks the hour the day starts at (key KEY_DAY_STARTS_AT) or ends at (Key_DAY_ENDS_AT) in the week
 * and day timelines, and saves the chosen index under that key.
 */
class WheelTimePickerDialog(
    title: String = "",
    selectedIndex: Int = 0,
    key: String = "KEY_DAY_STARTS_AT",
) : DialogFragment() {
    // Kept in the arguments, which a copy re-created through the default constructor gets back.
    init {
        arguments = bundleOf("title" to title, "selectedIndex" to selectedIndex, "key" to key)
    }
    private val title get() = requireArguments().getString("title")
    private val selectedIndex get() = requireArguments().getInt("selectedIndex")
    private val key get() = requireArguments().getString("key")!!

    private val settingViewModel: SettingViewModel by activityViewModels {
        ViewModelFactory(requireActivity().application, 1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val is24h = settingViewModel.formatterHoursFlow.value
        val labels = if (key == "KEY_DAY_STARTS_AT") {
            if (is24h) LunarNames.dayStartsAtLabelsHours else LunarNames.dayStartsAtLabels
        } else {
            if (is24h) LunarNames.dayEndsAtLabelsHours else LunarNames.dayEndsAtLabels
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels.toTypedArray(), selectedIndex) { dialog, index ->
                settingViewModel.viewModelScope.launch { settingViewModel.saveDayStartsAt(key, index) }
                dialog.dismiss()
            }
            .create()
    }
}
