/*
 * Lists events as rows that can be swiped open to reveal a delete button, with the list sorted
 * through Utils.sortEvents on creation and on every updateEvent. Swipe state lives in a
 * ViewBinderHelper keyed by each row's position as a string, and posOpen mirrors which position is
 * open so rebinding can close the others. Rows of events whose isCanEdit is false are locked
 * against swiping. Row taps and delete taps go out through IEventItemOnClick, except that a row
 * tap while a row is open only closes that row.
 */
package com.veldevex.calendar.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.veldevex.calendar.R
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.databinding.ItemSwipeEventBinding
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseActivity

class ListEventSwipeAdapter(private val iItemOnClick: IEventItemOnClick, private var mListEvent: ArrayList<EventModel>, private var mContext: Activity) :
    RecyclerView.Adapter<ListEventSwipeAdapter.EventViewHolder>() {
    private val viewBinderHelper: ViewBinderHelper = ViewBinderHelper()
    /**
     * Position of the swiped-open row, or -1 when none is open; set and cleared by the swipe
     * listener attached in bindViewHolder.
     */
    var posOpen: Int = -1

    init {
        sort()
    }

    fun updateEvent(listEvent: ArrayList<EventModel>) {
        // Kotlin's != calls equals, and ArrayList equality compares elements in order, so posOpen
        // is kept only when the new list holds equal events in the same order.
        if (mListEvent != listEvent) {
            this.posOpen = -1
        }
        mListEvent = listEvent
        sort()
        notifyDataSetChanged()
    }

    private fun sort() {
        mListEvent = Utils.sortEvents(mListEvent)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemSwipeEventBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return EventViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mListEvent.size
    }


    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // Allows one open row at a time, so opening a row closes any other.
        viewBinderHelper.setOpenOnlyOne(true)
        // Keys are positions, not event identities, so the lock and open state for key "3" belong
        // to whatever event sorts into position 3.
        if (!mListEvent[position].isCanEdit()) {
            viewBinderHelper.lockSwipe(position.toString())
        } else {
            viewBinderHelper.unlockSwipe(position.toString())
        }
        viewBinderHelper.bind(holder.binding.swipeLayout, position.toString())
        // Every row except posOpen is closed at bind time, so after a refresh only the tracked row
        // stays open.
        if (position != posOpen) {
            viewBinderHelper.closeLayout(position.toString())
        }
        val eventData = mListEvent[position]
        holder.bindViewHolder(eventData, position)
    }

    fun applyTheme(binding: ItemSwipeEventBinding) {
        //Apply theme color
        val mActivity = mContext
        // Theme colors are applied only when the context is a BaseActivity; otherwise the layout's
        // own colors stay.
        if (mActivity is BaseActivity) {
            binding.swipeLayout.setBackgroundColor(mActivity.mThemeColorModel.commonColor.backgroundMain)
            binding.layoutItemEvent.setBackgroundColor(mActivity.mThemeColorModel.commonColor.backgroundMain)
            binding.tvAllDay.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.tvStartTime.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.tvEndTime.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.tvNameEvent.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.tvNote.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.tvPlace.setTextColor(mActivity.mThemeColorModel.commonColor.textColorMain)
            binding.vLineBottom.setBackgroundColor(mActivity.mThemeColorModel.commonColor.commonDivideLinesColor)
        }
    }

    inner class EventViewHolder(val binding: ItemSwipeEventBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindViewHolder(data: EventModel, position: Int) {
            applyTheme(binding)
            binding.tvAllDay.text = mContext.resources.getText(R.string.CM01AllDayLabelTitle)
            binding.txtDelete.text = mContext.resources.getText(R.string.CM01DeleteButtonTitle)

            binding.tvWidth.text = data.startDate.convertFormat(data.dateFormat, TimeUtils.getHourMinuteFormat(mContext, true), mContext)

            // INVISIBLE rather than GONE keeps the space of the hidden time views in the layout.
            if (data.isAllDay) {
                binding.tvAllDay.visibility = View.VISIBLE
                binding.tvStartTime.visibility = View.INVISIBLE
                binding.tvEndTime.visibility = View.INVISIBLE
            } else {
                binding.tvAllDay.visibility = View.INVISIBLE
                binding.tvStartTime.text = data.startDate.convertFormat(data.dateFormat, TimeUtils.getHourMinuteFormat(mContext), mContext)
                binding.tvStartTime.visibility = View.VISIBLE

                binding.tvEndTime.text = data.endDate.convertFormat(data.dateFormat, TimeUtils.getHourMinuteFormat(mContext), mContext)
                binding.tvEndTime.visibility = View.VISIBLE
            }
            binding.vColorEvent.setBackgroundColor(data.color)
            binding.tvNameEvent.text = data.name

            // The listener captures the position at bind time; onClosed clears posOpen only if
            // this row was the open one, so closing a different row leaves it alone.
            binding.root.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onClosed(view: SwipeRevealLayout?) {
                    if (position == posOpen) posOpen =
                        -1
                }

                override fun onOpened(view: SwipeRevealLayout?) {
                    posOpen = position
                }

                override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {}
            })
            binding.layoutItemEvent.setOnClickListener {
                // While any row is open, a tap on a row closes that open row instead of opening
                // the event.
                if (posOpen > -1) {
                    viewBinderHelper.closeLayout(posOpen.toString())
                } else {
                    iItemOnClick.onEventClickItem(data)
                }
            }
            val note: String? = data.note
            // Null and empty notes both collapse the note view with GONE.
            if (note.isNullOrEmpty()) {
                binding.tvNote.visibility = View.GONE
            } else {
                binding.tvNote.visibility = View.VISIBLE
                binding.tvNote.text = note
            }
            val location: String? = data.place
            // The place text and its icon are shown or collapsed together.
            if (location.isNullOrEmpty()) {
                binding.tvPlace.visibility = View.GONE
                binding.icLocation.visibility = View.GONE
            } else {
                binding.tvPlace.visibility = View.VISIBLE
                binding.tvPlace.text = location
                binding.icLocation.visibility = View.VISIBLE
            }

            binding.txtDelete.setOnClickListener {
                iItemOnClick.onEventDeleteItem(data)
            }
        }
    }


    interface IEventItemOnClick {
        fun onEventClickItem(data: EventModel)
        fun onEventDeleteItem(data: EventModel)
    }
}
