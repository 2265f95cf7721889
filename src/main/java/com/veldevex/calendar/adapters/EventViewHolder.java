/*
 * Holds one EventAdapter row built from an ItemSwipeEventBinding; getRoot() becomes the itemView
 * and the binding keeps the row's views reachable.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import com.veldevex.calendar.databinding.ItemSwipeEventBinding;

public final class EventViewHolder extends RecyclerView.ViewHolder{

	public final EventAdapter owner;
	public final ItemSwipeEventBinding binding;

	public EventViewHolder(EventAdapter owner, ItemSwipeEventBinding binding){
		super(binding.getRoot());
		this.owner=owner;
		this.binding=binding;
	}

}
