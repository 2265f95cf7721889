/*
 * Holds one TimeSelectorAdapter row; the GroupBinding's container, cast to LinearLayout, becomes
 * the itemView, and a container of another type throws ClassCastException.
 */
package com.veldevex.calendar.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.GroupBinding;

public final class SidebarViewHolder extends RecyclerView.ViewHolder{

	public final TimeSelectorAdapter owner;
	public final GroupBinding binding;

	public SidebarViewHolder(TimeSelectorAdapter owner,GroupBinding binding){
		super((LinearLayout) binding.container);
		this.owner=owner;
		this.binding=binding;
	}

}
