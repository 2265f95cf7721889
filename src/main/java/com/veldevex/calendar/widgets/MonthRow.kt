/*
 * Draws one week of a month grid as a custom view and turns taps on its seven equal columns into
 * listener callbacks. Callers configure it through the chained setters. Each onDraw reloads theme
 * and font settings from the hosting BaseActivity, then draws event bars, then day cells and day
 * numbers. Backgrounds are composited behind the bars using transfer modes. The shared calendar
 * field is reused by the drawing helpers, so they must set it before reading fields from it.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.veldevex.calendar.R
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.models.EventPosition
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.multiple_day.MonthRowAdapter
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.clearTime

import java.util.Calendar

class MonthRow @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet) {

    private var fontSizeModel: FontSizeModel? = null
    private var listener: MonthRowListener? = null
    private var heightEventItem: Float = 0.toFloat()
    private var drawEventTopPoint: Float = 0.toFloat()
    private var canvas: Canvas? = null

    private var themeModel: ThemeColorModel? = null

    private val paintTextDay = Paint(Paint.ANTI_ALIAS_FLAG)

    private val paintDrawBorder = Paint(Paint.ANTI_ALIAS_FLAG)

    private val paintBackground = Paint(Paint.ANTI_ALIAS_FLAG)

    private val paintDrawBackgroundEvent = Paint(Paint.ANTI_ALIAS_FLAG)

    private val paintDrawTitleEvent = Paint(Paint.ANTI_ALIAS_FLAG)

    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val calendar = Calendar.getInstance()

    private var todayTimInMillis: Long = 0

    /**
     * The default model has an empty day list, so nothing is drawn or hit-tested until
     * setWeekRowModel supplies days.
     */
    private var weekRowModel = MonthRowAdapter.WeekRowModel(calendar.get(Calendar.MONTH), emptyList())

    /**
     * Holds zero-based weekday numbers with Sunday as 0, matched against Calendar.DAY_OF_WEEK
     * minus one.
     */
    private var listWeekend = emptyList<Int>()

    private var dateSelected: Long = 0

    private val paddingEvent = context.resources.getDimension(R.dimen.dp1)

    private val marginEvent = context.resources.getDimension(R.dimen.dp2)

    private var indexMonthRow: Int = -1
    private var isShowJapanHolidayAndRokuyoDay: Boolean = false
    private var isLabelSettingAll: Boolean = false
    private var isBlackTitleText: Boolean = false

    private val scale: Float
        get() = context.resources.configuration.fontScale


    init {
        // A software layer gives the view its own bitmap, so the CLEAR and DST_OVER modes below
        // act only on this row's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * None of these setters requests a redraw; new values take effect at the next onDraw.
     */
    fun set(
        isShowJapanHolidayAndRokuyoDay: Boolean,
        isLabelSettingAll: Boolean,
        isBlackTitleText: Boolean
    ): MonthRow {
        this.isShowJapanHolidayAndRokuyoDay = isShowJapanHolidayAndRokuyoDay
        this.isLabelSettingAll = isLabelSettingAll
        this.isBlackTitleText = isBlackTitleText
        return this
    }

    fun setWeekRowModel(model: MonthRowAdapter.WeekRowModel): MonthRow {
        this.weekRowModel = model
        return this
    }

    fun setListWeekend(listWeekend: List<Int>): MonthRow {
        this.listWeekend = listWeekend
        return this
    }

    fun setListener(listener: MonthRowListener?): MonthRow {
        this.listener = listener
        return this
    }

    fun setDateSelected(timeInMillisDay: Long): MonthRow {
        dateSelected = timeInMillisDay
        return this
    }

    fun setIndexMonthRow(index: Int): MonthRow {
        indexMonthRow = index
        return this
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        this.canvas = canvas
        initValues()
        // Events must be drawn first: backgrounds and borders use DST_OVER and land behind the bar
        // pixels already present, while day numbers are drawn normally on top.
        weekRowModel.listEvent.forEach {
            drawEvent(it)
        }
        weekRowModel.listDayInWeek.forEachIndexed { i, dayInLong ->
            drawBackgroundAndBorder(i)
            drawTextDay(i, dayInLong)
        }
    }

    private fun initValues() {
        val activity = context as? BaseActivity

        // When the context is not a BaseActivity, themeModel stays null, the paints keep earlier
        // or default values, and the color getters return null.
        if (activity != null) {
            themeModel = activity.mThemeColorModel

            this.fontSizeModel = activity.mFontSizeModel

            paintDrawBorder.apply {
                color = activity.mThemeColorModel.weekdaysBarColor.borderColor
                style = Paint.Style.STROKE
                strokeWidth = resources.getDimension(R.dimen.dp1)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            }

            paintBackground.apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            }

            paintDrawTitleEvent.apply {
                textSize = resources.getDimension(
                    fontSizeModel?.eventTitleSize ?: TextSizeEnum.MediumDefault.fontSizeModel.eventTitleSize!!
                )
                typeface = Typeface.create(Typeface.DEFAULT,
                    fontSizeModel?.fontStyleValue ?: Typeface.NORMAL)
            }

            paintTextDay.apply {
                textSize = context.resources.getDimension(
                    fontSizeModel?.dayTitleSize ?: R.dimen.dp13
                )
            }
        }

        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        todayTimInMillis = Calendar.getInstance().apply { clearTime() }.timeInMillis

        // The helper's result is used as a dimension resource id and then scaled by the system
        // font scale.
        heightEventItem =
                context.resources.getDimension(
                    Utils.getHeightEventWithTextSize(
                        fontSizeModel?.eventTitleSize ?: R.dimen.sp11
                    )
               ) * scale

        // Event rows start below the day-number text plus two margins.
        drawEventTopPoint = paintTextDay.textSize + (marginEvent * 2)

    }

    /**
     * Draw event any size in grid
     * @param eventPosition Event in week
     */
    private fun drawEvent(eventPosition: EventPosition) {
        // Example: row 1, heightEventItem 30, paddingEvent 1 and drawEventTopPoint 20 give start
        // 51 and bottom 81; width 700, columns 2 to 4 and marginEvent 2 give startX 202 and endX
        // 398.
        val start: Float =
                eventPosition.row * (heightEventItem + paddingEvent) + drawEventTopPoint
        val bottom: Float = start + heightEventItem
        val startX: Float = (width / 7F) * eventPosition.startColumn + marginEvent
        val endX = (width / 7F) * eventPosition.endColumn - marginEvent

        // All-day events, the all-labels setting, or an empty name get a filled bar with black or
        // white text; otherwise only the title is drawn, in the event color.
        if (eventPosition.isAllDayEvent || isLabelSettingAll || eventPosition.name.isEmpty()) {
            paintDrawBackgroundEvent.apply {
                color = eventPosition.color
            }
            canvas?.drawRect(
                startX, start, endX, bottom, paintDrawBackgroundEvent
            )
            paintDrawTitleEvent.apply {
                color = if (isBlackTitleText) Color.BLACK else Color.WHITE
            }
        } else {
            paintDrawTitleEvent.apply {
                color = eventPosition.color
            }
        }

        val bounds = Rect()
        paintDrawTitleEvent.getTextBounds(
            eventPosition.name, 0, eventPosition.name.length, bounds
        )
        // The baseline is chosen so the measured text bounds sit centred vertically inside the
        // bar.
        canvas?.drawText(
            eventPosition.name, startX + paddingEvent,
            bottom - heightEventItem / 2 + bounds.height() / 2 - bounds.bottom, paintDrawTitleEvent
        )
        // Clears the band from the bar's end to the right edge, cutting off title text that
        // overflows the bar.
        canvas?.drawRect(endX.toFloat(), start, right * 1F, bottom, erasePaint)
    }

    /**
     * Draw background day in a row
     * @param index Index of a day in week row
     */
    private fun drawBackgroundAndBorder(index: Int) {
        // Integer division: with width 700 the columns are 100 px wide, and any remainder pixels
        // on the right belong to no cell.
        val left = width / 7 * index
        val right = width / 7 * (index + 1)
        val rect = Rect(left, 0, right, height)
        val dayOfWeekBackgroundColor = getDayOfWeekBackgroundColor(index)
        // A null color leaves the paint's previous color in place.
        dayOfWeekBackgroundColor?.let { paintBackground.color = it }
        // Both rectangles use DST_OVER, so the border and fill end up behind event bars drawn
        // earlier.
        canvas?.drawRect(rect, paintDrawBorder)
        canvas?.drawRect(rect, paintBackground)
    }

    /**
     * Get background color of day by index
     */
    private fun getDayOfWeekBackgroundColor(index: Int): Int? {
        calendar.timeInMillis = weekRowModel.listDayInWeek[index]
        // Today or the selected day get currentDayBg; other days pick the in-month or out-of-month
        // background by comparing the month with ownMonth.
        return if (calendar.timeInMillis != todayTimInMillis && calendar.timeInMillis != dateSelected) {
            if (calendar.get(Calendar.MONTH) == weekRowModel.ownMonth) {
                themeModel?.commonCalendarColor?.daysInMonthBg
            } else {
                themeModel?.commonCalendarColor?.daysOutMonthBg
            }
        } else {
            themeModel?.commonCalendarColor?.currentDayBg
        }
    }

    /**
     * Draw day of month
     * @param index index of a day in week row
     * @param timeInMillis Timestamp of a day
     */
    private fun drawTextDay(index: Int, timeInMillis: Long) {
        // The paint is shared across cells, so the typeface is reset before today's cell switches
        // it to bold.
        paintTextDay.typeface = Typeface.DEFAULT
        calendar.timeInMillis = timeInMillis
        val textX = (width / 7 * index) + marginEvent
        // Using the text size as the baseline places the number just inside the top edge.
        val textY = paintTextDay.textSize
        // getDayOfWeekTextColor reads the month from the shared calendar, so the calendar must
        // already hold this day.
        val dayOfWeekTextColor = getDayOfWeekTextColor(calendar.get(Calendar.DAY_OF_WEEK))
        dayOfWeekTextColor?.let { paintTextDay.color = it }
        if (timeInMillis == todayTimInMillis) {
            paintTextDay.typeface = Typeface.DEFAULT_BOLD
        }
        canvas?.drawText(
            calendar.get(Calendar.DAY_OF_MONTH).toString(), textX, textY, paintTextDay
        )
    }

    /**
     * Get color of text of day
     * @param dayOfWeek Calendar day of week. Ex: 1(SUNDAY), 2(MONDAY) ...
     */
    private fun getDayOfWeekTextColor(dayOfWeek: Int): Int? {
        // Order decides precedence: out-of-month days always get the out-of-month color; Saturday
        // turns blue only with the holiday flag; then listed weekend days are red. For example,
        // Sunday gives DAY_OF_WEEK 1, so listWeekend must contain 0.
        return when {
            calendar.get(Calendar.MONTH) != weekRowModel.ownMonth ->
                themeModel?.commonCalendarColor?.textDaysOutMonthColor
            dayOfWeek == Calendar.SATURDAY && isShowJapanHolidayAndRokuyoDay ->
                ContextCompat.getColor(
                    context,
                    android.R.color.holo_blue_dark
                )
            listWeekend.contains(dayOfWeek - 1) -> Color.RED
            else -> themeModel?.commonCalendarColor?.textDaysInMonthColor
        }
    }

    /**
     * Column of the last single tap; onDoubleTap compares against it.
     */
    private var indexFocused = -1

    /**
     * Gesture detector
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Example: with width 700, a tap at x 250 gives column 2. A column past the list
            // yields a null day.
            val dayOfMonthRowIndex = e.x.toInt() / (width / 7)
            indexFocused = dayOfMonthRowIndex
            val timeInDayLong = weekRowModel.listDayInWeek.getOrNull(indexFocused)
            listener?.onClick(
                indexMonthRow, weekRowModel.listDayInWeek.firstOrNull(), indexFocused, timeInDayLong
            )
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            val focus = e.x.toInt() / (width / 7)
            val timeInDayLong = weekRowModel.listDayInWeek.getOrNull(focus)
            listener?.onLongClick(
                weekRowModel.listDayInWeek.firstOrNull(), focus, timeInDayLong
            )
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val currentIndexFocus = e.x.toInt() / (width / 7)
            val timeInDayLong = weekRowModel.listDayInWeek.getOrNull(currentIndexFocus)
            // Only a double tap on the column already focused by the preceding tap reports
            // onDoubleClick; otherwise it is reported as a plain click.
            if (indexFocused == currentIndexFocus) {
                listener?.onDoubleClick(
                        weekRowModel.listDayInWeek.firstOrNull(), currentIndexFocus, timeInDayLong
                )
            } else {
                listener?.onClick(
                        indexMonthRow, weekRowModel.listDayInWeek.firstOrNull(), currentIndexFocus, timeInDayLong
                )
            }
            return true
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always consuming the event keeps the full gesture stream flowing to the detector.
        return true
    }

    interface MonthRowListener {
        /**
         * Triggered when user click a day
         * @param indexMonthRow Index of month row in all shown month rows
         * @param dayStartWeek Day is started week in Long
         * @param dayOfMonthRowIndex index of a day in week
         * @param timeInMillisDay Timestamp in millisecond of a day
         */
        fun onClick(
                indexMonthRow: Int,
                dayStartWeek: Long?,
                dayOfMonthRowIndex: Int,
                timeInMillisDay: Long?
        )

        /**
         * Triggered when user click and hold a day
         * @param dayStartWeek Day is started week in Long
         * @param dayOfMonthRowIndex index of a day in week
         * @param timeInMillisDay Timestamp in millisecond of a day
         */
        fun onLongClick(dayStartWeek: Long?, dayOfMonthRowIndex: Int, timeInMillisDay: Long?)

        /**
         * Triggered when a day is double tapped after a single tap on the same column; parameters
         * match onLongClick.
         */
        fun onDoubleClick(dayStartWeek: Long?, dayOfMonthRowIndex: Int, timeInMillisDay: Long?)
    }
}
