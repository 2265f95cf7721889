/*
 * Captures the generic type ArrayList<Int>? at runtime so Gson can deserialize integer lists.
 */
package com.veldevex.calendar.ui.tablet.event

import com.google.gson.reflect.TypeToken

class IntArrayListTypeToken : TypeToken<ArrayList<Int>?>()
