/*
 * Holds one CalendarAdapter row whose itemView is the DayGridBinding's leftPanel cast to
 * LinearLayout, with the full binding kept alongside.
 */
package com.veldevex.calendar.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.DayGridBinding;

public final class EventSummaryViewHolder extends RecyclerView.ViewHolder{

	public final CalendarAdapter owner;
	public final DayGridBinding binding;

	public EventSummaryViewHolder(CalendarAdapter owner,DayGridBinding binding){
		super((LinearLayout) binding.leftPanel);
		this.owner=owner;
		this.binding=binding;
	}

}
