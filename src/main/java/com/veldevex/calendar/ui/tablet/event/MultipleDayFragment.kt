/*
 * Shows a month pager on which a multi-day event appears on its own day in full color and on each
 * other added day faded, under a weekday header and a month title. onViewCreated reads display and
 * week settings from PrefsStore and the event and added days from the arguments. It then fills
 * paintEvent, whose keys are week-start times and whose values are that week's event items. The
 * public fields it sets keep their defaults until it has run, and page changes keep position and
 * calendar in step.
 */
package com.veldevex.calendar.ui.tablet.event

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import navigation.navigateBack
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.createevent.multiple_day.MonthPagerAdapter
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.TextSizeOption
import com.veldevex.calendar.databinding.ActivityMultipleDayBinding
import app.prefs.PrefsStore
import calendar.util.CalendarUtils.Companion.moveToStartOfWeek
import app.calendar.util.CalendarUtils.Companion.calendarFromMillis
import app.calendar.util.CalendarUtils.Companion.clearTime
import app.calendar.util.CalendarUtils.Companion.daysBetween
import app.calendar.util.CalendarUtils.Companion.getPanelWidth
import com.veldevex.calendar.utils.app.onClick
import kotlinx.coroutines.flow.MutableSharedFlow
import com.veldevex.calendar.models.EventPosition
import app.calendar.model.FontSizeModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class MultipleDayFragment : BaseCalendarFragment(R.layout.activity_multiple_day) {
    private val binding: ActivityMultipleDayBinding by viewBinding(ActivityMultipleDayBinding::bind)
    private var event: EventModel? = null
    var labelAsTitle: Boolean = false
    var isBlackTitleEvent: Boolean = false
    var isDarkTheme: Boolean = false
    var eventItem: EventPosition? = null
    /**
     * Midnight of the event's start day; set only when an event was passed.
     */
    var dayStartMillis: Long = 0
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Index of the month page shown; it stays -1 until onViewCreated computes it.
     */
    private var position = -1
    var weekEnds: List<Int> = emptyList()
    /**
     * 1-based first day of the week, used for week grouping and for the header labels.
     */
    var startDayOfWeek: Int = 1
    /**
     * Keyed by the start of a week; each list holds one item per added day in that week.
     */
    val paintEvent: HashMap<Long, ArrayList<EventPosition>> = HashMap()
    /**
     * Times of the picked days; after onViewCreated it also holds the event's own day and is
     * sorted.
     */
    val daysAdded: ArrayList<Long> = ArrayList()
    private var settingsStore: PrefsStore? = null
    private var textSize = 0
    private var fontStyle = 0
    private var textStyle: FontSizeModel? = null
    val updateFlow: MutableSharedFlow<Unit?> = MutableSharedFlow()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsStore = PrefsStore(requireContext())

        // Without this argument event stays null, the painting block is skipped and calendar keeps
        // the current time, so the pager opens on this month.
        event = arguments?.getSerializable("KEY_EXTRA_EVENT_MODEL") as? EventModel
        daysAdded.addAll(arguments?.getLongArray("KEY_EXTRA_LIST_DATE_ADDED")?.toList() ?: emptyList())

        val labelFormatSet = settingsStore!!.getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java, EventLabelStyle.Default.value)
        labelAsTitle = labelFormatSet != null && labelFormatSet == EventLabelStyle.LabelOnly.value
        isBlackTitleEvent =
            settingsStore!!.getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, null) ?: false
        startDayOfWeek =
            (settingsStore!!.getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0) + 1

        isDarkTheme = requireContext().isJapan()
        textSize =
            settingsStore?.getValue("KEY_TEXT_SIZE", Int::class.java, null) ?: TextSizeOption.XSmall.ordinal
        fontStyle = settingsStore?.getValue("KEY_FONT_STYLE", Int::class.java, null) ?: 0
        // The stored indexes pick enum entries directly; an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        textStyle = TextSizeOption.values()[textSize].value
        textStyle?.fontStyleValue = FontPreset.values()[fontStyle].fontStyleValue
        textStyle?.fontStyleName = FontPreset.values()[fontStyle].nameFont

        val tempListString =
            settingsStore?.getValue("KEY_LIST_TIME_WEEKEND", String::class.java, null)
        val typeMutable = object : TypeToken<ArrayList<TimeRepeat>>() {}.type

        // Gson returns null when the setting string is missing, which becomes an empty list.
        val listWeekend: ArrayList<TimeRepeat> = Gson().fromJson(tempListString, typeMutable) ?: ArrayList()
        weekEnds = ArrayList(listWeekend.map { it.ordinalEnum })

        event?.apply {
            calendar.timeInMillis = startOrigin

            val weekCalendar = calendarFromMillis(startOrigin)
            clearTime(weekCalendar)
            // Read after clearing the time but before moving to the week start, so it keeps the
            // event's own day.
            dayStartMillis = weekCalendar.timeInMillis
            moveToStartOfWeek(weekCalendar, startDayOfWeek)

            //Generate and add event to map
            val line = daysBetween(weekCalendar.timeInMillis, startOrigin)
            // The template's row is the event day's offset from its week start; its columns are
            // replaced for each added day below.
            eventItem = EventPosition(
                instanceId = instanceID,
                name = name,
                startColumn = 0,
                row = line,
                endColumn = line + 1,
                color = color,
                isAllDayEvent = isAllDay,
                isOverDay = false,
                startDate = null,
            )
            daysAdded.add(dayStartMillis)
            // Sorting before grouping keeps each week's list, and the LinkedHashMap's week order,
            // in date order.
            daysAdded.sort()

            // Groups the added days by the first day of their week
            val mapPositionDaysGroup: LinkedHashMap<Long, ArrayList<Long>> = LinkedHashMap()
            daysAdded.forEach {
                val firstDayCalendar = calendarFromMillis(it)
                moveToStartOfWeek(firstDayCalendar, startDayOfWeek)
                val firstDateOfWeek = firstDayCalendar.timeInMillis
                // Days that share a week start go into one list under that start time.
                mapPositionDaysGroup.getOrPut(firstDateOfWeek) { arrayListOf() }.add(it)
            }

            mapPositionDaysGroup.forEach { (key, valueList) ->
                val eventRanges = paintEvent[key] ?: ArrayList()
                valueList.forEach {
                    // The column is the day's offset in its week; a Tuesday in a week starting on
                    // Sunday gives 2, so the item spans columns 2 to 3.
                    val numDate = daysBetween(key, it)
                    val newEventItem = eventItem?.copy(
                        startColumn = numDate,
                        endColumn = numDate + 1
                    )
                    newEventItem?.apply {
                        // Only the event's own day keeps its full color; every other added day is
                        // faded through withAlpha.
                        if (it != dayStartMillis) color = withAlpha(color)
                    }?.let { currentItem ->
                        eventRanges.add(currentItem)
                    }
                }
                // Items for a week that already had a list are appended to it, since eventRanges
                // started from the stored list.
                paintEvent[key] = eventRanges
            }
        }

        // Pages count months starting from January of this year
        val getFirstYear = 2000
        // For example, March 2025 gives (2025 - 2000) * 12 + 2 = 302, since Calendar.MONTH counts
        // from 0.
        position =
            ((calendar.get(Calendar.YEAR) - getFirstYear) * 12) + calendar.get(Calendar.MONTH)
        val dayOfWeek = startDayOfWeek
        val days = resources.getStringArray(R.array.days_of_the_week)

        (binding.layoutDaysOfWeek.layoutDaysOfWeek as LinearLayout).children
            .filter { it is TextView }
            .forEachIndexed { index, dayView ->
                var weekday = index + dayOfWeek
                // With startDayOfWeek 2, the seventh label gets 6 + 2 = 8, which wraps to 1.
                if (weekday > 7) {
                    weekday -= 7
                }
                // Day 7 is blue only when isJapan holds for the context, day 1 is always red, and
                // the other days use the theme text color.
                val color = if (weekday == 7 && context?.let {
                        it.isJapan()
                    } == true) {
                    ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
                } else if (weekday == 1) {
                    Color.RED
                } else {
                    themeColors.weekdaysBarColor.textColor
                }
                val textView = dayView as TextView
                textView.setTextColor(color)
                // The days_of_the_week array is read at weekday - 1, so it must list seven names
                // starting with day 1.
                textView.text = days[weekday - 1]
            }

        (binding.layoutDaysOfWeek.layoutDaysOfWeek as LinearLayout).children
            .filter { it !is TextView }
            .forEachIndexed { _, dividerView -> dividerView.setBackgroundColor(themeColors.weekdaysBarColor.borderColor) }
        binding.layoutDaysOfWeek.topBorder.setBackgroundColor(themeColors.weekdaysBarColor.borderColor)
        binding.layoutDaysOfWeek.bottomBorder.setBackgroundColor(themeColors.weekdaysBarColor.borderColor)

        val currentLocale: Locale = Locale.getDefault()

        binding.tvTime.text = SimpleDateFormat(
            requireContext().getString(2131952087), currentLocale
        ).format(calendar.time)

        // onScreenSizeChanged recomputes this width when the screen size changes.
        binding.btnComplete.layoutParams.width = getPanelWidth(requireContext(), false)

        binding.viewPager.run {
            adapter = MonthPagerAdapter(childFragmentManager, 1)
            // Opens on the month of the event's start, or on today's month when no event was
            // passed.
            currentItem = position
        }

        binding.ivClose.onClick {
            navigateBack()
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@MultipleDayFragment.position = position
                // The day is set to 1 first so that moving from, say, the 31st into a shorter
                // month does not roll over into the month after.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // Inverts the page formula: page 302 gives year 2000 + 25 = 2025 and month index
                // 2.
                calendar.set(Calendar.YEAR, getFirstYear + position / 12)
                calendar.set(Calendar.MONTH, position % 12)
                binding.tvTime.text = SimpleDateFormat(
                    "yyyy/MM", currentLocale
                ).format(calendar.time)
            }
        })

        // Returns the picked days without the event's own day under the key the editor listens on;
        // closing returns nothing.
        binding.btnComplete.onClick(listenerBlock = ConfirmSelectionClickHandler(this))
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundMain)
        binding.vBackgroundToolbar.setBackgroundColor(themeColors.commonColor.titleBackground)
        binding.ivClose.setColorFilter(themeColors.commonColor.textTittleColor)
        binding.tvMessage.setTextColor(themeColors.commonColor.textTittleColor)
        binding.vDivider.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)

        binding.tvTime.setTextColor(themeColors.commonColor.textColorMain)
        binding.btnComplete.backgroundTintList = ColorStateList.valueOf(themeColors.buttonColor.background)
        binding.btnComplete.setTextColor(themeColors.buttonColor.text)
        binding.layoutDaysOfWeek.apply {
            (layoutDaysOfWeek as LinearLayout).setBackgroundColor(themeColors.weekdaysBarColor.background)
            ctRootDayOfWeek.setBackgroundColor(themeColors.weekdaysBarColor.background)
        }

    }

    override fun onScreenSizeChanged() {
        // Falls back to width 0 when the fragment has no context.
        binding.btnComplete.layoutParams.width = context?.let { getPanelWidth(it, false) } ?: 0
    }

    /**
     * Fades the color of an event item on a day other than the event's own day.
     *
     * @param color Color of the event item.
     * @return The same color with its alpha reduced to 60 percent.
     */
    fun withAlpha(color: Int): Int {
        // For example, a fully opaque color with alpha 255 gets alpha 153.
        return Color.argb(
            (Color.alpha(color) * 0.6f).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    companion object
}
