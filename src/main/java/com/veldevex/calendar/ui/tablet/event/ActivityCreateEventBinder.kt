/*
 * Wraps the generated view-binding bind call as a function object that turns an already inflated
 * view into its binding.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import com.veldevex.calendar.databinding.ActivityCreateEventBinding

internal object ActivityCreateEventBinder : (View) -> ActivityCreateEventBinding {
    override fun invoke(view: View) = ActivityCreateEventBinding.bind(view)
}
