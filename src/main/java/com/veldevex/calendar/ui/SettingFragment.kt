/*
 * Gives subclasses empty load and unload hooks. It also provides a SettingViewModel shared across
 * the host activity and built by ViewModelFactory.
 */
package com.veldevex.calendar.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory

open class SettingFragment : Fragment() {

    open fun onLoadData() {

    }

    open fun onUnloadData() {

    }

    val viewModelLazy by activityViewModels<SettingViewModel> {
        ViewModelFactory(requireActivity().application, 1)
    }
}
