/*
 * Supplies a ViewModelFactory built from the activity's application and the fixed argument 1.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory

class CreateTabletViewModelAction(private val activity: MainActivity) : () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory {
        return ViewModelFactory(activity.application, 1)
    }
}
