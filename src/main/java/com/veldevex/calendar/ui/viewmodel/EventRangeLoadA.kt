package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider

class EventRangeLoadA (
	private val applicationContext: Context,
	private val startRange: Long,
	private val endRange: Long,
	private val message: MutableLiveData<ArrayList<EventModel>>,
) {

	/**
	 * postValue lets this run on any thread; if several posts arrive before the main thread runs,
	 * observers get only the last list.
	 */
	operator fun invoke() {

		val provider = CalendarProvider(applicationContext)
		val events = provider.getEventsInRange(startRange, endRange, false)
		message.postValue(events)
	}
}

/** Posts the events of [startRange, endRange] to the view model's message (the two-week widget observes it). */
fun loadEventRange(context: Context, startRange: Long, endRange: Long, model: CalendarViewModel) =
	EventRangeLoadA(context, startRange, endRange, model.message)()
