/*
 * Renders one header cell per day column of a day or week view, showing the day of month, a
 * weekday label coloured by holiday and weekend rules, and an all-day area that can be tapped,
 * double-tapped or long-pressed. updateData builds the per-day title list from a start time and
 * stores the event lists, while changeColumn changes the column count and widths. mPosSelected is
 * shared by the click handler, the highlight in bind, clearSelected and getCurrentDateSelected, so
 * a tap moves the highlight and also fixes the date later read back. bind casts the context to
 * BaseActivity unconditionally, so the adapter needs that activity as its context.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.common.isShowJapanHolidayAndRokuyoDay
import com.veldevex.calendar.common.isToday
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.ItemDayWeekBinding
import com.veldevex.calendar.listener.DoubleClickListener
import com.veldevex.calendar.models.TitleDayOfWeek
import com.veldevex.calendar.models.WeekEvent
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.showScreens
import java.util.Calendar

class DayWeekTitleAdapter(
    context: Context, widthItem: Int, widthPlus: Int, column: Int, weekend: ArrayList<Int>,
    val clickCallBack: SelectedItemCallBack
) :
    RecyclerView.Adapter<DayWeekTitleAdapter.EventViewHolder>() {
    /**
     * One entry per day starting at mStartTime; bind reads it by position only after checking the
     * index is in range.
     */
    private var mTitle = ArrayList<TitleDayOfWeek>()
    private var mWeekend = ArrayList<Int>()

    /**
     * -1 means nothing is selected; getCurrentDateSelected returns null for it.
     */
    private var mPosSelected: Int = -1

    private var mWidthItem = 0
    private var mWidthPlus = 0
    var mJapanHolidayList: List<JapanHolidayEntity> = ArrayList()
        private set
    private var mColumnsCount = -1
    private var mContext: Context? = null

    var mStartTime: Calendar = Calendar.getInstance()
        private set

    /**
     * Event lists indexed by day column; a null slot counts as zero all-day events.
     */
    var mData: Array<ArrayList<WeekEvent>?>? = null
        private set
    private var mMaxCountEvent = 0

    /**
     * When the context is a MainActivity, the unnumbered statement below clears its selected-day
     * state, so a new adapter never starts with a stale selection.
     */
    init {
        mWidthItem = widthItem
        mWidthPlus = widthPlus
        mColumnsCount = column
        mContext = context
        mWeekend = weekend

        (context as? MainActivity)?.apply { selectedDayView = null; isDaySelected = false }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemDayWeekBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    fun changeColumn(widthItem: Int, column: Int, plus: Int) {
        mColumnsCount = column
        mWidthItem = widthItem
        mWidthPlus = plus
        notifyDataSetChanged()
    }

    /**
     * Call this before the first bind so the titles exist; changeColumn alone does not rebuild
     * mTitle.
     */
    fun updateData(
        listJapanHoliday: List<JapanHolidayEntity>?,
        time: Calendar,
        data: Array<ArrayList<WeekEvent>?>,
        weekend: ArrayList<Int>
    ) {
        // A null or empty holiday list keeps the list from the previous call instead of wiping it.
        if (!listJapanHoliday.isNullOrEmpty()) mJapanHolidayList = listJapanHoliday

        mStartTime = time
        mWeekend = weekend
        mTitle.clear()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time.timeInMillis
        // The inclusive range adds mColumnsCount + 1 consecutive days, e.g. 7 columns from Monday
        // gives Monday through the next Monday.
        if (mColumnsCount >= 0)
            for (i in 0..mColumnsCount) {
                mTitle.add(TitleDayOfWeek(calendar.timeInMillis))
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

        mData = data
        // Starting at 4 gives a floor of 4, and minOf gives a ceiling of 12: per-day counts 2, 7
        // and 15 give 15, stored as 12, while counts 1 and 3 give 4.
        var max = 4
        data.forEach {
            val count = it?.count { event -> event.mIsAllDay } ?: 0
            if (count > max) max = count
        }
        mMaxCountEvent = minOf(max, 12)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mColumnsCount
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class EventViewHolder(val binding: ItemDayWeekBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            (mContext as? BaseActivity)?.apply {
                // The today tint applies only with more than one column; in single-day mode today
                // gets the normal background.
                if (position < mTitle.size &&
                    isToday(mTitle[position].mCalendar) && mColumnsCount > 1
                ) {
                    binding.layoutEvents.setBackgroundColor(
                        mThemeColorModel.commonCalendarColor.currentDayBg
                    )
                    binding.bgView.setBackgroundColor(
                        mThemeColorModel.commonCalendarColor.currentDayBg
                    )
                } else {
                    binding.layoutEvents.setBackgroundColor(
                        mThemeColorModel.commonCalendarColor.daysInMonthBg
                    )
                    binding.bgView.setBackgroundColor(
                        mThemeColorModel.commonCalendarColor.daysInMonthBg
                    )
                }

                // The selection colour overrides only layoutEvents, so bgView keeps the today or
                // normal colour underneath.
                if (position == mPosSelected)
                    binding.layoutEvents.setBackgroundColor(
                        mThemeColorModel.commonCalendarColor.daySelectedBorderColor
                    )

                // Returning true consumes the long press so it does not also fire a click; the
                // date passed is mStartTime shifted by this position.
                binding.layoutEvents.setOnLongClickListener {
                    (mContext as? BaseActivity)?.apply {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "CURRENT_SELECTED_CALENDAR_EXTRAS",
                            getCurrentDateSelected(position)
                        )
                        this.showScreens(bundle, ScreenName.CreateEventFromTemplate)
                    }
                    return@setOnLongClickListener true
                }

                binding.layoutEvents.setOnClickListener(object : DoubleClickListener() {
                    override fun onSingleClick(v: View) {
                        // The post defers the update until the current click finishes;
                        // notifyDataSetChanged rebinds every cell so the old highlight clears and
                        // the new one appears.
                        binding.layoutEvents.post {
                            mPosSelected = position
                            notifyDataSetChanged()
                            clickCallBack.onSelected("FROM_ALL_DAY")
                            (mContext as? MainActivity)?.apply {
                                val timeCurrent = Calendar.getInstance()
                                val timeSelected = getCurrentDateSelected(position)
                                // The selected day keeps mStartTime's minutes but takes the
                                // current hour, e.g. a 14:37 tap on a column starting at 00:00
                                // gives 14:00 that day.
                                timeSelected?.set(
                                    Calendar.HOUR_OF_DAY,
                                    timeCurrent.get(Calendar.HOUR_OF_DAY)
                                )
                                selectedCalendar = timeSelected
                                isAllDaySelected = true
                            }
                        }
                    }

                    // Opens the add-event screen flagged as all-day for this column's date, using
                    // the same hour substitution as a single tap.
                    override fun onDoubleClick(v: View) {
                        val timeCurrent = Calendar.getInstance()
                        val timeSelected = getCurrentDateSelected(position)
                        timeSelected?.set(Calendar.HOUR_OF_DAY, timeCurrent.get(Calendar.HOUR_OF_DAY))
                        (mContext as? BaseActivity)?.apply {
                            val bundle = Bundle()
                            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", timeSelected)
                            bundle.putBoolean("CREATE_EVENT_IS_ALL_DAY_EXTRAS", true)
                            bundle.putBoolean("CREATE_EVENT_IS_FROM_WEEK_DAY_EXTRAS", false)
                            this.showScreens(bundle, ScreenName.AddEvent)
                        }
                    }
                })
            }

            val themeColor = (mContext as BaseActivity).mThemeColorModel

            binding.layoutRoot.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
            binding.lineDivider.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)

            // The last column is widened by mWidthPlus, e.g. width 100 and plus 7 give 107, which
            // absorbs leftover width.
            if (position == itemCount - 1) {
                binding.layoutRoot.layoutParams?.apply {
                    width = mWidthItem + mWidthPlus
                }
            } else {
                binding.layoutRoot.layoutParams?.apply {
                    width = mWidthItem
                }
            }

            // In single-day mode the weekday strip is hidden entirely.
            if (mColumnsCount == 1) {
                binding.layoutDayOfWeek.visibility = View.GONE
            } else {
                binding.layoutDayOfWeek.visibility = View.VISIBLE
                binding.layoutDayOfWeek.setBackgroundColor(themeColor.weekdaysBarColor.background)
            }

            if (position < mTitle.size) {
                val week = mTitle[position]
                binding.dayOfMonth.text = week.mDayOfMonth.toString()
                binding.dayOfMonth.setTextColor(themeColor.weekdaysBarColor.textColor)
                binding.dayOfWeek.text = "(" + week.getDayOfWeek(
                    mContext!!
                ) + ")"
                // Priority: a holiday or Sunday is red, Saturday is blue only when the holiday and
                // rokuyo setting is on, any other configured weekend day is red, and other days
                // use the theme text colour.
                if (week.isJapanHoliday(mContext!!, mJapanHolidayList) || week.isSunDay()) {
                    binding.dayOfWeek.setTextColor(Color.RED)
                } else if (week.isSaturday() && mContext!!.isShowJapanHolidayAndRokuyoDay()) {
                    binding.dayOfWeek.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            android.R.color.holo_blue_dark
                        )
                    )
                } else if (week.isWeekend(mWeekend)) {
                    binding.dayOfWeek.setTextColor(Color.RED)
                } else {
                    val activity= mContext as BaseActivity

                    binding.dayOfWeek.setTextColor(activity.mThemeColorModel.weekdaysBarColor.textColor)
                }
            }
        }
    }

    interface SelectedItemCallBack {
        fun onSelected(from: String?)
    }

    /**
     * Resets the selection and rebinds so no cell keeps the selection colour.
     */
    fun clearSelected() {
        mPosSelected = -1
        notifyDataSetChanged()
    }

    /**
     * Builds a new Calendar from mStartTime plus position days, e.g. a start on Monday 09:00 with
     * position 2 gives Wednesday 09:00; any negative position, including the default after
     * clearSelected, yields null.
     */
    fun getCurrentDateSelected(position: Int = mPosSelected): Calendar? {
        if (position < 0) return null

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = mStartTime.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, position)
        return calendar
    }
}
