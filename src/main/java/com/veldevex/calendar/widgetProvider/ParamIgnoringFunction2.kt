package com.veldevex.calendar.widgetProvider

/** No-op two-argument callback that ignores both of its arguments. */
internal class ParamIgnoringFunction2(private val mode: Int) : (String?, Int?) -> Unit {
    /**
     * Every mode takes the same empty branch, so both instances behave alike.
     */
    override fun invoke(p1: String?, p2: Int?) = when (mode) { else -> {} }

    companion object {
        val modeZero = ParamIgnoringFunction2(0)
        val modeOne  = ParamIgnoringFunction2(1)
    }
}
