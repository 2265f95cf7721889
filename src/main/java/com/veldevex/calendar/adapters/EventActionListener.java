/*
 * Declares callbacks for clicking and deleting one EventModel.
 */
package com.veldevex.calendar.adapters;

import com.veldevex.calendar.models.EventModel;

public interface EventActionListener{
	void onEventClick(EventModel event);
	void onEventDelete(EventModel event);
}
