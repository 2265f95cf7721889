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

import binding.EventBinding
import callbacks.SwipeCallback
import comparators.IndexedComparator
import com.veldevex.calendar.R
import com.veldevex.calendar.common.formatDate
import com.veldevex.calendar.common.getDateTimePattern
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.widgets.CustomSwipeRevealLayout
import swipe.SwipeBinderHelper
import views.ViewLookup

/**
 * Shows events sorted by IndexedComparator(14) in swipe-reveal rows. openPosition is the row left
 * open, with -1 meaning none.
 */
class EventAdapter(
    val listener: EventActionListener,
    mListEvent: ArrayList<EventModel>,
    activity: FragmentActivity
) :
    RecyclerView.Adapter<EventViewHolder>() {

    var events: ArrayList<EventModel> = mListEvent
    val activity: Activity = activity
    val viewBinderHelper = SwipeBinderHelper()
    var openPosition = -1

    init {
        // sortedWith returns a new list, so the caller's list is never reordered. Only the
        // adapter's own copy is sorted.
        events = ArrayList(events.sortedWith(IndexedComparator(14)))
    }

    fun updateEvents(listEvent: ArrayList<EventModel>) {
        // A list that differs by element-wise equality resets openPosition, because its positions
        // may now point at other events. An equal list keeps the open row.
        if (events != listEvent) {
            openPosition = -1
        }
        events = listEvent
        events = ArrayList(listEvent.sortedWith(IndexedComparator(14)))
        // A full refresh is used because sorting can move any row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = events.size

    /**
     * The root must be a CustomSwipeRevealLayout, and it fills both the root and the swipe slots
     * of the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // Bind the event row's child views by id, reporting the first one that is missing
        val view = LayoutInflater.from(activity).inflate(2131558554, parent, false)
        var missingId = 2131362091
        // This child and the one at 2131362545 are only checked for presence; the binding does not
        // keep them.
        if (ViewLookup.findChildViewById(2131362091, view) as ConstraintLayout? != null) {
            missingId = 2131362287
            val iconView = ViewLookup.findChildViewById(2131362287, view) as ImageView?
            if (iconView != null) {
                missingId = 2131362453
                val rightPanel = ViewLookup.findChildViewById(2131362453, view) as ConstraintLayout?
                if (rightPanel != null) {
                    missingId = 2131362545
                    if (ViewLookup.findChildViewById(2131362545, view) as LinearLayout? != null) {
                        val swipe = view as CustomSwipeRevealLayout
                        missingId = 2131362924
                        val allDayLabel = ViewLookup.findChildViewById(2131362924, view) as TextView?
                        if (allDayLabel != null) {
                            missingId = 2131362949
                            val endTime = ViewLookup.findChildViewById(2131362949, view) as TextView?
                            if (endTime != null) {
                                missingId = 2131362974
                                val title = ViewLookup.findChildViewById(2131362974, view) as TextView?
                                if (title != null) {
                                    missingId = 2131362978
                                    val note = ViewLookup.findChildViewById(2131362978, view) as TextView?
                                    if (note != null) {
                                        missingId = 2131363003
                                        val place = ViewLookup.findChildViewById(2131363003, view) as TextView?
                                        if (place != null) {
                                            missingId = 2131363014
                                            val startTime = ViewLookup.findChildViewById(2131363014, view) as TextView?
                                            if (startTime != null) {
                                                missingId = 2131363032
                                                val date = ViewLookup.findChildViewById(2131363032, view) as TextView?
                                                if (date != null) {
                                                    missingId = 2131363043
                                                    val detailLabel = ViewLookup.findChildViewById(2131363043, view) as TextView?
                                                    if (detailLabel != null) {
                                                        missingId = 2131363053
                                                        val colorBar = ViewLookup.findChildViewById(2131363053, view)
                                                        if (colorBar != null) {
                                                            missingId = 2131363063
                                                            val divider = ViewLookup.findChildViewById(2131363063, view)
                                                            if (divider != null) {
                                                                val binding = EventBinding(
                                                                    swipe, iconView, rightPanel, swipe,
                                                                    allDayLabel, endTime, title, note, place,
                                                                    startTime, date, detailLabel, colorBar, divider
                                                                )
                                                                return EventViewHolder(this, binding)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val viewHolder = holder
        viewBinderHelper.openOnlyOne = true
        val calendarModel2 = events[position]
        // Rows whose event is not editable get swipe locked. Every viewBinderHelper call here is
        // keyed by position.toString(), so the lock, bind and close calls must all use the same
        // key.
        if (calendarModel2.isCanEdit) {
            viewBinderHelper.setLockSwipe(false, position.toString())
        } else {
            viewBinderHelper.setLockSwipe(true, position.toString())
        }
        viewBinderHelper.bind(viewHolder.binding.swipe, position.toString())
        // Each rebind closes every row except openPosition, so a recycled holder never shows an
        // earlier row's open state.
        if (position != openPosition) {
            viewBinderHelper.closeLayout(position.toString())
        }
        val event = events[position]
        viewHolder.owner.let {
            val binding1 = viewHolder.binding
            val eventsActivity = it.activity
            // Theme colours are applied only when the activity is a BaseCalendarActivity;
            // otherwise the layout's own colours stay.
            val baseActivity2 = eventsActivity as? BaseCalendarActivity
            if (baseActivity2 != null) {
                binding1.swipe.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.backgroundMain)
                binding1.rightPanel.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.backgroundMain)
                binding1.allDayLabel.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.startTime.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.endTime.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.title.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.note.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.place.setTextColor(baseActivity2.getThemeColorModel().commonColor.textColorMain)
                binding1.divider.setBackgroundColor(baseActivity2.getThemeColorModel().commonColor.commonDivideLinesColor)
            }
            binding1.allDayLabel.text = eventsActivity.resources.getText(R.string.prev_swipe_message)
            val text2 = eventsActivity.resources.getText(R.string.next_swipe_message)
            val detailLabel = binding1.detailLabel
            detailLabel.text = text2
            // The date label and the start/end times format the same dateFormat but with different
            // patterns: flag true here, false below.
            val time = formatDate(
                eventsActivity,
                event.startDate,
                event.dateFormat,
                getDateTimePattern(eventsActivity, true)
            )
            binding1.date.text = time
            val tvAllDay = binding1.allDayLabel
            val tvEndTime = binding1.endTime
            val tvStartTime = binding1.startTime
            // All-day events show the label in place of the times. INVISIBLE rather than GONE
            // keeps the time columns' width, so the rows stay aligned.
            if (event.isAllDay) {
                tvAllDay.visibility = View.VISIBLE
                tvStartTime.visibility = View.INVISIBLE
                tvEndTime.visibility = View.INVISIBLE
            } else {
                tvAllDay.visibility = View.INVISIBLE
                tvStartTime.text = formatDate(
                    eventsActivity, event.startDate, event.dateFormat,
                    getDateTimePattern(eventsActivity, false)
                )
                tvStartTime.visibility = View.VISIBLE
                tvEndTime.text = formatDate(
                    eventsActivity, event.endDate, event.dateFormat,
                    getDateTimePattern(eventsActivity, false)
                )
                tvEndTime.visibility = View.VISIBLE
            }
            binding1.colorBar.setBackgroundColor(event.color)
            binding1.title.text = event.name
            // The swipe callback captures the position this holder is bound to, and each bind
            // replaces it with the new one.
            binding1.root.setSwipeListener(SwipeCallback(position, it, 5))
            // A tap on the row body uses action 0: it closes an open row, or deletes this event
            // when no row is open.
            val eventClickListener = EventClickListener(it, event, 0)
            binding1.rightPanel.setOnClickListener(eventClickListener)

            // A null or empty note or place collapses with GONE so the row shrinks. The place icon
            // is shown or hidden along with the place text.
            if (event.note.isNullOrEmpty()) {
                binding1.note.visibility = View.GONE
            } else {
                binding1.note.visibility = View.VISIBLE
                binding1.note.text = event.note
            }
            if (event.place.isNullOrEmpty()) {
                binding1.place.visibility = View.GONE
                binding1.iconView.visibility = View.GONE
            } else {
                binding1.place.visibility = View.VISIBLE
                binding1.place.text = event.place
                binding1.iconView.visibility = View.VISIBLE
            }
            // Action 1 sends a tap on detailLabel to onEventClick for this event.
            binding1.detailLabel.setOnClickListener(EventClickListener(it, event, 1))
        }
    }

}
