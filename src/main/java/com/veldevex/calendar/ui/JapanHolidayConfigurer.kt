package com.veldevex.calendar.ui

import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.NoOpFunction0
import com.veldevex.calendar.api.UiThreadErrorReporter

/**
 * Success goes to JapanHolidayResultHandler, errors go to UiThreadErrorReporter, and nothing runs
 * in finally.
 */
class JapanHolidayConfigurer(private val activity: MainActivity) : (ApiCallback<Map<String, String>>) -> Unit {
    override fun invoke(callObj: ApiCallback<Map<String, String>>) {
        callObj.onSuccess = JapanHolidayResultHandler(activity)
        callObj.onError = UiThreadErrorReporter(activity, NoOpFunction0.NO_OP_ALT)
        callObj.onFinally = NoOpAction
    }
}
