/*
 * Handles a tap on a calendar grid cell in one of two modes chosen by kind, which decides whether
 * the adapter is cast to DayGridAdapter or to TimeGridAdapter. A primary action reads the cell's
 * date from that adapter at position, packs it into a Bundle and calls
 * CalendarUtils.openScreenOnce for the AddEvent screen, but only when the adapter's context is a
 * BaseCalendarActivity. A secondary action posts a DeferredAction to a view taken from source, so
 * that work runs later from the view's message queue. The caller must pass a source and an adapter
 * whose types match kind, or the casts throw ClassCastException.
 */
package com.veldevex.calendar.adapters;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Calendar;

import app.binding.DayGridBinding;
import app.calendar.util.CalendarUtils;
import app.listeners.DeferredAction;
import com.veldevex.calendar.ui.BaseCalendarActivity;
import com.veldevex.calendar.utils.app.ScreenName;

public final class DayClickTask extends callbacks.ActionCallback{

	/**
	 * source is cast only in onSecondaryAction: to DayGridBinding when kind is 0, otherwise to
	 * EventViewHolder2.
	 */
	public final Object source;
	public final int position, kind;
	public final androidx.recyclerview.widget.RecyclerView.Adapter<?> holder;

	public DayClickTask(Object source, androidx.recyclerview.widget.RecyclerView.Adapter<?> holder, int position, int typeSelector){
		super();
		kind = typeSelector;
		this.source = source;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onPrimaryAction(){
		// kind 0 is the all-day grid, any other value the timed grid
		switch(kind){
			case 0:
				// Only the hour of the current time is used: tapping at 14:35 sets hour 14 on the
				// cell's date and leaves its other fields as the adapter returned them.
				Calendar selectedDateTime = Calendar.getInstance();
				DayGridAdapter gridAdapter = (DayGridAdapter) holder;
				Calendar selectedCalendar = gridAdapter.getDateAt(position);
				// getDateAt may return null; the hour is then skipped and the null date still goes
				// into the bundle.
				if(selectedCalendar != null){
					selectedCalendar.set(Calendar.HOUR_OF_DAY, selectedDateTime.get(Calendar.HOUR_OF_DAY));
				}
				Context gridContext = gridAdapter.getContext();
				// If the context is not a BaseCalendarActivity, parentActivity is null and the tap
				// opens nothing.
				BaseCalendarActivity parentActivity = gridContext instanceof BaseCalendarActivity ? (BaseCalendarActivity) gridContext : null;
				if(parentActivity != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", selectedCalendar);
					bundle.putBoolean("CREATE_EVENT_IS_ALL_DAY_EXTRAS", true);
					bundle.putBoolean("CREATE_EVENT_IS_FROM_WEEK_DAY_EXTRAS", false);
					CalendarUtils.openScreenOnce(parentActivity, bundle, ScreenName.AddEvent);
				}
				break;

			default:
				TimeGridAdapter timeAdapter = (TimeGridAdapter) holder;
				Context timeContext = timeAdapter.getContext();
				BaseCalendarActivity timeParent = timeContext instanceof BaseCalendarActivity ? (BaseCalendarActivity) timeContext : null;
				if(timeParent != null){
					Bundle bundle = new Bundle();
					// Unlike the all-day path, the adapter's date-time is passed unchanged and no
					// all-day flag is put in the bundle.
					bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", timeAdapter.getDateTimeAt(position));
					bundle.putBoolean("CREATE_EVENT_IS_FROM_WEEK_DAY_EXTRAS", true);
					CalendarUtils.openScreenOnce(timeParent, bundle, ScreenName.AddEvent);
				}
				break;
		}
	}

	@Override
	public void onSecondaryAction(){
		switch(kind){
			case 0:
				DayGridAdapter adapter = (DayGridAdapter) holder;
				LinearLayout container = (LinearLayout) ((DayGridBinding) source).weekView;
				// Posting runs the DeferredAction later from the container's queue; the trailing 6
				// here and 7 below are passed to DeferredAction along with the adapter and
				// position.
				container.post(new DeferredAction(adapter, position, 6));
				break;

			default:
				TimeGridAdapter timeGridAdapter = (TimeGridAdapter) holder;
				// The holder's binding container supplies the view whose queue the action is
				// posted to.
				android.view.View outerContainer = ((EventViewHolder2) source).getBinding().container;
				outerContainer.post(new DeferredAction(timeGridAdapter, position, 7));
				break;
		}
	}

}
