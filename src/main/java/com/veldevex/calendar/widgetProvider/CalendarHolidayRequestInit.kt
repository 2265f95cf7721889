package com.veldevex.calendar.widgetProvider

import android.content.Context
import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.ErrorMessageAdapter

/** Sets up the callbacks of the Japan holiday request made for the month widget. */
internal class CalendarHolidayRequestInit(
    private val provider: CalendarWidgetProvider,
    private val context: Context,
) : (ApiCallback) -> Unit {
    /**
     * The error handler wraps a function that ignores its arguments and runFinally does nothing;
     * only runOnSuccess saves holidays.
     */
    override fun invoke(apiCb: ApiCallback) {
        apiCb.runOnSuccess = CalendarHolidayCallback(provider, context)
        apiCb.runOnError = ErrorMessageAdapter(ParamIgnoringFunction2.modeZero)
        apiCb.runFinally = NoOpFunction0.modeZero
    }
}
