/*
 * Feeds a RecyclerView with a flat list of EventModel rows, each one either a date header or an
 * event, with the kind chosen by the row's itemType. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all test itemType the same way, so the holder created for a row is always the
 * one its bind step casts to. updateListEvent replaces the whole list and redraws everything, and
 * getItemCurrentDayPosition scans that list for a header position. Theme colours and calendar
 * colours are applied only when the host activity is a BaseActivity.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.databinding.ItemDateEventBinding
import com.veldevex.calendar.databinding.ItemSearchEventBinding
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.clearTime
import com.veldevex.calendar.utils.app.ListItemType as ItemTypeSearch

import java.util.Calendar

class ListSearchEventAdapter(
    private val iItemOnClick: IEventItemOnClick,
    var mListEvent: MutableList<EventModel>,
    val context: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked with the tapped row's model; only event rows set a click listener, so tapping a date
     * header never reaches it.
     */
    interface IEventItemOnClick {
        fun onEventClickItem(data: EventModel)
    }

    /**
     * The view holders read theme colours and the hour-minute format through this field, while the
     * event colour bar looks up calendars through context.
     */
    var mContext: Activity = context

    /**
     * Any itemType other than the date-header value falls through to EventType, so unknown types
     * are shown as events.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mListEvent[position].itemType == ItemTypeSearch.DateItemType.value) {
            ItemTypeSearch.DateItemType.value
        } else {
            ItemTypeSearch.EventType.value
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the value returned by getItemViewType, so header rows get
        // DateEventViewHolder and all others get EventViewHolder.
        return if (viewType == ItemTypeSearch.DateItemType.value) {
            val binding =
                ItemDateEventBinding.inflate(LayoutInflater.from(context), parent, false)
            DateEventViewHolder(binding)
        } else {
            val binding =
                ItemSearchEventBinding.inflate(LayoutInflater.from(context), parent, false)
            EventViewHolder(binding)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateListEvent(listEvent: MutableList<EventModel>?) {
        if (listEvent == null) {
            mListEvent = ArrayList()
        } else {
            mListEvent = listEvent
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = mListEvent.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because getItemViewType uses the same itemType test; if the two
        // diverge, the cast throws ClassCastException.
        if (mListEvent[position].itemType == ItemTypeSearch.DateItemType.value) {
            (holder as DateEventViewHolder).bindCategoryDate(mListEvent[position])
        } else {
            val data = mListEvent[position]
            (holder as EventViewHolder).bindViewHolder(data)
        }
    }

    /**
     * Walks the list from the end and returns the highest index of a date header whose startOrigin
     * is at or after the cleared current time, or -1 if none matches; for example, with headers at
     * 0, 3 and 7 whose startOrigin values are before, equal to and after that time, the result is
     * 7.
     */
    fun getItemCurrentDayPosition(): Int {
        val cal = Calendar.getInstance()
        cal.clearTime()
        val time = cal.getTimeInMillis()

        val iterators = mListEvent.listIterator(mListEvent.size)
        while (iterators.hasPrevious()) {
            val value = iterators.previous()
            if (time <= value.startOrigin && value.itemType == ItemTypeSearch.DateItemType.value){
                // After previous(), nextIndex() equals the index of the element just returned.
                return  iterators.nextIndex()
            }
        }
        return -1
    }

    inner class DateEventViewHolder(val binding: ItemDateEventBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindCategoryDate(data: EventModel) {

            if (mContext is BaseActivity) {
                val activity = mContext as BaseActivity
                binding.tvDate.setBackgroundColor(activity.mThemeColorModel.commonColor.backgroundTint)
                binding.tvDate.setTextColor(activity.mThemeColorModel.commonColor.textColorTint)
                binding.vLineTop.setBackgroundColor(activity.mThemeColorModel.commonColor.commonDivideLinesColor)
            }

            // The header shows startDate exactly as stored, with no format conversion.
            binding.tvDate.text = data.startDate
        }
    }

    inner class EventViewHolder(val binding: ItemSearchEventBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindViewHolder(data: EventModel) {
            if (mContext is BaseActivity) {
                val activity = mContext as BaseActivity
                binding.layoutItemEvent.setBackgroundColor(activity.mThemeColorModel.commonColor.backgroundMain)

                binding.tvAllDay.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)
                binding.tvStartTime.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)
                binding.tvEndTime.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)

                binding.tvNameEvent.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)
                binding.tvNoteEvent.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)

                binding.vLineBottom.setBackgroundColor(activity.mThemeColorModel.commonColor.commonDivideLinesColor)
            }

            // All-day events show only the all-day label; other events show start and end
            // converted from the event's dateFormat to the device's hour-minute pattern.
            if (data.isAllDay) {
                binding.tvAllDay.visibility = View.VISIBLE
                binding.tvStartTime.visibility = View.GONE
                binding.tvEndTime.visibility = View.GONE
            } else {
                binding.tvAllDay.visibility = View.GONE

                binding.tvStartTime.text = data.startDate.convertFormat(
                    old = data.dateFormat,
                    new = TimeUtils.getHourMinuteFormat(mContext),
                    mContext = mContext
                )

                binding.tvStartTime.visibility = View.VISIBLE
                binding.tvEndTime.text = data.endDate.convertFormat(
                    old = data.dateFormat,
                    new = TimeUtils.getHourMinuteFormat(mContext),
                    mContext = mContext
                )

                binding.tvEndTime.visibility = View.VISIBLE

            }

            // Falls back to black when the host is not a BaseActivity, the calendar ID is unknown,
            // or colorDisplay is null.
            val colorDisplay = if (context is BaseActivity) {
                context.getCalendarByID(data.calendarID)?.colorDisplay
                    ?: Color.BLACK
            } else Color.BLACK

            binding.vColorEvent.setBackgroundColor(colorDisplay)

            // handle note
            if (data.note == null || data.note!!.isEmpty()) {
                binding.tvNoteEvent.visibility = View.GONE
            } else {
                binding.tvNoteEvent.visibility = View.VISIBLE
            }

            binding.tvNameEvent.text = data.name
            binding.tvNoteEvent.text = data.note

            // The listener is set again on each bind so it captures the row currently bound, which
            // matters when holders are recycled.
            binding.layoutItemEvent.setOnClickListener {
                iItemOnClick.onEventClickItem(data)
            }
        }
    }
}
