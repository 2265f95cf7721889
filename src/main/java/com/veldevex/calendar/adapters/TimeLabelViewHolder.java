package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GroupBinding;

/**
 * One hour label of the week/day hour column; itemView is the binding's container.
 */
public final class TimeLabelViewHolder extends RecyclerView.ViewHolder{

	public final TimeSelectorAdapter owner;
	public final GroupBinding binding;

	public TimeLabelViewHolder(TimeSelectorAdapter owner, GroupBinding binding){
		super(binding.container);
		this.owner=owner;
		this.binding=binding;
	}

}
