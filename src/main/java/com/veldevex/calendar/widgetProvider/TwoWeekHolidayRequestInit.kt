package com.veldevex.calendar.widgetProvider

import android.content.Context
import com.veldevex.calendar.api.ApiCallback
import com.veldevex.calendar.api.ErrorMessageAdapter

/** Sets up the callbacks of the Japan holiday request made for the two-week widget. */
internal class TwoWeekHolidayRequestInit(
    private val provider: TwoWeekWidgetProvider,
    private val context: Context,
) : (ApiCallback<Map<String, String>>) -> Unit {
    /**
     * The error handler wraps a function that ignores its arguments and the finally action does nothing;
     * only the success action saves holidays.
     */
    override fun invoke(apiCb: ApiCallback<Map<String, String>>) {
        apiCb.mSuccessAction = TwoWeekHolidayCallback(provider, context)
        apiCb.mFailAction = ErrorMessageAdapter(ParamIgnoringFunction2.modeOne)
        apiCb.mFinallyAction = NoOpFunction0.modeOne
    }
}
