package com.veldevex.calendar.widgetProvider

import android.content.Context
import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.ErrorMessageAdapter

/** Sets up the callbacks of the Japan holiday request made for the month widget. */
internal class CalendarHolidayRequestInit(
    private val provider: CalendarWidgetProvider,
    private val context: Context,
) : (ApiCallback<Map<String, String>>) -> Unit {
    /**
     * The error handler wraps a function that ignores its arguments and the finally action does nothing;
     * only the success action saves holidays.
     */
    override fun invoke(apiCb: ApiCallback<Map<String, String>>) {
        apiCb.mSuccessAction = CalendarHolidayCallback(provider, context)
        apiCb.mFailAction = ErrorMessageAdapter(ParamIgnoringFunction2.modeZero)
        apiCb.mFinallyAction = NoOpFunction0.modeZero
    }
}
