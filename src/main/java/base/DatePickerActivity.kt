package base

import androidx.appcompat.app.AppCompatActivity
import app.calendar.util.CalendarUtils

/**
 * Activity base that can show the Material date picker; the callback gets year, 0-based month
 * and day.
 */
open class DatePickerActivity : AppCompatActivity() {
    fun showDatePicker(initialMillis: Long?, callback: (Int, Int, Int) -> Unit) {
        CalendarUtils.showDatePicker(this, initialMillis, callback)
    }
}
