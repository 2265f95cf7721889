/*
 * Holds one EventListAdapter row, keeping the owning adapter and the ImageTextBinding whose root
 * view becomes the row's itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ImageTextBinding;

public final class DayCellViewHolder extends RecyclerView.ViewHolder{

	public final EventListAdapter owner;
	public final ImageTextBinding binding;

	public DayCellViewHolder(EventListAdapter owner,ImageTextBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
