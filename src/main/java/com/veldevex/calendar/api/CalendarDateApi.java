/*
 * Retrofit endpoint that fetches one JSON document from a fixed path, returned unparsed as a Gson
 * object.
 */
package com.veldevex.calendar.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.Call;

public interface CalendarDateApi {

    @GET("/simpleapps/calendar/date.json")
    Call<JsonObject> fetchCalendarDate();
}
