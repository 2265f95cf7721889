package com.veldevex.calendar.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.CalendarHeaderBinding;

public final class ConstraintRowViewHolder extends RecyclerView.ViewHolder{

	public final CalendarListAdapter owner;
	public final CalendarHeaderBinding binding;

	public ConstraintRowViewHolder(CalendarListAdapter owner,CalendarHeaderBinding binding){
		// contentBinding is cast to ConstraintLayout as itemView; a different view type throws
		// ClassCastException during construction.
		super((ConstraintLayout) binding.contentBinding);
		this.owner=owner;
		this.binding=binding;
	}

}
