/*
 * Suspending extension on MainActivity that runs the first-launch setup routine.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.common.runFirstLaunchSetup

suspend fun MainActivity.mainActivityCoroutine() {
    runFirstLaunchSetup()
}
