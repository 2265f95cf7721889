/*
 * Gives fragments a SettingViewModel shared across the host activity, built through
 * SettingViewModel's factory, plus empty hooks that subclasses override for orientation or size
 * changes.
 */
package com.veldevex.calendar.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel

open class BaseFragment : Fragment() {

    val settingViewModel by activityViewModels<SettingViewModel>() {
        SettingViewModel.getFactory(
            requireActivity().application
        )
    }

    open fun onChangeOrientationScreen() {}


    open fun onChangeOrientationOrSizeScreen() {}
}
