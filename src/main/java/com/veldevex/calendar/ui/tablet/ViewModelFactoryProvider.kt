/*
 * Builds a ViewModelFactory from the host activity's Application on each call; requireActivity
 * throws if the fragment is not attached.
 */
package com.veldevex.calendar.ui.tablet

import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory

class ViewModelFactoryProvider(private val searchFragment: TabletSearchFragment) : () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory {
        val application1 = searchFragment.requireActivity().application
        return ViewModelFactory(
            application1,
            0
        )
    }
}
