/*
 * Persists the weekend TimeRepeat list, then publishes that same list on weekendListFlow.
 */
package com.veldevex.calendar.ui.tablet.vm

import com.veldevex.calendar.data.model.TimeRepeat

internal suspend fun SettingViewModel.saveWeekendTimeRepeats(weekend: ArrayList<TimeRepeat>) {
    preferences.putList("KEY_LIST_TIME_WEEKEND", weekend)
    weekendListFlow.emit(weekend)
}
