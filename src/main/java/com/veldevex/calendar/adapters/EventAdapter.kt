/*
 * Lists events as swipeable rows. The adapter keeps its own copy of the events, sorted with an
 * EventComparator built with 14, both at construction and on each updateEvents call.
 * ViewBinderHelper tracks each row's swipe layout by a key made from its position, and
 * openPosition names the one row allowed to stay open; every other row is closed when bound. Rows
 * for events that cannot be edited have swiping locked. Taps on a row and on its delete label go
 * to EventClickListener, which reports back through listener.
 */
package com.veldevex.calendar.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import callbacks.SwipeCallback
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.veldevex.calendar.databinding.ItemSwipeEventBinding
import sorting.EventComparator as IndexedComparator
import com.veldevex.calendar.R
import com.veldevex.calendar.common.getTimeFormat as getDateTimePattern
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity

class EventAdapter(
    val listener: EventActionListener,
    mListEvent: ArrayList<EventModel>,
    activity: FragmentActivity
) :
    RecyclerView.Adapter<EventViewHolder>() {

    /**
     * Holds the sorted copy rather than the list passed in, so sorting leaves the caller's list
     * untouched.
     */
    var events: ArrayList<EventModel> = mListEvent
    val activity: Activity = activity
    val viewBinderHelper = ViewBinderHelper()
    /**
     * -1 means no row is open. A bind of any other position closes that row's swipe layout.
     */
    var openPosition = -1

    init {
        events = ArrayList(events.sortedWith(IndexedComparator(14)))
    }

    fun updateEvents(listEvent: ArrayList<EventModel>) {
        // ArrayList equality compares elements in order against the sorted copy. The same events
        // given in a different order therefore also reset openPosition.
        if (events != listEvent) {
            openPosition = -1
        }
        events = listEvent
        events = ArrayList(listEvent.sortedWith(IndexedComparator(14)))
        // Rebinds every row, which closes all rows except openPosition.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(this, ItemSwipeEventBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val viewHolder = holder
        // Only one swipe layout may be open at a time.
        viewBinderHelper.setOpenOnlyOne(true)
        val calendarModel2 = events[position]
        // Swiping is locked or unlocked per key before bind, so rows of events that cannot be
        // edited cannot be swiped open.
        if (calendarModel2.isCanEdit()) {
            viewBinderHelper.unlockSwipe(position.toString())
        } else {
            viewBinderHelper.lockSwipe(position.toString())
        }
        // Keys are positions as strings. After updateEvents reorders the list, the same key
        // belongs to a different event.
        viewBinderHelper.bind(viewHolder.binding.swipeLayout, position.toString())
        if (position != openPosition) {
            viewBinderHelper.closeLayout(position.toString())
        }
        val event = events[position]
        viewHolder.owner.let {
            val binding1 = viewHolder.binding
            val eventsActivity = it.activity
            val baseActivity2 = eventsActivity as? BaseCalendarActivity
            // Theme colors apply only when the activity is a BaseCalendarActivity; otherwise the
            // layout's own colors stay.
            if (baseActivity2 != null) {
                binding1.swipeLayout.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.backgroundMain)
                binding1.layoutItemEvent.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.backgroundMain)
                binding1.tvAllDay.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.tvStartTime.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.tvEndTime.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.tvNameEvent.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.tvNote.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.tvPlace.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.vLineBottom.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.commonDivideLinesColor)
            }
            binding1.tvAllDay.text = eventsActivity.resources.getText(R.string.CM01AllDayLabelTitle)
            val text2 = eventsActivity.resources.getText(R.string.CM01DeleteButtonTitle)
            val detailLabel = binding1.txtDelete
            detailLabel.text = text2
            // tvWidth gets the start date in the pattern chosen with true. The start and end
            // labels below use the pattern chosen with false.
            val time = event.startDate.reformatDate(
                eventsActivity,
                event.dateFormat,
                getDateTimePattern(eventsActivity, true)
            )
            binding1.tvWidth.text = time
            val tvAllDay = binding1.tvAllDay
            val tvEndTime = binding1.tvEndTime
            val tvStartTime = binding1.tvStartTime
            // INVISIBLE keeps the space of the time labels, so all-day rows keep the same layout
            // as timed ones.
            if (event.isAllDay) {
                tvAllDay.visibility = View.VISIBLE
                tvStartTime.visibility = View.INVISIBLE
                tvEndTime.visibility = View.INVISIBLE
            } else {
                tvAllDay.visibility = View.INVISIBLE
                tvStartTime.text = event.startDate.reformatDate(
                    eventsActivity, event.dateFormat,
                    getDateTimePattern(eventsActivity, false)
                )
                tvStartTime.visibility = View.VISIBLE
                tvEndTime.text = event.endDate.reformatDate(
                    eventsActivity, event.dateFormat,
                    getDateTimePattern(eventsActivity, false)
                )
                tvEndTime.visibility = View.VISIBLE
            }
            binding1.vColorEvent.setBackgroundColor(event.color)
            binding1.tvNameEvent.text = event.name
            binding1.root.setSwipeListener(SwipeCallback(position, it, 5))
            // The row body uses action 0 and the delete label uses action 1; EventClickListener
            // decides what each action does.
            val eventClickListener = EventClickListener(it, event, 0)
            binding1.layoutItemEvent.setOnClickListener(eventClickListener)

            // A null note or place counts the same as an empty one and is removed with GONE. The
            // location icon is removed together with the place.
            if (event.note.isNullOrEmpty()) {
                binding1.tvNote.visibility = View.GONE
            } else {
                binding1.tvNote.visibility = View.VISIBLE
                binding1.tvNote.text = event.note
            }
            if (event.place.isNullOrEmpty()) {
                binding1.tvPlace.visibility = View.GONE
                binding1.icLocation.visibility = View.GONE
            } else {
                binding1.tvPlace.visibility = View.VISIBLE
                binding1.tvPlace.text = event.place
                binding1.icLocation.visibility = View.VISIBLE
            }
            binding1.txtDelete.setOnClickListener(EventClickListener(it, event, 1))
        }
    }

}
