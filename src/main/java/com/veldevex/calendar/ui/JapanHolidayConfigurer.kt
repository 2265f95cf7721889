/*
 * Configures an ApiCallback for the holiday map: success goes to JapanHolidayResultHandler,
 * failure goes to UiThreadErrorReporter with NoOpFunction0.modeOne, and the finally step does
 * nothing.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.UiThreadErrorReporter
import com.veldevex.calendar.widgetProvider.NoOpFunction0

class JapanHolidayConfigurer(private val activity: MainActivity) : (ApiCallback<Map<String, String>>) -> Unit {
    override fun invoke(callObj: ApiCallback<Map<String, String>>) {
        callObj.mSuccessAction = JapanHolidayResultHandler(activity)
        callObj.mFailAction = UiThreadErrorReporter(activity, NoOpFunction0.modeOne)
        callObj.mFinallyAction = NoOpAction
    }
}
