/*
 * Holds one ChoiceListAdapter row; the GroupBinding's container, cast to ConstraintLayout, becomes
 * the itemView, so a container of another type throws ClassCastException here.
 */
package com.veldevex.calendar.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.GroupBinding;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder{

	public final ChoiceListAdapter owner;
	public final GroupBinding binding;

	public ConstraintViewHolder(ChoiceListAdapter owner,GroupBinding binding){
		super((ConstraintLayout) binding.container);
		this.owner=owner;
		this.binding=binding;
	}

}
