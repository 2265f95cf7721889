/*
 * Turns taps on a WeekGridView into day-selection callbacks: each handler maps the touch x to one
 * of seven equal columns and looks up that column's day. A single tap records its column in
 * tappedColumn, which the double-tap handler then compares against.
 */
package app.pager

import android.view.GestureDetector
import android.view.MotionEvent

class GridGestureListener(private val weekView: WeekGridView) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(event: MotionEvent): Boolean {

        val eventDownX = event.x.toInt()
        // Integer division: with a 700 px width, columns are 100 px wide and x = 250 maps to
        // column 2. A width under 7 makes this zero, and the division throws.
        val columnWidth = weekView.width / 7    // 7 days in week
        weekView.tappedColumn = eventDownX / columnWidth

        // A column past the end of the list yields a null day instead of throwing.
        val day = weekView.monthModel.listDayInWeek.getOrNull(weekView.tappedColumn)

        weekView.listener?.toggleDaySelection(
            weekView.selectedRow,
            weekView.monthModel.listDayInWeek.first(),
            weekView.tappedColumn,
            day
        )
        return true
    }

    override fun onLongPress(event: MotionEvent) {
        super.onLongPress(event)
        val eventDownX = event.x.toInt()
        val columnWidth = weekView.width / 7    // 7 days in week
        val column = eventDownX / columnWidth

        val day = weekView.monthModel.listDayInWeek.getOrNull(column)
        // a long press triggers no callback
        if (weekView.listener != null) {
            weekView.monthModel.listDayInWeek.first()
        }
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {

        val eventDownX = event.x.toInt()
        val columnWidth = weekView.width / 7    // 7 days in week
        val column = eventDownX / columnWidth

        val day = weekView.monthModel.listDayInWeek.getOrNull(column)

        // The first tap of a double tap has already set tappedColumn, so a second tap in the same
        // column sends nothing, while one in another column toggles that column.
        if (weekView.tappedColumn == column) {
            // a repeated tap on the same day triggers no callback
            if (weekView.listener != null) {
                weekView.monthModel.listDayInWeek.first()
            }
        } else {
            weekView.listener?.toggleDaySelection(
                weekView.selectedRow,
                weekView.monthModel.listDayInWeek.first(),
                column,
                day
            )
        }
        return true
    }
}
