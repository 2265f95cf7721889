package com.veldevex.calendar.ui.viewmodel;

import androidx.lifecycle.F_2;
import androidx.lifecycle.ViewModel;

/**
 * liveData and message are separate instances, each created once per view model.
 */
public final class CalendarViewModel extends ViewModel {

    public final F_2 liveData = new F_2();

    public final F_2 message = new F_2();
}
