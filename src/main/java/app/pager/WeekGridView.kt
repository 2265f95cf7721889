/*
 * Draws one week row of a month grid: a band of day numbers on top, event bars placed by row and
 * column below it, and a bordered, colored cell for each day. onDraw reads theme colors and sizes
 * from a BaseCalendarActivity context and draws the bars first. It then paints fills and borders
 * with DST_OVER, so they land underneath the bars. Touches go through a GestureDetector to
 * GridGestureListener.
 */
package app.pager

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.calendar.model.FontSizeModel
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.createevent.multiple_day.MonthPageFragment
import com.veldevex.calendar.ui.createevent.multiple_day.WeekRowModel
import com.veldevex.calendar.utils.app.TextSizeOption
import com.veldevex.calendar.utils.app.ThemeColorModel
import java.util.Calendar

class WeekGridView(ctx: Context) : View(ctx, null) {
    private var padding: Float
    private var margin: Float
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cal: Calendar = Calendar.getInstance()
    var monthModel: WeekRowModel = WeekRowModel(cal.get(Calendar.MONTH), emptyList(), emptyList())
    var events: List<Int> = emptyList()
    private var canvas: Canvas? = null
    var listener: MonthPageFragment? = null
    private var colors: ThemeColorModel? = null
    private var todayMillis: Long = 0L
    var selectedMillis: Long = 0L
    private var cellHeight: Float = 0f
    private var gridTop: Float = 0f
    private var settings: FontSizeModel? = null

    var highlightSaturday = false
    var selectable = false
    var darkText = false

    var selectedRow: Int

    private val scale: Float
        get() = this.context.resources.configuration.fontScale

