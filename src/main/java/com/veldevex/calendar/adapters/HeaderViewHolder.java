/*
 * Holds one ChoiceListAdapter row, keeping the owning adapter and the ImageTextBinding whose root
 * view becomes the itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ImageTextBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder{

	public final ChoiceListAdapter owner;
	public final ImageTextBinding binding;

	public HeaderViewHolder(ChoiceListAdapter owner,ImageTextBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
