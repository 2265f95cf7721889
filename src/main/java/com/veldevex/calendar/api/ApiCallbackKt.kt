/*
 * Extension setters that fill an ApiCallback's actions. Each call replaces the earlier action, so
 * between onFail and onFailShowAlert the last call wins.
 */
@file:JvmName("ApiCallbackKt")

package com.veldevex.calendar.api

import android.app.Activity

fun <TModel> ApiCallback<TModel>.onSuccess(action: (TModel?) -> Unit) {
    this.mSuccessAction = action
}

fun ApiCallback<*>.onFail(action: (String?, Int?) -> Unit) {
    this.mFailAction = ErrorMessageAdapter(action)
}

fun ApiCallback<*>.onFailShowAlert(activity: Activity, subAction: () -> Unit = {}) {
    this.mFailAction = UiThreadErrorReporter(activity, subAction)
}

fun ApiCallback<*>.onFinally(action: () -> Unit = {}) {
    this.mFinallyAction = action
}
