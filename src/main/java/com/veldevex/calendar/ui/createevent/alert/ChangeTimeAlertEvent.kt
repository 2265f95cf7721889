/*
 * Wraps a list of selected alert times as a single value object.
 */
package com.veldevex.calendar.ui.createevent.alert

import com.veldevex.calendar.data.model.TimeRepeat

class ChangeTimeAlertEvent(val listAlertSelected: ArrayList<TimeRepeat>)
