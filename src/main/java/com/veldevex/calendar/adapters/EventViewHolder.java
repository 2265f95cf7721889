package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import databinding.EventBinding;

public final class EventViewHolder extends RecyclerView.ViewHolder{

	public final EventAdapter owner;
	public final EventBinding binding;

	/**
	 * The binding root is passed up as itemView; owner points back to EventAdapter.
	 */
	public EventViewHolder(EventAdapter owner, EventBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
