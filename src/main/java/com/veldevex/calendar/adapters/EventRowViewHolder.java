/*
 * Holds one CalendarAdapter row; the DayGridBinding's leftPanel, cast to LinearLayout, becomes the
 * itemView while the whole binding stays reachable.
 */
package com.veldevex.calendar.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.DayGridBinding;

public final class EventRowViewHolder extends RecyclerView.ViewHolder{

	public final CalendarAdapter owner;
	public final DayGridBinding binding;

	public EventRowViewHolder(CalendarAdapter owner,DayGridBinding binding){
		super((LinearLayout) binding.leftPanel);
		this.owner=owner;
		this.binding=binding;
	}

}
