/*
 * Subclassing TypeToken keeps the generic type ArrayList<ColorDayCell> at runtime, so Gson can
 * build a typed list of cells.
 */
package com.veldevex.calendar.models

import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.data.model.ColorDayCell

class DayColorViewModelGetSavedColorNamesFromPreferences1 : TypeToken<ArrayList<ColorDayCell>>() {}
