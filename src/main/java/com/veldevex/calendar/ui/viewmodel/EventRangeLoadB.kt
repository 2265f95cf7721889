/*
 * Loads the calendar events between startRange and endRange and posts the list to the supplied
 * LiveData each time it is invoked.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider

class EventRangeLoadB (
	private val applicationContext: Context,
	private val startRange: Long,
	private val endRange: Long,
	private val loading: MutableLiveData<ArrayList<EventModel>>,
) {
	operator fun invoke() {

		val provider = CalendarProvider(applicationContext)
		val events = provider.getEventsInRange(startRange, endRange, false)
		// postValue can be called from a background thread.
		loading.postValue(events)
	}
}
