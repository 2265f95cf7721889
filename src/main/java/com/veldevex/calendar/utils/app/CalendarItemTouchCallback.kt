package com.veldevex.calendar.utils.app

import android.graphics.Color
import androidx.recyclerview.widget.ItemTouchHelper
import app.prefs.PrefsStore
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.adapters.CalendarAdapter
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.data.database.EventColorEntity
import java.util.Collections

class CalendarItemTouchCallback(val adapter: CalendarAdapter) : ItemTouchHelper.Callback() {
	override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
		val dragFlags = 3  // Allow dragging up and down
		// Swipe flags are 0, so swiping is off and onSwiped is never reached.
		return makeMovementFlags(dragFlags, 0)
	}

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

	/** Implements drag-and-drop reordering with group checks */
  override fun onMove(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		target: RecyclerView.ViewHolder
	): Boolean {
		val fromPosition = viewHolder.adapterPosition
		val toPosition = target.adapterPosition

		val draggedItem = adapter.items[fromPosition]
		val targetItem = adapter.items[toPosition]

		// Swaps only items of the same type and account, so no item leaves its group; true is
		// returned either way.
		if (targetItem.itemType == draggedItem.itemType && draggedItem.accountName == targetItem.accountName) {
			Collections.swap(adapter.items, fromPosition, toPosition)
			adapter.notifyItemMoved(fromPosition, toPosition)

		}
		return true
	}

	/** Clears visual changes when dragging is done, and updates the order if it's a calendar group */
	override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
		super.clearView(recyclerView, viewHolder)

		 (adapter.listener as CalendarListFragment).apply {
			activity.let {
				(activity as? BaseCalendarActivity)?.loaded = false
			}
			// The list index becomes the saved order, and only name-calendar rows are persisted. A
			// calendar never edited here gets the label text colour the editor starts with.
			val defaultTextColor = if (PrefsStore(recyclerView.context).getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) == true) Color.BLACK else Color.WHITE
			calendarModels.forEachIndexed { index, calendarModel ->

				if (calendarModel.itemType == CalendarCategoryMode.NameCalendar.getValue()) {
					val collectEventColor = EventColorEntity(calendarModel.id, calendarModel.colorEventText ?: defaultTextColor, index)
					(activity as? BaseCalendarActivity)?.viewModel?.updateEventColor(collectEventColor)
				}
			}
		}
	}
}
