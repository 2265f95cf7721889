/*
 * Holds one DayGridAdapter row; the DayGridBinding's leftPanel, cast to LinearLayout, becomes the
 * itemView while the whole binding stays reachable.
 */
package com.veldevex.calendar.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.DayGridBinding;

public final class MonthHeaderViewHolder extends RecyclerView.ViewHolder{

	public final DayGridAdapter owner;
	public final DayGridBinding binding;

	public MonthHeaderViewHolder(DayGridAdapter owner,DayGridBinding binding){
		super((LinearLayout) binding.leftPanel);
		this.owner=owner;
		this.binding=binding;
	}

}
