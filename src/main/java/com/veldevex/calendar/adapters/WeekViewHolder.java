/*
 * Holds one EventListAdapter row; the CalendarBinding's container, cast to ConstraintLayout,
 * becomes the itemView, and a container of another type throws ClassCastException.
 */
package com.veldevex.calendar.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.CalendarBinding;

public final class WeekViewHolder extends RecyclerView.ViewHolder{

	public final EventListAdapter owner;
	public final CalendarBinding binding;

	public WeekViewHolder(EventListAdapter owner,CalendarBinding binding){
		super((ConstraintLayout) binding.container);
		this.owner=owner;
		this.binding=binding;
	}

}
