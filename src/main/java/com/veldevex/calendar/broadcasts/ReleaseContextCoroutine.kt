package com.veldevex.calendar.broadcasts

import android.content.Context
import com.veldevex.calendar.common.runFirstLaunchSetup

class ReleaseContextCoroutine(
    private val context: Context?
) {
    /**
     * With a null context, run does nothing.
     */
    fun run() {
        context?.runFirstLaunchSetup()
    }
}
