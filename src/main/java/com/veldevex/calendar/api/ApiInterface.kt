/*
 * A single Retrofit GET whose leading slash resolves against the base URL's host root.
 */
package com.veldevex.calendar.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {
    @GET("/simpleapps/calendar/date.json")
    fun getJapanHolidayJson(): Call<JsonObject>
}
