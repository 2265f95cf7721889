/*
 * Holds one ThemeColorAdapter row, keeping the owning adapter and the ImageTextBinding whose root
 * view becomes the itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ImageTextBinding;

public final class ToolbarViewHolder extends RecyclerView.ViewHolder{

	public final ThemeColorAdapter owner;
	public final ImageTextBinding binding;

	public ToolbarViewHolder(ThemeColorAdapter owner,ImageTextBinding binding){
		super(binding.root);
		this.owner=owner;
		this.binding=binding;
	}

}
