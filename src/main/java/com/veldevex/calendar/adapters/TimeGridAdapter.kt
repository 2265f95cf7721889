/*
 * Builds one RecyclerView column per day of a time grid: the header layer holds event cells placed
 * by their hours, and the footer layer takes touches and shows a half-slot selection block.
 * Vertically the grid is a top offset of totalHeight, then one section of slotHeight per
 * CalendarInfo in timeSections, then the area after the last section. onTouch records the last
 * ACTION_DOWN in touchY, snappedY and inLowerArea. getDateTimeAt turns that state into a date and
 * time, and onBindViewHolder reads it with highlightedIndex and selectedColumn to place the block.
 * columnEvents, baseDate and slotHeight are not set by init and keep their defaults until
 * assigned.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.common.getTopOffset
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import app.calendar.model.CalendarEvent
import app.calendar.model.CalendarInfo
import app.calendar.util.CalendarUtils
import app.pager.DayCellView
import java.util.Calendar

/**
 * The adapter is also the touch listener attached to every footer, so all columns share one touch
 * state.
 */
class TimeGridAdapter(
    context: Context,
    columnWidth: Int,
    quarterHoloFillEnd: Int,
    itemCount: Int,
    timeSections: List<CalendarInfo>,
    clickCallback: CalendarDayFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnTouchListener {

    /**
     * Number of day columns reported to RecyclerView; init sets it from itemCount.
     */
    var dayCount: Int = 0
    val context: Context
    /**
     * Height of the top offset above the first section, from getTopOffset; onTouch, getDateTimeAt
     * and the highlight all measure section positions from here.
     */
    val totalHeight: Int
    /**
     * main_day_margin in whole pixels; it is subtracted from banded cell heights and separates
     * their two rows.
     */
    val gutter: Int
    var columnWidth = 0
    /**
     * The last column is drawn columnWidth + extraWidth wide; extraWidth comes from
     * quarterHoloFillEnd.
     */
    var extraWidth = 0
    val timeSections: List<CalendarInfo>
    /**
     * Column whose footer shows the selection block; -1 matches no position.
     */
    var highlightedIndex = -1
    /**
     * Touch offset below totalHeight, rounded down to a multiple of half a slot by onTouch.
     */
    var snappedY = 0f
    var touchY = 0f // lưu tọa độ Y gốc (raw touch position)
    /**
     * True when the last touch was in the top offset or past the last section; it picks the branch
     * in getDateTimeAt and suppresses the highlight.
     */
    var inLowerArea = false
    /**
     * Among highlighted columns, the one drawn with currentDayBg instead of daysInMonthBg.
     */
    var selectedColumn = -1
    /**
     * Events per column position; a null array or a null entry binds as an empty column.
     */
    var columnEvents: Array<ArrayList<CalendarEvent>?>? = null
    /**
     * Date of position 0; position n is this date plus n days.
     */
    var baseDate: Calendar = Calendar.getInstance()
    var slotHeight = 0f
    /**
     * Calendars matched to events by id, used to override cell colors.
     */
    var events = ArrayList<CalendarModel>()
    /**
     * Chooses black over white text when a matched calendar has no event text color.
     */
    var darkText = false

    /**
     * Returns null for a negative index. Otherwise it copies baseDate, adds index days, and sets
     * the hour and minute from the last recorded touch, so onTouch must have seen an ACTION_DOWN
     * first. Seconds and milliseconds stay as they are in baseDate.
     */
    fun getDateTimeAt(index: Int): Calendar? {
        if (index < 0) return null

        val dateTime = Calendar.getInstance()

        if (inLowerArea) {
            dateTime.timeInMillis = baseDate.timeInMillis
            dateTime.add(Calendar.DAY_OF_MONTH, index)

            // A touch inside the top offset maps linearly onto hours 0 up to the first section's
            // hour. For example, totalHeight 300 and first hour 6 give a block of 50, so touchY
            // 125 gives 2:30. A first hour of 0 uses the whole offset as one hour block.
            if (touchY < totalHeight) {
                val hourBlockHeight = totalHeight / this.timeSections.first().hour.coerceAtLeast(1)
                val hourSlotIndex = (touchY / hourBlockHeight).toInt()
                // minuteIndex counts half blocks, so an odd count means the second half of the
                // hour.
                val minuteIndex = (touchY / (hourBlockHeight / 2f)).toInt()
                dateTime.set(Calendar.HOUR_OF_DAY, hourSlotIndex)
                dateTime.set(Calendar.MINUTE, if (minuteIndex % 2 == 0) 0 else 30)
            } else {
                // A touch past the sections counts hours after the last section's hour, measured
                // from totalHeight plus all section heights. For example, last hour 18 gives a
                // block of 300 / 5 = 60, so an offset of 90 gives 20:30. A last hour of 23 uses a
                // divisor of 1.
                val hourBlockHeight = totalHeight / (23 - this.timeSections.last().hour).coerceAtLeast(1)
                val totalSlotHeight = slotHeight * this.timeSections.size
                val minuteAdjusted = touchY - (totalHeight + totalSlotHeight)
                val hourSlotIndex = (minuteAdjusted / hourBlockHeight).toInt() + this.timeSections.last().hour + 1
                val minuteIndex = (minuteAdjusted / (hourBlockHeight / 2f)).toInt()
                dateTime.set(Calendar.HOUR_OF_DAY, hourSlotIndex)
                dateTime.set(Calendar.MINUTE, if (minuteIndex % 2 == 0) 0 else 30)
            }
        } else {
            // Vùng time slot
            dateTime.timeInMillis = baseDate.timeInMillis
            dateTime.add(Calendar.DAY_OF_MONTH, index)
            // snappedY is a half-slot multiple measured from the first section. Dividing by
            // slotHeight gives the section, and an odd half-slot count gives :30; for example,
            // slotHeight 100 and snappedY 150 give section 1 at :30. onTouch clears inLowerArea
            // only when this section index is below timeSections.size.
            val adjustedIndex = (snappedY / slotHeight).toInt()
            val minuteIndex = (snappedY / (slotHeight / 2f)).toInt()
            dateTime.set(Calendar.HOUR_OF_DAY, this.timeSections[adjustedIndex].hour)
            dateTime.set(Calendar.MINUTE, if (minuteIndex % 2 == 0) 0 else 30)
        }

        return dateTime
    }


    val clickCallback: CalendarDayFragment

    override fun getItemCount(): Int {
        return dayCount
    }

    /**
     * Rebuilds one column: it clears the header and refills it with a cell for each non-all-day
     * event, then rewires the footer and redraws its highlight. All values are read through the
     * holder's adapter, so changes to columnEvents, highlightedIndex or inLowerArea show on the
     * next bind.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = baseHolder as EventViewHolder2
        val adapter = viewHolder.adapter
        val lastIndex = adapter.itemCount - 1
        val binding = viewHolder.binding

        val headerView = binding.headerView as RelativeLayout

        // Only the last column adds extraWidth.
        if (position == lastIndex) {
            headerView.layoutParams?.width = adapter.columnWidth + adapter.extraWidth
        } else {
            headerView.layoutParams?.width = adapter.columnWidth
        }

        // Holders are reused, so cells from an earlier position must be removed before new ones
        // are added.
        headerView.removeAllViews()

        val events: ArrayList<CalendarEvent> = adapter.columnEvents?.get(position) ?: ArrayList()

        val totalEvent = events.size
        var longEventCount = 0
        var totalEventCount = 0
        var hasStartPos = 0
        var hasEndPos = 0

        if (totalEvent > 0) {
            // longEventCount is the largest startPosition and totalEventCount the largest
            // endPosition in the column; both feed the counts passed to
            // setVisibilityAndTotalEventEmpty. For example, startPositions 0, 1 and 3 give
            // longEventCount 3, so a startPosition 1 cell with hasStartPos set passes 2.
            longEventCount = events.maxOf { it.startPosition }
            totalEventCount = events.maxOf { it.endPosition }

            // A flag becomes 1 when any event in the column starts before or ends after it; a set
            // flag halves the matching band rows.
            hasStartPos = if (events.any { it.startsBefore }) 1 else 0
            hasEndPos = if (events.any { it.endsAfter }) 1 else 0
        }

        val context = adapter.context
        val minHeight = context.resources.getDimension(R.dimen.min_height)

        // All-day events get no cell here; each other event gets a new DayCellView with its own
        // layout params.
        events.filter { !it.allDay }
            .forEach { event ->
                val calendarModel = adapter.events.firstOrNull { it.id == event.calendarId }

                val dayCellLayout = DayCellView(context)
                val title = event.name
                val timeSections = adapter.timeSections

                // Start and end position both 0 places the event on the timeline; any other value
                // places it in the bands below.
                if (event.startPosition == 0 && event.endPosition == 0) {
                    // Integer division splits the column into lanes first: columnWidth 120,
                    // columnCount 3 and columnSpan 2 give 40 * 2 - 1 = 79.
                    val width = adapter.columnWidth / event.columnCount * event.columnSpan - 1
                    val startHour = event.startHour()
                    val hourSlot = adapter.slotHeight

                    // For example, startHour 9.5 splits into slotIndex 9 and fractionInSlot 0.5.
                    val slotIndex = startHour.toInt()
                    val fractionInSlot = startHour - slotIndex

                    // Tìm index của sectionInfo chứa startHour (split event theo hour).
                    val endIndex = timeSections.indexOfFirst { slotIndex <= it.hour }

                    val divider = context.resources.getDimension(R.dimen.y_axis_divider_width)
                    val baseOffset = getTopOffset(context, timeSections) + 0f

                    // No section at or after the start hour gives -1. A start hour below the
                    // matched section's hour pins the top at half the divider width. Otherwise the
                    // cell starts inside that section; for example, slotHeight 100, endIndex 2,
                    // fraction 0.5 and baseOffset 50 give 50 + 200 + 50 = 300.
                    val top = when {
                        endIndex == -1 -> -1f
                        slotIndex < timeSections[endIndex].hour -> {
                            divider / 2
                        }
                        else -> {
                            // Event nằm trong cùng giờ với mốc hiển thị
                            hourSlot * fractionInSlot + endIndex * hourSlot + baseOffset
                        }
                    }

                    // The bottom edge is the end hour's y from
                    // CalendarUtils.calculateTimeSectionY, with endsAfter passed through.
                    val calculatedY = CalendarUtils.calculateTimeSectionY(
                        event.endHour(), context,
                        timeSections, adapter.slotHeight,
                        event.endsAfter
                    )

                    // A height of exactly -1, or an event whose end equals its start, falls back
                    // to a quarter slot, for example 25 for slotHeight 100.
                    var height = (calculatedY - top - 1).toInt()
                    if (height == -1 || event.endMillis() == event.startMillis()) {
                        height = (adapter.slotHeight / 4).toInt()
                    }

                    val params = RelativeLayout.LayoutParams(width, height)
                    params.topMargin = top.toInt()
                    // Lane offset plus 1: columnWidth 120, columnCount 3 and columnIndex 2 give 40
                    // * 2 + 1 = 81.
                    params.leftMargin = adapter.columnWidth / event.columnCount * event.columnIndex + 1

                    dayCellLayout.layoutParams = params

                    // The line count is the cell height divided by the cell's line height, rounded
                    // down.
                    dayCellLayout.setMaxLinesAndWidth(
                        height / dayCellLayout.lineHeight,
                        adapter.columnWidth
                    )

                    // Text is bound only when the cell width exceeds the min_height dimension; a
                    // null title binds as empty.
                    if (width > minHeight) {
                        dayCellLayout.bindText(title ?: "", null)
                    }
                } else {

                    // Banded cells span the column minus 1 and share a band of
                    // y_axis_divider_width minus 2. Each matching if below assigns layoutParams,
                    // so an event that matches two of them keeps the later position.
                    val sectionHeight = context.resources.getDimension(R.dimen.y_axis_divider_width) - 2
                    val width = adapter.columnWidth - 1
                    if (event.startPosition == 1) {
                        // The first row takes half the band minus gutter when any event starts
                        // before or longEventCount exceeds 1; otherwise it takes the full band
                        // minus gutter. For example, sectionHeight 40 and gutter 4 give 16 or 36.
                        val result: Float = when {

                            hasStartPos != 0 -> {
                                if (longEventCount > 1) {
                                    dayCellLayout.setVisibilityAndTotalEventEmpty(longEventCount - 1)
                                }
                                sectionHeight / 2 - adapter.gutter
                            }
                            longEventCount > 1 -> {
                                sectionHeight / 2 - adapter.gutter
                            }
                            else -> sectionHeight - adapter.gutter
                        }
                        val height: Int = result.toInt()
                        val params = RelativeLayout.LayoutParams(width, height)

                        params.topMargin = 2
                        params.leftMargin = 1

                        dayCellLayout.layoutParams = params

                        dayCellLayout.setMaxLinesAndWidth(
                            height / dayCellLayout.lineHeight,
                            adapter.columnWidth
                        )

                        if (width > minHeight) {
                            dayCellLayout.bindText(title ?: "", null)
                        }
                    }
                    // The second row sits one gutter plus one row below the top and is used only
                    // when no event in the column starts before it. It passes longEventCount - 2
                    // when longEventCount exceeds 2.
                    if (hasStartPos == 0 && event.startPosition == 2) {
                        val height = (sectionHeight / 2 - adapter.gutter).toInt()
                        val params = RelativeLayout.LayoutParams(width, height)

                        params.topMargin = adapter.gutter + height
                        params.leftMargin = 1

                        dayCellLayout.layoutParams = params

                        dayCellLayout.setMaxLinesAndWidth(
                            height / dayCellLayout.lineHeight,
                            adapter.columnWidth
                        )

                        if (width > minHeight) {
                            dayCellLayout.bindText(title ?: "", null)
                        }

                        if (longEventCount > 2) {
                            dayCellLayout.setVisibilityAndTotalEventEmpty(longEventCount - 2)
                        }
                    }

                    // End rows are placed at the y that calculateTimeSectionY gives for the
                    // event's start hour, with hasEndPos as the flag. Their height follows the
                    // same half-or-full rule as the start rows, without subtracting the gutter.
                    if (event.endPosition == 1) {
                        val top = CalendarUtils.calculateTimeSectionY(
                            event.startHour(), context,
                            timeSections, adapter.slotHeight,
                            hasEndPos != 0
                        )
                        val result = when {
                            hasEndPos != 0 -> {
                                if (totalEventCount > 1) {
                                    dayCellLayout.setVisibilityAndTotalEventEmpty(totalEventCount - 1)
                                }
                                sectionHeight / 2
                            }
                            totalEventCount > 1 -> {
                                sectionHeight / 2
                            }
                            else -> sectionHeight
                        }
                        val height: Int = result.toInt()
                        val params = RelativeLayout.LayoutParams(width, height)

                        params.topMargin = top.toInt() + 1
                        params.leftMargin = 1

                        dayCellLayout.layoutParams = params

                        dayCellLayout.setMaxLinesAndWidth(
                            height / dayCellLayout.lineHeight,
                            adapter.columnWidth
                        )

                        if (width > minHeight) {
                            dayCellLayout.bindText(title ?: "", null)
                        }
                    }
                    // The second end row sits half the band plus 2 below the first, and it is
                    // skipped when any event ends after the column.
                    if (hasEndPos == 0 && event.endPosition == 2) {
                        val height = sectionHeight / 2
                        val top = CalendarUtils.calculateTimeSectionY(
                            event.startHour(), context,
                            timeSections, adapter.slotHeight,
                            hasEndPos != 0
                        ) + height + 2
                        val params = RelativeLayout.LayoutParams(width, height.toInt())

                        params.topMargin = top.toInt()
                        params.leftMargin = 1

                        dayCellLayout.layoutParams = params

                        dayCellLayout.setMaxLinesAndWidth(
                            height.toInt() / dayCellLayout.lineHeight,
                            adapter.columnWidth
                        )

                        if (width > minHeight) {
                            dayCellLayout.bindText(title ?: "", null)
                        }

                        if (totalEventCount > 2) {
                            dayCellLayout.setVisibilityAndTotalEventEmpty(totalEventCount - 2)
                        }
                    }
                }

                // Default colors: a white background gets black text and row colors, and any other
                // color gets white text.
                val backgroundColor = event.color
                dayCellLayout.setColorBackground(backgroundColor)

                if (backgroundColor == Color.WHITE) {
                    dayCellLayout.setTextColor(Color.BLACK)
                    DayCellView.setRowColors(dayCellLayout, Color.BLACK)
                } else {
                    dayCellLayout.setTextColor(Color.WHITE)
                }

                // A matched calendar overrides these colors. A white background stays white and
                // takes the calendar's text color, or black. Any other background switches to the
                // calendar color (white if unset), with the calendar's text color or, failing
                // that, black or white by darkText.
                if (calendarModel != null) {
                    if (backgroundColor == Color.WHITE) {
                        dayCellLayout.setColorBackground(Color.WHITE)
                        DayCellView.setRowColors(
                            dayCellLayout,
                            calendarModel.colorEventText ?: Color.BLACK
                        )
                        dayCellLayout.setTextColor(calendarModel.colorEventText ?: Color.BLACK)
                    } else {
                        dayCellLayout.setColorBackground(calendarModel.colorCalendar ?: Color.WHITE)
                        dayCellLayout.setTextColor(
                            calendarModel.colorEventText ?: if (adapter.darkText) Color.BLACK else Color.WHITE
                        )
                    }
                }

                // Each cell gets its own listener, carrying its event and holder.
                dayCellLayout.setOnClickListener(ClickAction(0, viewHolder, event))

                headerView.addView(dayCellLayout)
            }

        // FOOTER VIEW
        val footerView = binding.footerView as RelativeLayout
        // The adapter records the touch here. onTouch returns false, so the click and long-click
        // listeners still get the gesture after ACTION_DOWN has updated touchY, snappedY and
        // inLowerArea.
        footerView.setOnTouchListener(adapter)
        footerView.setOnClickListener(DayClickTask(viewHolder, adapter, position, 1))
        footerView.setOnLongClickListener(
            DayLongClickListener(
                adapter,
                position,
                1
            )
        )
        // Clearing removes a highlight left from this holder's previous bind.
        footerView.removeAllViews()


        val baseActivity = adapter.context as? BaseCalendarActivity
        if (baseActivity != null) {
            // The block is drawn only in the highlighted column, and only for a touch inside the
            // sections.
            if (position == adapter.highlightedIndex && !adapter.inLowerArea) {
                val view = TextView(baseActivity)
                view.apply {
                    if (adapter.selectedColumn == position) {
                        setBackgroundColor(baseActivity.themeColorModel.commonCalendarColor.currentDayBg)
                    } else {
                        setBackgroundColor(baseActivity.themeColorModel.commonCalendarColor.daysInMonthBg)
                    }
                }

                // The inner view fills the LinearLayout less 2 pixels on each side, so the outer
                // daySelectedBorderColor shows as a 2-pixel frame.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.topMargin = 2
                params.leftMargin = 2
                params.rightMargin = 2
                params.bottomMargin = 2

                view.layoutParams = params

                val layout = LinearLayout(baseActivity)
                // The block is half a slot tall, and its top is snappedY plus totalHeight in
                // footer coordinates; for example, totalHeight 50 and snappedY 150 give a top
                // margin of 200.
                val paramsRlayout = RelativeLayout.LayoutParams(
                    adapter.columnWidth,
                    (adapter.slotHeight / 2).toInt()
                )

                paramsRlayout.topMargin = (adapter.snappedY + adapter.totalHeight).toInt()
                layout.layoutParams = paramsRlayout

                layout.addView(view)

                layout.setBackgroundColor(baseActivity.themeColorModel.commonCalendarColor.daySelectedBorderColor)

                footerView.addView(layout)
            }
        }


            }
            /**
             * Inflates the column layout and looks up the header, then the footer, by id anywhere
             * in its tree. missingId follows the lookup in progress, so the exception names
             * whichever view was not found. The root must be a ConstraintLayout for the binding
             * cast.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_week_cell_container_1, parent, false)
                var missingId = 2131362451
                val headerView = CalendarUtils.findViewByIdDeep(2131362451, view) as RelativeLayout?
                if (headerView != null) {
                    missingId = 2131362465
                    val footerView = CalendarUtils.findViewByIdDeep(2131362465, view) as RelativeLayout?
                    if (footerView != null) {
                        return EventViewHolder2(
                            this, GroupBinding(headerView, view as ConstraintLayout, footerView)
                        )
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            /**
             * Handles only ACTION_DOWN. Below totalHeight the offset snaps down to half slots:
             * totalHeight 50, slotHeight 100 and y 230 give step 3, snappedY 150 and slot 1.5, so
             * inLowerArea is false when there are at least two sections. A y of totalHeight or
             * less sets inLowerArea and keeps the old snappedY. Returning false lets the footer's
             * own click handling go on.
             */
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let { ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                touchY = ev.y
                if (ev.y > totalHeight) {
                    val relativeY = ev.y - totalHeight
                    val halfSlot = slotHeight / 2f
                    val snappedStep = (relativeY / halfSlot).toInt()
                    snappedY = halfSlot * snappedStep

                    val slotIndex = snappedY / slotHeight
                    inLowerArea = slotIndex >= timeSections.size
                } else {
                    inLowerArea = true
                }
            }
        }
        return false
            }

            /**
             * Clears any pending drop target and the drag flag on a MainActivity host, then
             * assigns the constructor values. totalHeight comes from getTopOffset over the same
             * sections the adapter keeps.
             */
            init {
                val baseActivity = context as? MainActivity
                if (baseActivity != null) {
                    baseActivity.pendingDropTarget = null
                    baseActivity.isDragPending = false
                }
                this.context = context
                totalHeight = getTopOffset(context, timeSections)
                this.timeSections = timeSections
                gutter = (context.resources.getDimension(R.dimen.main_day_margin)).toInt()

                this.columnWidth = columnWidth
                extraWidth = quarterHoloFillEnd
                this.dayCount = itemCount

                this.clickCallback = clickCallback
            }
        }
