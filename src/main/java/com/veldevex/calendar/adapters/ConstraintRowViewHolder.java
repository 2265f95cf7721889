/*
 * Holds one CalendarListAdapter row, keeping the owning adapter and the CalendarHeaderBinding
 * whose contentBinding view is the itemView.
 */
package com.veldevex.calendar.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.CalendarHeaderBinding;

public final class ConstraintRowViewHolder extends RecyclerView.ViewHolder{

	public final CalendarListAdapter owner;
	public final CalendarHeaderBinding binding;

	public ConstraintRowViewHolder(CalendarListAdapter owner,CalendarHeaderBinding binding){
		// contentBinding, the row's root view, is the itemView.
		super((android.view.View) binding.contentBinding);
		// Both fields are final, so the holder keeps the same adapter and binding for its whole
		// life.
		this.owner=owner;
		this.binding=binding;
	}

}
