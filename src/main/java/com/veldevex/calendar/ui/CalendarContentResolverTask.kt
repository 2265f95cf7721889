/*
 * Runnable that holds a resolver, a text and four longs and, when run, passes them unchanged to
 * CalendarContentResolver.runLambda.
 */
package com.veldevex.calendar.ui

class CalendarContentResolverTask(
    val resolver: CalendarContentResolver,
    val text: String,
    val arg1: Long,
    val arg2: Long,
    val arg3: Long,
    val arg4: Long
) : Runnable {
    override fun run() {
        CalendarContentResolver.runLambda(resolver, text, arg1, arg2, arg3, arg4)
    }
}
