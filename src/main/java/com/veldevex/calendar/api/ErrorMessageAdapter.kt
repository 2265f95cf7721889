package com.veldevex.calendar.api

/**
 * The failure action of onFail: the -1 argument is dropped, and a blank message becomes
 * "unexpected error".
 */
class ErrorMessageAdapter(private val action: (String?, Int?) -> Unit) : (String, Int, Int?) -> Unit {
    override fun invoke(message: String, code: Int, errno: Int?) {
        action(message.ifBlank { "unexpected error" }, errno)
    }
}
