/*
 * Lays out a day or week grid's timed events as absolutely positioned views, one RecyclerView item
 * per day column, and turns taps on the empty grid into a selected date and time. updateData or
 * changeColumn set the column count, widths, hour-row height and event data, then rebuild every
 * item, and bind places each event from pixel offsets along the hour rows. Events that spill past
 * the labelled hours are drawn in the bands above or below them, in half-height slots with a count
 * of hidden extras. onTouch records each ACTION_DOWN position on the selection layer, and the
 * click handlers later read that state through getCurrentDateSelected, so the touch must be
 * recorded before the click fires.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.getMarginTopHourEmpty
import com.veldevex.calendar.databinding.ItemDayWeekEventBinding
import com.veldevex.calendar.listener.DoubleClickListener
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.models.WeekEvent
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.getMarginTopEndTime
import com.veldevex.calendar.utils.app.getMarginTopStartTime
import com.veldevex.calendar.utils.app.isNotScrollHour
import com.veldevex.calendar.utils.app.showScreens
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import com.veldevex.calendar.widgets.EventViewCustom
import java.util.Calendar

/**
 * Each adapter position is one day column, counted from mStartTime, and holds the events in mData
 * at the same index.
 */
class HourDayEventAdapter(
    val context: Context,
    widthItem: Int,
    widthPlus: Int,
    column: Int,
    val listTimeSection: List<TimeLabel>,
    val clickCallBack: DayWeekTitleAdapter.SelectedItemCallBack
) : RecyclerView.Adapter<HourDayEventAdapter.EventViewHolder>(), View.OnTouchListener {
    /**
     * Item count, replaced by the constructor argument, by updateData (forced to 1 in day mode)
     * and by changeColumn.
     */
    private var mColumnsCount = 7
    /**
     * Column index of today, or -1 when none; only chooses the background of the selection
     * highlight.
     */
    var mToDayPos = -1
    private var mStartTime: Calendar = Calendar.getInstance()
    var mCalendarColors: ArrayList<CalendarModel> = arrayListOf()
    /**
     * Pixel height of the band above the first time label; touch y values below it fall into the
     * hour rows.
     */
    private var marginTopHourEmpty = 0
    /**
     * One dp in pixels, used as the gap between stacked events in the margin bands.
     */
    private var spaceEvent = 0
    /**
     * True when the last touch fell outside the labelled hour rows; it hides the highlight and
     * switches getCurrentDateSelected to the band formulas.
     */
    private var isClickHourEmpty = false
    /**
     * Pixel height of one hour row; a half-hour slot is half of it.
     */
    var mHeightItem = 0f
    /**
     * Touch y minus the top band, snapped down to a multiple of half an hour row.
     */
    var mPositionYClicked = 0f
    /**
     * Raw touch y, used only for taps in the top and bottom bands.
     */
    var yOnTouch = 0f
    var mData: Array<ArrayList<WeekEvent>>? = null
    var mWidthItem = 0
    /**
     * Extra width given only to the last column.
     */
    var mWidthPlus = 0
    var mIsBlackTitleEvent = false
    /**
     * Column of the last single tap, or -1 when nothing is selected.
     */
    var mPositionClicked = -1

    init {
        marginTopHourEmpty = getMarginTopHourEmpty(context, listTimeSection)
        spaceEvent = context.resources.getDimension(R.dimen.dp1).toInt()
        mWidthItem = widthItem
        mColumnsCount = column
        mWidthPlus = widthPlus
        (context as? MainActivity)?.apply { selectedDayView = null; isDaySelected = false }
        mPositionClicked = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemDayWeekEventBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    /**
     * Reads the stored preference; a missing or null value counts as false. It is re-read on each
     * updateData and changeColumn, not on each bind.
     */
    private fun isBlackTitleEven(): Boolean {
        val sharedPre = SharedPrefsImpl(context)
        return sharedPre.get(
            "KEY_IS_BLACK_TITLE_EVENT",
            Boolean::class.java,
            false
        ) ?: false
    }

    fun updateData(
        startTime: Calendar,
        data: Array<ArrayList<WeekEvent>>?,
        isDay: Boolean,
        column: Int,
        heightHour: Float
    ) {
        // When isNotScrollHour is false, the row height is cut to whole pixels, e.g. 60.7 becomes
        // 60.
        mHeightItem = if (context.isNotScrollHour(listTimeSection.size)) heightHour else {
            heightHour.toInt().toFloat()
        }
        mColumnsCount = column
        if (context is BaseActivity) {
            // Shares the activity's list by reference, so later changes to it are seen on the next
            // bind.
            mCalendarColors = context.mListCalendarModel
        }
        mStartTime = startTime
        mData = data
        // Day mode always shows a single column, whatever column says.
        if (isDay) mColumnsCount = 1
        mIsBlackTitleEvent = isBlackTitleEven()
        notifyDataSetChanged()
    }

    fun changeColumn(widthItem: Int, column: Int, plus: Int) {
        mColumnsCount = column
        mWidthItem = widthItem
        mWidthPlus = plus
        mIsBlackTitleEvent = isBlackTitleEven()
        // Setting this hides the previous highlight after a resize until the next touch computes a
        // new slot.
        isClickHourEmpty = true
        notifyDataSetChanged()
    }

    override fun getItemCount() = mColumnsCount

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class EventViewHolder(
        val binding: ItemDayWeekEventBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // mutate gives this view its own drawable, so the stroke does not change other views
            // that share the same background resource.
            if (context is BaseActivity) {
                val background = binding.layoutSelected.background?.mutate()
                (background as GradientDrawable).setStroke(
                    context.resources.getDimension(R.dimen.px1).toInt(),
                    context.mThemeColorModel.commonColor.commonDivideLinesColor
                )
            }
        }

        fun bind(position: Int) {
            // Only the last column is widened by mWidthPlus.
            if (position == itemCount - 1) {
                val lp = binding.layoutEvents.layoutParams
                lp?.width = mWidthItem + mWidthPlus
            } else {
                val lp = binding.layoutEvents.layoutParams
                lp?.width = mWidthItem
            }
            // Holders are recycled, so views added by an earlier bind must be removed before
            // adding this column's events.
            binding.layoutEvents.removeAllViews()
            // A missing data array gives an empty column.
            val dataItem: ArrayList<WeekEvent> = mData?.get(position) ?: arrayListOf()
            var isStickyTop = false
            var isStickyBottom = false
            var totalEmptyTop = 0
            var totalEmptyBottom = 0
            // Column-wide values: the largest empty-band counts and whether any event is sticky
            // decide how each band is split between events.
            if (dataItem.size > 0) {
                totalEmptyTop = dataItem.maxOf { it.countEmptyTop }
                totalEmptyBottom = dataItem.maxOf { it.countEmptyBottom }
                isStickyTop = dataItem.count { it.stickyTop == true } >= 1
                isStickyBottom = dataItem.count { it.stickyBottom == true } >= 1
            }
            // Titles are set only on event views wider than 10dp in pixels.
            val maxLineShowText = context.resources.getDimension(R.dimen.dp10)
            dataItem.filter { !it.mIsAllDay }.forEach { e ->
                val calendarModel = mCalendarColors.firstOrNull { it.id == e.mCalendarId }
                val eventView = EventViewCustom(context)
                // Neither count is set, so the event lies inside the hour rows and is placed by
                // its start and end offsets.
                if (e.countEmptyTop == 0 && e.countEmptyBottom == 0) {
                    // Integer sharing of the column, e.g. width 300, mTotalPointPosition 3,
                    // mWidthSize 1 gives 99, and mPositionVertical 2 gives leftMargin 201, leaving
                    // a 1px gap on each side.
                    val width = ((mWidthItem / e.mTotalPointPosition * e.mWidthSize) - 1)
                    val topMargin = e.getHourStart().getMarginTopStartTime(context,
                        listTimeSection,
                        mHeightItem
                    )
                    var heightItem = (e.getHourEnd().getMarginTopEndTime(context,
                        listTimeSection,
                        mHeightItem,
                        e.stickyBottom
                    ) - topMargin - 1).toInt()
                    // An end offset equal to the start offset, or a zero-length event, gets a
                    // quarter-hour height, e.g. 120 / 4 = 30.
                    if (heightItem == -1 || e.startTime == e.endTime) heightItem =
                        (mHeightItem / 4).toInt()
                    val params = RelativeLayout.LayoutParams(width, heightItem)
                    params.topMargin = topMargin.toInt()
                    params.leftMargin = ((mWidthItem / e.mTotalPointPosition) * e.mPositionVertical + 1)
                    eventView.layoutParams = params
                    // Number of text lines that fit in the view's height.
                    val line = heightItem / eventView.getLineHeight()
                    eventView.setMaxLineAndWidth(line, mWidthItem)
                    if (width > maxLineShowText) {
                        eventView.setText(e.title ?: "")
                    }
                } else {
                    // The event reaches into a margin band; each band is split into at most two
                    // slots, and the views below use the full column width less 1px.
                    val avrgHeightEmpty =
                        context.resources.getDimension(R.dimen.margin_hour_empty) - 2
                    val width = mWidthItem - 1
                    // sự kiện start trụ lại 1 ngày
                    if (e.countEmptyTop == 1) {
                        var height = 0f
                        if (isStickyTop) {
                            if (totalEmptyTop > 1) {
                                // The badge counts top-band events not given a slot of their own.
                                eventView.setVisibilityAndTotalEventEmpty(totalEmptyTop - 1)
                            }
                            height = avrgHeightEmpty / 2 - spaceEvent
                        } else {
                            height = if (totalEmptyTop > 1) {
                                avrgHeightEmpty / 2 - spaceEvent
                            } else {
                                avrgHeightEmpty - spaceEvent
                            }
                        }

                        val totalHeight = height.toInt()
                        val params = RelativeLayout.LayoutParams(width, totalHeight)
                        params.topMargin = 2
                        params.leftMargin = 1
                        eventView.layoutParams = params
                        val line = totalHeight / eventView.getLineHeight()
                        eventView.setMaxLineAndWidth(line, mWidthItem)
                        if (width > maxLineShowText) {
                            eventView.setText(e.title ?: "")
                        }
                    }
                    // sự kiện start trụ lại >1 ngày
                    if (!isStickyTop && e.countEmptyTop == 2) {
                        val height: Float = (avrgHeightEmpty / 2 - spaceEvent)
                        val totalHeight = height.toInt()
                        val params = RelativeLayout.LayoutParams(width, totalHeight)
                        params.topMargin = spaceEvent + totalHeight
                        params.leftMargin = 1
                        eventView.layoutParams = params
                        val line = totalHeight / eventView.getLineHeight()
                        eventView.setMaxLineAndWidth(line, mWidthItem)
                        if (width > maxLineShowText) {
                            eventView.setText(e.title ?: "")
                        }
                        if (totalEmptyTop > 2) {
                            eventView.setVisibilityAndTotalEventEmpty(totalEmptyTop - 2)
                        }
                    }
                    // end event trụ lại 1 ngày
                    if (e.countEmptyBottom == 1) {
                        val topMargin = e.getHourEnd().getMarginTopEndTime(context,
                            listTimeSection,
                            mHeightItem,
                            isStickyBottom
                        )
                        // The badge is set while the divisor is chosen; the height is halved when
                        // the band is shared by a sticky event or several bottom events.
                        var height: Float = avrgHeightEmpty / if (isStickyBottom) {
                            if (totalEmptyBottom > 1) {
                                eventView.setVisibilityAndTotalEventEmpty(totalEmptyBottom - 1)
                            }
                            2
                        } else if (totalEmptyBottom > 1) 2 else 1
                        val totalHeight = height.toInt()
                        val params = RelativeLayout.LayoutParams(width, totalHeight)
                        params.topMargin = topMargin.toInt() + 1
                        params.leftMargin = 1
                        eventView.layoutParams = params
                        val line = totalHeight / eventView.getLineHeight()
                        eventView.setMaxLineAndWidth(line, mWidthItem)
                        if (width > maxLineShowText) {
                            eventView.setText(e.title ?: "")
                        }
                    }

                    // end event trụ lại >1 ngày
                    if (!isStickyBottom && e.countEmptyBottom == 2) {
                        val height: Float = avrgHeightEmpty / 2
                        val topMargin = e.getHourEnd().getMarginTopEndTime(context,
                            listTimeSection,
                            mHeightItem,
                            isStickyBottom
                        ) + height + 2
                        val totalHeight = height.toInt()
                        val params = RelativeLayout.LayoutParams(width, totalHeight)
                        params.topMargin = topMargin.toInt()
                        params.leftMargin = 1
                        eventView.layoutParams = params
                        val line = totalHeight / eventView.getLineHeight()
                        eventView.setMaxLineAndWidth(line, mWidthItem)
                        if (width > maxLineShowText) {
                            eventView.setText(e.title ?: "")
                        }
                        if (totalEmptyBottom > 2) {
                            eventView.setVisibilityAndTotalEventEmpty(totalEmptyBottom - 2)
                        }
                    }

                }
                eventView.setColorBackground(e.mColor)
                // A white event color gets black text and border; any other color gets white text.
                if (e.mColor == Color.WHITE) {
                    eventView.setTextColor(Color.BLACK)
                    eventView.setBorderColor(Color.BLACK)
                } else eventView.setTextColor(Color.WHITE)
                // A matching calendar overrides these: white events keep a white fill with the
                // calendar's text color, others take the calendar color and fall back to the
                // stored black-title preference for text.
                if (calendarModel != null) {
                    if (e.mColor == Color.WHITE) {
                        eventView.setColorBackground(Color.WHITE)
                        eventView.setBorderColor(calendarModel.colorEventText ?: Color.BLACK)
                        eventView.setTextColor(calendarModel.colorEventText ?: Color.BLACK)
                    } else {
                        eventView.setColorBackground(calendarModel.colorCalendar ?: Color.WHITE)
                        eventView.setTextColor(
                            calendarModel.colorEventText ?: if (mIsBlackTitleEvent) {
                                Color.BLACK
                            } else Color.WHITE
                        )
                    }
                }
                eventView.setOnClickListener {
                    goToEdit(e)
                }
                binding.layoutEvents.addView(eventView)
            }
            // onTouch returns false, so the click and long-click listeners below still receive the
            // gesture after the touch position is stored.
            binding.layoutSelected.setOnTouchListener(this@HourDayEventAdapter)
            binding.layoutSelected.setOnClickListener(object : DoubleClickListener() {
                override fun onSingleClick(v: View) {
                    // Posting defers the work until after the current event; it records the
                    // column, rebuilds every item so the highlight moves, and stores the tapped
                    // date and time in MainActivity.
                    binding.layoutSelected.post {
                        clickCallBack.onSelected("")
                        mPositionClicked = position
                        notifyDataSetChanged()
                        (context as? MainActivity)?.selectedCalendar =
                            getCurrentDateSelected(position)
                        (context as? MainActivity)?.isAllDaySelected = false
                    }
                }

                // A double tap opens the add-event screen at the tapped date and time, flagged as
                // coming from the week/day view.
                override fun onDoubleClick(v: View) {
                    if (context is BaseActivity) {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "CURRENT_SELECTED_CALENDAR_EXTRAS",
                            getCurrentDateSelected(position)
                        )
                        bundle.putBoolean("CREATE_EVENT_IS_FROM_WEEK_DAY_EXTRAS", true)
                        context.showScreens(bundle, ScreenName.AddEvent)
                    }
                }
            })

            // Returns true so the long press is consumed and opens only the template screen.
            binding.layoutSelected.setOnLongClickListener {
                if (context is BaseActivity) {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "CURRENT_SELECTED_CALENDAR_EXTRAS",
                        getCurrentDateSelected(position)
                    )
                    context.showScreens(bundle, ScreenName.CreateEventFromTemplate)
                }
                true
            }
            // The highlight is rebuilt on each bind and drawn only in the tapped column when the
            // touch landed inside the hour rows.
            binding.layoutSelected.removeAllViews()
            if (context is BaseActivity) {
                if (position == mPositionClicked && !isClickHourEmpty) {
                    val eventView = TextView(context)
                    if (mToDayPos == position) {
                        eventView.setBackgroundColor(context.mThemeColorModel.commonCalendarColor.currentDayBg)
                    } else {
                        eventView.setBackgroundColor(context.mThemeColorModel.commonCalendarColor.daysInMonthBg)
                    }

                    val paramsChild = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    paramsChild.topMargin = 2
                    paramsChild.leftMargin = 2
                    paramsChild.rightMargin = 2
                    paramsChild.bottomMargin = 2
                    eventView.layoutParams = paramsChild
                    val layoutSelected = LinearLayout(context)
                    // A half-hour box at the snapped y plus the top band, e.g. height 120, snapped
                    // y 180 and band 40 give a 60px box at 220.
                    val paramsLayout = RelativeLayout.LayoutParams(mWidthItem, (mHeightItem / 2).toInt())
                    paramsLayout.topMargin = (mPositionYClicked + marginTopHourEmpty).toInt()
                    layoutSelected.layoutParams = paramsLayout
                    layoutSelected.addView(eventView)
                    layoutSelected.setBackgroundColor(context.mThemeColorModel.commonCalendarColor.daySelectedBorderColor)
                    binding.layoutSelected.addView(layoutSelected)
                }
            }
        }

        /**
         * Opens the edit screen for a tapped event; if no event is found, nothing is shown.
         */
        private fun goToEdit(e: WeekEvent) {
            var listEvents: ArrayList<EventModel> = arrayListOf()
            val calendarResolver = CalendarContentResolver(context)
            val isRepeat = e.mRrule.isNullOrBlank()
            // With a non-blank rule, the instances in the event's own time range are loaded and
            // narrowed to the one whose origin start matches; if none matches, the whole list
            // stays and its first entry is used.
            if (!isRepeat) {
                calendarResolver.getInstancesEvent(
                    e.startTime,
                    e.endTime,
                    null,
                    listEvents,
                    e.id.toString()
                )
                listEvents.firstOrNull { model ->
                    model.idEvent == e.id && (model.startOrigin == (e.startTime ?: 0L)
                        || model.startOrigin == e.mStartTimeOrigin)
                }?.let {
                    listEvents = arrayListOf(it)
                }
            } else {
                // Otherwise the event is loaded by id alone.
                calendarResolver.getEventById(e.id.toString())?.let {
                    listEvents.add(it)
                }
            }
            listEvents.firstOrNull()?.let { eventOld ->
                if (context is BaseActivity) {
                    val bundle = Bundle()
                    bundle.putParcelable("OBJECT_EVENT", eventOld)
                    context.showScreens(bundle, ScreenName.EditEvent)
                }
            }
        }
    }


    /**
     * Builds the tapped date and time from the column and the stored touch; returns null when no
     * column is selected.
     */
    fun getCurrentDateSelected(position: Int = mPositionClicked): Calendar? {
        if (position >= 0) {
            val date = Calendar.getInstance()
            // The touch was outside the hour rows, so the hour is read from the top or bottom band
            // in proportion.
            if (isClickHourEmpty) {
                date.timeInMillis = mStartTime.timeInMillis
                date.add(Calendar.DAY_OF_MONTH, position)
                // Top band: e.g. band 80 and first hour 8 give 10px per hour; y 35 gives hour 3,
                // and 35 / 5 = 7 is odd, so 03:30.
                if (yOnTouch < marginTopHourEmpty) {
                    val marginHeight = (marginTopHourEmpty
                            / listTimeSection.first().hour24h).toFloat()
                    date.set(
                        Calendar.HOUR_OF_DAY,
                        (yOnTouch / marginHeight).toInt()
                    )
                    val avagerHeight = marginHeight / 2.0f
                    val m = ((yOnTouch / avagerHeight).toInt() % 2 == 0)
                    date.set(Calendar.MINUTE, if (!m) 30 else 0)
                } else {
                    // Bottom band, which reuses marginTopHourEmpty as its height: band 80 and last
                    // hour 19 give 20px per hour; with 12 rows of 100, y 1315 is 35 past the rows,
                    // giving hour 21, and 35 / 10 = 3 is odd, so 21:30.
                    val marginHeight: Float = (marginTopHourEmpty
                            / (23 - listTimeSection.last().hour24h)).toFloat()

                    val toTalHeightItem = marginTopHourEmpty + mHeightItem * listTimeSection.size
                    val hourBottom = listTimeSection.last().hour24h
                    val startTopClicked = yOnTouch - toTalHeightItem
                    date.set(
                        Calendar.HOUR_OF_DAY,
                        hourBottom + (startTopClicked / marginHeight).toInt() + 1
                    )

                    val avargerHeightItem = marginHeight / 2.0f
                    val h = (startTopClicked / avargerHeightItem).toInt()
                    val m = (h % 2 == 0)
                    date.set(Calendar.MINUTE, if (!m) 30 else 0)
                }
            } else {
                date.timeInMillis = mStartTime.timeInMillis
                date.add(Calendar.DAY_OF_MONTH, position)
                // Hour rows: the snapped y picks the row's label, e.g. height 120 and y 180 give
                // row 1, and 180 / 60 = 3 is odd, so minute 30.
                val timeClicked = listTimeSection[(mPositionYClicked / mHeightItem).toInt()]
                date.set(Calendar.HOUR_OF_DAY, timeClicked.hour24h)
                val avagerHeightItem = mHeightItem / 2.0f
                val m = ((mPositionYClicked / avagerHeightItem).toInt() % 2 == 0)
                date.set(Calendar.MINUTE, if (!m) 30 else 0)
            }
            return date
        } else return null
    }

    /**
     * Handles only ACTION_DOWN, e.g. band 40, row height 120 and y 230 give 190, slot 3 and
     * snapped y 180. A snapped y at or past the last row, or any y within the top band, marks the
     * touch as outside the hour rows. Returning false lets the view's own click handling run.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                yOnTouch = it.y
                if (it.y > marginTopHourEmpty.toFloat()) {
                    val y = it.y - marginTopHourEmpty
                    val avargerHeightItem = mHeightItem / 2.0f

                    // snap the touch position to the start of its half-hour slot
                    val h = (y / avargerHeightItem).toInt()
                    mPositionYClicked = h * avargerHeightItem
                    isClickHourEmpty = (mPositionYClicked / mHeightItem >= listTimeSection.size)
                } else {
                    isClickHourEmpty = true
                }
            }
        }
        return false
    }

    /**
     * Clears the highlight by rebuilding all columns with no selected position.
     */
    fun clearSelected() {
        mPositionClicked = -1
        notifyDataSetChanged()
    }

    fun setToDayPos(pos: Int) {
        mToDayPos = pos
    }
}
