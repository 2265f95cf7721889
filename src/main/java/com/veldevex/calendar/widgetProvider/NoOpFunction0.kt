/*
 * Shared no-argument callback instances; mode changes nothing, since every branch does nothing.
 */
package com.veldevex.calendar.widgetProvider

/** No-op callback without arguments. */
internal class NoOpFunction0(private val mode: Int) : () -> Unit {
    override fun invoke() = when (mode) { else -> {} }

    companion object {
        val modeZero = NoOpFunction0(0)
        val modeOne  = NoOpFunction0(1)
    }
}
