package com.veldevex.calendar.widgetProvider

import android.content.Context
import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.ErrorMessageAdapter

/** Sets up the callbacks of the Japan holiday request made for the two-week widget. */
internal class TwoWeekHolidayRequestInit(
    private val provider: TwoWeekWidgetProvider,
    private val context: Context,
) : (ApiCallback) -> Unit {
    /**
     * The error handler wraps a function that ignores its arguments and runFinally does nothing;
     * only runOnSuccess saves holidays.
     */
    override fun invoke(apiCb: ApiCallback) {
        apiCb.runOnSuccess = TwoWeekHolidayCallback(provider, context)
        apiCb.runOnError = ErrorMessageAdapter(ParamIgnoringFunction2.modeOne)
        apiCb.runFinally = NoOpFunction0.modeOne
    }
}
