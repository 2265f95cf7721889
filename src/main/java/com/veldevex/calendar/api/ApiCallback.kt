/*
 * Turns Retrofit's JsonObject callback into three replaceable actions. On a successful reply, Gson
 * converts the body into the requested model for the success action. Every other outcome goes to
 * the fail action. The finally action runs once at the end, including for cancelled calls, which
 * reach neither success nor fail.
 */
package com.veldevex.calendar.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * modelType carries the full generic type, so fromJson can build a type such as Map<String,
 * String>.
 */
class ApiCallback<TModel>(private val modelType: TypeToken<TModel>) : Callback<JsonObject> {

    var mSuccessAction: (TModel?) -> Unit = {}
    /**
     * The arguments are a message, a code and the HTTP status or null; this class always passes an
     * empty message and -1.
     */
    var mFailAction: (String, Int, Int?) -> Unit = { _: String, _: Int, _: Int? -> }
    var mFinallyAction: () -> Unit = {}

    /**
     * Date fields must be text in the yyyy-MM-dd HH:mm:ss form and are read as UTC, whatever the
     * device's zone.
     */
    private val mGson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ ->
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(json.asString)
        })
        .create()

    override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>?) {
        try {
            if (call?.isCanceled != true) {
                if (response != null && response.isSuccessful) {
                    // A 2xx reply with no body gives the success action null; an exception thrown
                    // by the success action itself is caught below and reported as a failure.
                    mSuccessAction(response.body()?.let { mGson.fromJson(it, modelType.type) })
                } else {
                    // A non-2xx reply such as 404 becomes mFailAction("", -1, 404).
                    mFailAction("", -1, response?.code())
                }
            }
        } catch (e: JSONException) {
            mFailAction("", -1, response?.code())
        } catch (e: ClassCastException) {
            mFailAction("", -1, response?.code())
        } catch (e: Exception) {
            mFailAction("", -1, response?.code())
        } finally {
            mFinallyAction()
        }
    }

    /**
     * mFinallyAction is run here as well.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Transport failures reach the fail action without an HTTP code, unless the call was cancelled.
        try {
            if (!call.isCanceled) {
                mFailAction("", -1, null)
            }
        } finally {
            mFinallyAction()
        }
    }
}
