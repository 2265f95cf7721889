/*
 * Gson TypeToken that captures ArrayList<TimeRepeat>, so the element type survives erasure during
 * deserialization.
 */
package com.veldevex.calendar.adapters

import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.data.model.TimeRepeat

class TimeRepeatListType : TypeToken<ArrayList<TimeRepeat>>()
