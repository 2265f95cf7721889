/*
 * Forwards both callback actions to the UI thread of host.activity, each wrapping the stored
 * fields in a DelayedEventAction; the two differ only in the last argument, 0 for the primary
 * action and 1 for the secondary.
 */
package com.veldevex.calendar.adapters;

import android.view.View;

public final class DelayedUiTask extends callbacks.ActionCallback{

	public final View view;
	public final String tag;
	public final DayViewHolder2 host;
	public final MonthCalendarAdapter callback;
	public final int position, index;

	public DelayedUiTask(int position, int index, View view, DayViewHolder2 host, MonthCalendarAdapter callback, String tag){
		this.host = host;
		this.callback = callback;
		this.view = view;
		this.position = position;
		this.index = index;
		this.tag = tag;
	}

	@Override
	public void onPrimaryAction(){
		host.activity.runOnUiThread(new DelayedEventAction(callback, view, position, index, host, tag, 0));
    }

	@Override
	public void onSecondaryAction(){
		host.activity.runOnUiThread(new DelayedEventAction(callback, view, position, index, host, tag, 1));
	}

}
