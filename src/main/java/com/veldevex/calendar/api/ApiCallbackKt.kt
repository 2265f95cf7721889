@file:JvmName("ApiCallbackKt")

package com.veldevex.calendar.api

import android.app.Activity

fun <TModel> ApiCallback<TModel>.onSuccess(action: (TModel?) -> Unit) {
    this.mSuccessAction = action
}

/**
 * The -1 argument is dropped, and a blank message becomes "unexpected error".
 */
fun ApiCallback<*>.onFail(action: (String?, Int?) -> Unit) {
    this.mFailAction = { message: String, _: Int, errno: Int? ->
        action(message.ifBlank { "unexpected error" }, errno)
    }
}

fun ApiCallback<*>.onFailShowAlert(activity: Activity, subAction: () -> Unit = {}) {
    this.mFailAction = UiThreadErrorReporter(activity, subAction)
}

fun ApiCallback<*>.onFinally(action: () -> Unit = {}) {
    this.mFinallyAction = action
}
