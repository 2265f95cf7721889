/*
 * Holds one EventListAdapter row, keeping the owning adapter and the TextPanelBinding whose root
 * view becomes the itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.TextPanelBinding;

public final class MonthViewHolder extends RecyclerView.ViewHolder{

	public final EventListAdapter owner;
	public final TextPanelBinding binding;

	public MonthViewHolder(EventListAdapter owner,TextPanelBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
