package app.eventcolor

import androidx.lifecycle.LiveData

import com.veldevex.calendar.data.database.EventColorDao
import com.veldevex.calendar.data.database.EventColorEntity

class EventColorLoader(val dao: EventColorDao) {

    // Room re-runs the query on every write to event_color, so observers get a fresh list.
    val colorsLiveData: LiveData<List<EventColorEntity>> = dao.getAllColorsLiveData()

    /**
     * This is a blocking read, so it must run off the main thread and outside a suspending
     * transaction.
     */
    fun getAllColors(): ArrayList<EventColorEntity> = ArrayList(dao.getAllColors())
}
