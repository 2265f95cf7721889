/*
 * Drives a RecyclerView in one of three modes chosen by viewType: a list of events broken up by
 * date header rows, a list of TimeRepeat choices, or a 31-cell grid of month days that can be
 * checked. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all switch on
 * that mode and cast the four untyped fields to what it expects, so the holder class made in
 * onCreateViewHolder is the one cast back when binding. Theme colours come from a
 * BaseCalendarActivity or a ThemeColorModel. Taps are routed to ClickAction, AdapterClickListener
 * or ItemClickHandler objects that receive this adapter and the bound item or position, and
 * getCheckedPositions turns the day flags into day numbers.
 */
package com.veldevex.calendar.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CalendarBinding
import app.binding.CalendarHeaderBinding
import app.binding.ImageTextBinding
import app.binding.TextPanelBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.common.getTimeFormat
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatDayViewHolder
import com.veldevex.calendar.utils.app.ListItemType
import com.veldevex.calendar.utils.app.ThemeColorModel
import androidx.core.content.ContextCompat as ColorCompat
import app.calendar.model.WeakReferenceList
import app.calendar.util.CalendarUtils

/**
 * viewType decides what the untyped fields hold. For 0, context is the item listener, dataSource the
 * event list, and activity and checkedFlags both the FragmentActivity. For 1, checkedFlags is the
 * TimeRepeat list, context a Context and dataSource a ThemeColorModel. Otherwise checkedFlags
 * holds day booleans, dataSource a WeakReferenceList and context a BaseCalendarActivity.
 */
class EventListAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the mode-0 constructor fills these; for other modes the caller must set them after
     * EventListAdapter(viewType), because a null or wrongly typed value makes the casts in
     * getItemCount, onBindViewHolder and onCreateViewHolder throw.
     */
    var context: Any? = null
    var dataSource: Any? = null
    var activity: Any? = null
    var checkedFlags: Any? = null
    /** Day grid: told how many days are checked after each tap. */
    var onSelectionChanged: ((Int) -> Unit)? = null

    constructor(iItemOnClick: Any, dataSource: ArrayList<*>, activity: FragmentActivity) :
            this(0) {
        this.context = iItemOnClick
        this.dataSource = dataSource
        this.activity = activity
        checkedFlags = activity
    }

    // 1-based positions of the checked entries
    fun getCheckedPositions(): ArrayList<Int> {
        val positions = ArrayList<Int>()
        // Reads checkedFlags as day booleans, so it works only in the day-grid mode; in mode 0
        // checkedFlags is the activity and this cast throws. Example: flags [false, true, false,
        // true] give [2, 4], and an all-false or empty list gives an empty result.
        val flags = checkedFlags as java.util.ArrayList<Boolean>
        for ((index, checked) in flags.withIndex()) {
            if (checked) {
                positions.add(index + 1)
            }
        }
        return positions
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                (dataSource as List<EventModel>).size
            }
            // Mode 1 counts the TimeRepeat list held in checkedFlags, not dataSource.
            1 -> {
                (checkedFlags as java.util.ArrayList<TimeRepeat>).size
            }
            else -> {
                // The count below is fixed at 31 whatever the flags hold, so onBindViewHolder
                // reads checkedFlags at indexes 0 to 30 and needs at least 31 entries.
                dataSource as WeakReferenceList
                // one cell per day of the month
                31
            }
        }
    }

    /**
     * Only mode 0 has more than one row type: date rows keep DateItemType.value and every other
     * itemType collapses to EventType.value, so onCreateViewHolder sees just these two. Other
     * modes return the default type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0 -> {
                when ((dataSource as List<EventModel>)[position].itemType) {
                    ListItemType.DateItemType.value -> {
                        ListItemType.DateItemType.value
                    }
                    else -> {
                        ListItemType.EventType.value
                    }
                }
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // Branches on the item's own type, which agrees with getItemViewType, so the
                // holder created for this position is the one cast here: MonthViewHolder for date
                // rows, WeekViewHolder otherwise.
                when ((dataSource as List<EventModel>)[position].itemType) {
                    ListItemType.DateItemType.value -> {
                        val h1 = holder as MonthViewHolder
                        val eventModel = (dataSource as List<EventModel>)[position]
                        // Theme colours apply only when the activity is a BaseCalendarActivity, otherwise
                        // the layout's own colours remain.
                        val activity = h1.owner.checkedFlags as Activity?
                        var themeColor: BaseCalendarActivity? = null
                        if (activity is BaseCalendarActivity) {
                            themeColor = activity
                        }
                        val binding = h1.binding
                        themeColor?.apply {
                            binding.textView.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
                            binding.textView.setTextColor(themeColorModel.commonColor.textColorTint)
                            binding.dividerView.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                        }
                        // Date header rows show startDate as stored, without reformatting.
                        binding.textView.text = eventModel.startDate
                    }
                    else -> {
                        val h1 = holder as WeekViewHolder
                        val eventModel = (dataSource as List<EventModel>)[position]
                        val binding = h1.binding
                        val activity = h1.owner.checkedFlags as Activity?
                        var themeColor: BaseCalendarActivity? = null
                        if (activity is BaseCalendarActivity) {
                            themeColor = activity
                        }
                        themeColor?.apply {
                            binding.header.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
                            binding.titleText.setTextColor(themeColorModel.commonColor.textColorMain)
                            (binding.todayText as TextView).setTextColor(themeColorModel.commonColor.textColorMain)
                            binding.weekdayText.setTextColor(themeColorModel.commonColor.textColorMain)
                            binding.dateText.setTextColor(themeColorModel.commonColor.textColorMain)
                            binding.noteText.setTextColor(themeColorModel.commonColor.textColorMain)
                            binding.footerView.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                        }
                        // All-day events show the title view and hide both time views; timed
                        // events do the reverse and fill the two time views with the start and end
                        // times.
                        if (eventModel.isAllDay) {
                            binding.titleText.visibility = View.VISIBLE
                            binding.todayText.visibility = View.GONE
                            binding.weekdayText.visibility = View.GONE
                        } else {
                            binding.titleText.visibility = View.GONE
                            val startDate = eventModel.startDate
                            val dateFormat = eventModel.dateFormat
                            // This cast is non-null, so a timed event throws if checkedFlags is
                            // null, while the theme lookup above accepts null.
                            val ownerActivity = h1.owner.checkedFlags as Activity
                            val timeFormat = getTimeFormat(ownerActivity, false)
                            val startTime = startDate.reformatDate(
                                ownerActivity,
                                dateFormat,
                                timeFormat
                            )
                            (binding.todayText as TextView).text = startTime
                            binding.todayText.visibility = View.VISIBLE
                            val endDate = eventModel.endDate
                            // The end time uses the same dateFormat field as the start, so both
                            // dates must be stored in that one format.
                            val endDateFormat = eventModel.dateFormat
                            val endTimeFormat = getTimeFormat(ownerActivity, false)
                            val endTime = endDate.reformatDate(
                                ownerActivity,
                                endDateFormat,
                                endTimeFormat
                            )
                            binding.weekdayText.text = endTime
                            binding.weekdayText.visibility = View.VISIBLE
                        }
                        // The bar colour comes from the calendar matching this event's calendarID.
                        // It falls back to black when the activity is not a BaseCalendarActivity or no
                        // colour is found.
                        val eventTypeColor =
                            (h1.owner.activity as Activity?).let { it as? BaseCalendarActivity }
                                ?.findCalendarById(eventModel.calendarID)?.colorDisplay ?: Color.BLACK
                        binding.monthView.setBackgroundColor(eventTypeColor)
                        val note = eventModel.note
                        // A null or empty note hides the note view so the row keeps no blank
                        // space; the text is still set below.
                        if (note.isNullOrEmpty()) {
                            binding.noteText.visibility = View.GONE
                        } else {
                            binding.noteText.visibility = View.VISIBLE
                        }
                        binding.dateText.text = eventModel.name
                        binding.noteText.text = eventModel.note
                        // A new ClickAction with mode 1 and the bound EventModel is set on the
                        // header at each bind, so a recycled row reports the event it now shows.
                        val listener = ClickAction(1, h1.owner, eventModel)
                        binding.header.setOnClickListener(listener)
                    }
                }
            }
            // Mode 1 rows come from the TimeRepeat list in checkedFlags; the check image follows
            // isSelect, and the ThemeColorModel in dataSource sets the colours.
            1 -> {
                val h1 = holder as DayCellViewHolder
                val repeatObj = (checkedFlags as java.util.ArrayList<TimeRepeat>)[position]
                val binding = h1.binding
                binding.imageView.visibility =
                    if (repeatObj.isSelect) View.VISIBLE else View.GONE
                val text = repeatObj.timeString
                binding.labelText.text = text
                h1.itemView.isClickable = repeatObj.isCanSelectAble
                val owner = h1.owner
                val ownerContext = owner.context as Context
                val colorRes =
                    if (repeatObj.isCanSelectAble) R.color.repeat_label_normal_text_color else R.color.repeat_label_disable_text_color
                binding.labelText.setTextColor(
                    ColorCompat.getColor(
                        ownerContext,
                        colorRes
                    )
                )
                (owner.dataSource as ThemeColorModel).apply {
                    binding.contentLayout.setBackgroundColor(commonColor.backgroundMain)
                    binding.dividerView.setBackgroundColor(commonColor.commonDivideLinesColor)
                    binding.labelText.setTextColor(commonColor.textColorMain)
                    binding.imageView.setColorFilter(commonColor.buttonAndIconBg)
                }

                // The mode-3 listener receives the TimeRepeat, this adapter and the position bound
                // now.
                h1.itemView.setOnClickListener(
                    AdapterClickListener(
                        repeatObj,
                        this,
                        position,
                        3,
                    )
                )
            }
            else -> {
                // This mode requires context to be a BaseCalendarActivity, otherwise the cast throws.
                val h1 = holder as RepeatDayViewHolder
                (h1.adapter.context as BaseCalendarActivity).themeColorModel.apply {
                    val textView = h1.binding.closeButton as TextView
                    textView.setTextColor(commonColor.textColorMain)
                    // Checked days get the current-day background and unchecked ones the main
                    // background, so the flags decide which cells are highlighted.
                    if ((h1.adapter.checkedFlags as java.util.ArrayList<Boolean>)[position]) {
                        textView.setBackgroundColor(commonCalendarColor.currentDayBg)
                    } else {
                        textView.setBackgroundColor(commonColor.backgroundMain)
                    }
                    // Cells are numbered from 1: position 0 shows "1" and position 30 shows "31".
                    textView.text = position.plus(1).toString()
                    // Each bind attaches an ItemClickHandler with this adapter, the cell's
                    // position and mode 1.
                    h1.itemView.setOnClickListener(
                        ItemClickHandler(
                            this@EventListAdapter,
                            position,
                            1,
                        ),
                    )
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's mode; the viewType parameter matters only in mode 0, where it
        // chooses between the date and event layouts.
        when (this.viewType) {
            0 -> {
                // id of the first required view that is missing
                var missingId = R.id.divide_lines
                // Date rows inflate the month header, and a TextPanelBinding needs text_view and
                // divide_lines. If text_view is found but divide_lines is not, missingId keeps its
                // initial divide_lines value for the message.
                if (viewType == ListItemType.DateItemType.value) {
                    val view =
                        LayoutInflater.from(activity as Activity).inflate(
                            R.layout.holder_list_header_month,
                            parent,
                            false
                        )
                    val textView = CalendarUtils.findViewByIdDeep(R.id.text_view, view) as TextView?
                    if (textView != null) {
                        val divider = CalendarUtils.findViewByIdDeep(R.id.divide_lines, view)
                        if (divider != null) {
                            val group = TextPanelBinding(
                                view as ConstraintLayout,
                                textView,
                                divider
                            )
                            return MonthViewHolder(this, group)
                        }
                    } else {
                        missingId = R.id.text_view
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(missingId)
                        )
                    )
                }
                // Every other type inflates the week layout, whose root must be a ConstraintLayout
                // or the cast below throws.
                val view =
                    LayoutInflater.from(activity as Activity).inflate(
                        R.layout.holder_list_header_week,
                        parent,
                        false
                    )
                val layout = view as ConstraintLayout
                // Required views are checked in a fixed order: title_text, text_view, today_text,
                // weekday_text, date_text, note_text, month_view, divide_lines_top, divide_lines.
                // The first one absent sets missingId; a layout lacking both note_text and
                // month_view reports note_text.
                val titleText = CalendarUtils.findViewByIdDeep(R.id.title_text, view) as TextView?
                if (titleText != null) {
                    if ((CalendarUtils.findViewByIdDeep(R.id.text_view, view) as TextView?) != null) {
                        val todayText = CalendarUtils.findViewByIdDeep(R.id.today_text, view) as TextView?
                        if (todayText != null) {
                            val weekdayText =
                                CalendarUtils.findViewByIdDeep(R.id.weekday_text, view) as TextView?
                            if (weekdayText != null) {
                                val dateText =
                                    CalendarUtils.findViewByIdDeep(R.id.date_text, view) as TextView?
                                if (dateText != null) {
                                    val noteText =
                                        CalendarUtils.findViewByIdDeep(R.id.note_text, view) as TextView?
                                    if (noteText != null) {
                                        val monthView =
                                            CalendarUtils.findViewByIdDeep(R.id.month_view, view)
                                        if (monthView != null) {
                                            val topDivider =
                                                CalendarUtils.findViewByIdDeep(R.id.divide_lines_top, view)
                                            if (topDivider != null) {
                                                // If only divide_lines is absent, no else branch
                                                // runs and the initial missingId names it.
                                                val divider =
                                                    CalendarUtils.findViewByIdDeep(R.id.divide_lines, view)
                                                if (divider != null) {
                                                    return WeekViewHolder(
                                                        this, CalendarBinding(
                                                            layout,
                                                            layout,
                                                            titleText,
                                                            todayText,
                                                            weekdayText,
                                                            dateText,
                                                            noteText,
                                                            monthView,
                                                            topDivider,
                                                            divider
                                                        )
                                                    )
                                                }
                                            } else {
                                                missingId = R.id.divide_lines_top
                                            }
                                        } else {
                                            missingId = R.id.month_view
                                        }
                                    } else {
                                        missingId = R.id.note_text
                                    }
                                } else {
                                    missingId = R.id.date_text
                                }
                            } else {
                                missingId = R.id.weekday_text
                            }
                        } else {
                            missingId = R.id.today_text
                        }
                    } else {
                        missingId = R.id.text_view
                    }
                } else {
                    missingId = R.id.title_text
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(missingId)
                    )
                )
            }
            1 -> {
                // Mode 1 inflates through context, which must be a Context here.
                val binding = ImageTextBinding.inflate(LayoutInflater.from(context as Context), parent)
                return DayCellViewHolder(this, binding)
            }

            else -> {
                // The root must be a RelativeLayout and closeButton a TextView; without
                // closeButton the elvis branch throws with that resource name.
                val view =
                    LayoutInflater.from(context as Context).inflate(
                        R.layout.create_event_repeat_day_header,
                        parent,
                        false
                    )
                return (CalendarUtils.findViewByIdDeep(R.id.closeButton, view) as TextView?)?.let {
                    RepeatDayViewHolder(
                        this,
                        CalendarHeaderBinding(view as RelativeLayout, it)
                    )
                } ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.closeButton)
                    )
                )
            }
        }
    }
}
