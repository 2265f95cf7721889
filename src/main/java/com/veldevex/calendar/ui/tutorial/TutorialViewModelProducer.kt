/*
 * Supplies a ViewModelFactory built from the activity's application and the fixed argument 1, new
 * on each call.
 */
package com.veldevex.calendar.ui.tutorial

import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory

class TutorialViewModelProducer(private val activity: TutorialActivity) : () -> Any {
    override fun invoke(): Any {
        return ViewModelFactory(activity.getApplication(), 1)
    }
}