    init {
        this.padding = context.resources.getDimension(R.dimen.padding_small)
        this.margin = context.resources.getDimension(R.dimen.margin_large)
        selectedRow = -1
        // The software layer gives the view an offscreen bitmap, in which the CLEAR and DST_OVER
        // modes below act on this view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        this.canvas = canvas
        (context as? BaseCalendarActivity)?.run {
            colors = themeColorModel
            settings = appTheme

            borderPaint.color = themeColorModel.weekdaysBarColor.borderColor
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = resources.getDimension(R.dimen.padding_small)
            // DST_OVER puts borders and fills beneath anything already drawn, such as the event
            // bars painted earlier in this pass.
            borderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            labelPaint.textSize = resources.getDimension(
                settings?.eventTitleSize ?: TextSizeOption.MediumDefault.sizeModel.eventTitleSize!!
            )
            labelPaint.typeface = Typeface.create(
                Typeface.DEFAULT, settings?.fontStyleValue ?: Typeface.NORMAL
            )

            textPaint.textSize = resources.getDimension(
                settings?.dayTitleSize ?: R.dimen.text_normal
            )
        }


        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val today = Calendar.getInstance()
        CalendarUtils.clearTime(today)
        todayMillis = today.timeInMillis

        // Row height is picked by the title size resource and then scaled: any size not listed,
        // including a missing theme, maps to margin_22. For example, 22 px at font scale 1.5 gives
        // 33 px.
        cellHeight =
            context.resources.getDimension( when(
                settings?.eventTitleSize) {
                    R.dimen.text_small -> {
                        R.dimen.margin_24
                    }
                    R.dimen.text_epic ->{
                        R.dimen.margin_18
                    }
                    R.dimen.text_huge -> {
                        R.dimen.day_cell_short_size
                    }
                    R.dimen.text_big -> {
                        R.dimen.quick_contacts_image_size
                    }
                    else -> {
                        R.dimen.margin_22
                    }
            } ) * scale
        // Events start below the day-number band: the text height plus a margin above and below
        // it.
        gridTop = textPaint.textSize + margin * 2

        for (event in monthModel.listEvent) {
            // With gridTop 50, cellHeight 22, padding 4 and row 2, top is 102 and bottom is 124.
            // With width 700 and margin 8, startColumn 1 and endColumn 3 span x 108 to 292, so
            // endColumn is exclusive.
            val top = gridTop + (cellHeight + padding) * event.row
            val bottom = top + cellHeight
            val left = margin + width / 7f * event.startColumn
            val right = (width / 7f) * event.endColumn - margin
            val bounds: Rect
            val label = event.name
            // All-day events, selectable grids and empty labels get a filled bar with black or
            // white text per darkText; other events draw only their label, in the event color.
            if (event.isAllDayEvent || selectable || label.isEmpty()) {
                eventPaint.color = event.color
                canvas.drawRect(left, top, right, bottom, eventPaint)
                labelPaint.color = if (darkText) Color.BLACK else Color.WHITE
            } else {
                labelPaint.color = event.color
            }

            bounds = Rect()
            labelPaint.getTextBounds(label, 0, label.length, bounds)
            // Centers the label vertically: mid-row plus half the text height, less the part of
            // the bounds that lies below the baseline.
            canvas.drawText(label, left + padding, bottom - cellHeight / 2 + bounds.height() / 2 - bounds.bottom, labelPaint)
            // Clears the rest of the row to the right of the bar, so a label longer than its bar
            // is cut off.
            canvas.drawRect(right, top, this.right * 1f, bottom, clearPaint)
        }
        for ((index, column) in monthModel.listDayInWeek.withIndex()) {
            val day = column.toLong()

            // Integer column edges: a 703 px width gives 100 px cells covering x 0 to 700.
            val left = width / 7 * index
            val right = width / 7 * (index + 1)

            val r = Rect(left, 0, right, height)
            cal.timeInMillis = (monthModel.listDayInWeek[index]).toLong()
            // Today or the selected day gets the current-day color, other days of ownMonth the
            // in-month color, and the rest the out-of-month color; with no theme, fillPaint keeps
            // its last color.
            val color: Int? = if (cal.timeInMillis == todayMillis || cal.timeInMillis == selectedMillis) {
                colors?.commonCalendarColor?.currentDayBg
            } else if (cal.get(Calendar.MONTH) == monthModel.ownMonth) {
                colors?.commonCalendarColor?.daysInMonthBg
            } else {
                colors?.commonCalendarColor?.daysOutMonthBg
            }

            color?.let {
                fillPaint.color = it
            }
            canvas.drawRect(r, borderPaint)
            canvas.drawRect(r, fillPaint)

            textPaint.typeface = Typeface.DEFAULT

            cal.timeInMillis = day

            val boundD = width / 7 * index + margin
            val down = textPaint.textSize
            val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
            // Out-of-month days take priority, then Saturday when highlightSaturday is on, then
            // days listed in events, which hold DAY_OF_WEEK minus one (0 is Sunday, 6 is Saturday)
            // and are drawn in red.
            val textColor: Int? = if (cal.get(Calendar.MONTH) != monthModel.ownMonth) {
                colors?.commonCalendarColor?.textDaysOutMonthColor
            } else if (dayOfWeek == Calendar.SATURDAY && highlightSaturday) {
                ContextCompat.getColor(
                    context,
                    android.R.color.holo_blue_dark
                )
            } else if (events.contains(dayOfWeek - 1)) {
                Color.RED
            } else {
                colors?.commonCalendarColor?.textDaysInMonthColor
            }
            textColor?.let {
                textPaint.color = it
            }
            // The typeface is reset for every cell, so only the day equal to todayMillis, which is
            // midnight from clearTime, is bold.
            if (day == todayMillis) {
                textPaint.typeface = Typeface.DEFAULT_BOLD
            }
            // textPaint has no transfer mode, so day numbers draw over the fills, offset by margin
            // from the cell's left edge, with the baseline at the text size.
            canvas.drawText(
                cal.get(Calendar.DAY_OF_MONTH).toString(),
                boundD.toFloat(),
                down,
                textPaint
            )
        }
    }
    var tappedColumn: Int
    private var gestureDetector: GestureDetector
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always consumes the touch, so the view keeps receiving the rest of each gesture for the
        // detector.
        return true
    }
    init {
        tappedColumn = -1
        val gestureListener: GestureDetector.OnGestureListener = GridGestureListener(this)
        gestureDetector = GestureDetector(ctx, gestureListener)
    }
}
