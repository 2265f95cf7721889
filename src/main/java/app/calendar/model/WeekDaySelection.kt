/*
 * Keeps a list of selected weekday indexes and turns it into text. getDayNamesText indexes three
 * string arrays by these numbers and also rewrites label with the short names, so label is current
 * only after that call.
 */
package app.calendar.model

import android.content.Context
import com.veldevex.calendar.R
import java.util.Calendar

class WeekDaySelection {
    val type:Int
    var days:ArrayList<Int>
    var label:String

    constructor(label: String, days: ArrayList<Int>) {
        this.type = TYPE_OBJECT_STRING
        this.days = days
        this.label = label
    }
    constructor() {
        this.type = TYPE_NULL
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a 0-based index: Monday
        // gives 2 - 1 = 1.
        days = arrayListOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1)
        this.label = ""
    }

    /**
     * Builds the comma-separated day names and stores the short labels in [label].
     * @return the full day name when only one day is selected
     */
    fun getDayNamesText(context: Context): String {
        var names = ""
        // Cleared first so that repeated calls rebuild the short labels instead of appending to
        // them.
        label=""
        val daysLabel=context.resources.getStringArray(R.array.weeks_letter)
        val daysName=context.resources.getStringArray(R.array.int_weekdays_names)
        val daysFull=context.resources.getStringArray(R.array.weekdays_full_names)
        for (day in days) {
            if(names.isNotBlank()) {
                names += ", "
                label += ", "
            }
            names += daysName[day]
            label += daysLabel[day]
        }
        // For days [3] this returns daysFull[3] while label holds daysLabel[3]; an empty list
        // leaves both the result and label empty.
        if(days.size==1) return daysFull[days.first()]
        return names
    }

    override fun toString(): String {
        return when(type){
            TYPE_NULL-> super.toString()
            TYPE_OBJECT_STRING->
                "CustomLayoutObjectCarousel{images="+days+"," +
                "backgroundColor="+label+"}"
            else->super.toString()
        }
    }

    companion object{
        const val TYPE_OBJECT_STRING   = 1
        const val TYPE_NULL = 0
    }
}
