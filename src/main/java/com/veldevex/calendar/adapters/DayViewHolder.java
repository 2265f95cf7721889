/*
 * Holds one ColorAdapter row, keeping the owning adapter and the CardItemBinding whose root view
 * becomes the itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.CardItemBinding;

public final class DayViewHolder extends RecyclerView.ViewHolder{

	public final ColorAdapter owner;
	public final CardItemBinding binding;

	public DayViewHolder(ColorAdapter owner,CardItemBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
