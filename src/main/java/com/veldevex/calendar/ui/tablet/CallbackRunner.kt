/*
 * Wraps a no-argument callback as a back-stack listener, running it on every back-stack change or
 * on any direct run() call.
 */
package com.veldevex.calendar.ui.tablet

import androidx.fragment.app.FragmentManager

class CallbackRunner(private val callback: () -> Unit, private val mode: Int) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() = run()

    fun run() {
        when (mode) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
