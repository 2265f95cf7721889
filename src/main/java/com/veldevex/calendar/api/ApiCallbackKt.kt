@file:JvmName("ApiCallbackKt")

package com.veldevex.calendar.api

import android.app.Activity
import com.veldevex.calendar.common.showAlert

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
    // Callbacks arrive on a pool thread, so the alert is posted to the UI thread.
    this.mFailAction = { message: String, _: Int, _: Int? ->
        activity.runOnUiThread {
            activity.showAlert("", message.ifBlank { "unexpected error" })
            subAction()
        }
    }
}

fun ApiCallback<*>.onFinally(action: () -> Unit = {}) {
    this.mFinallyAction = action
}
