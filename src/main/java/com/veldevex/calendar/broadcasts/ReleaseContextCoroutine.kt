/*
 * Runs first-launch setup when invoked as a suspend block; it ignores the scope and does nothing
 * when the context is null.
 */
package com.veldevex.calendar.broadcasts

import android.content.Context
import com.veldevex.calendar.common.runFirstLaunchSetup
import kotlinx.coroutines.CoroutineScope

class ReleaseContextCoroutine(
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        context?.runFirstLaunchSetup()
    }
}
