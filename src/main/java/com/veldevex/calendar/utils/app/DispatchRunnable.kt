/*
 * Runnable whose id picks the path: 0 runs callback directly, 1 passes it to c0_2.a, others to
 * c0_2.c.
 */
package com.veldevex.calendar.utils.app

import com.inmobi.media.c0_2

class DispatchRunnable(
    val callback: () -> Unit,
    val id: Int
) : Runnable {
    override fun run() {
        when(id) {
            0 -> callback.invoke()
            1 -> c0_2.a(callback)
            else -> c0_2.c(callback)
        }
    }
}
