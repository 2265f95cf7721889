package com.veldevex.calendar.ui.viewmodel;

import android.content.Context;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.veldevex.calendar.models.EventModel;
import java.util.ArrayList;

/**
 * loading and message are separate instances, each created once per view model.
 */
public final class CalendarViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<EventModel>> loading = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<EventModel>> message = new MutableLiveData<>();

    /** Posts the events of [start, end] to loading (the month widget observes it). */
    public final void fetchEventsByRangeAsync(Context context, long start, long end) {
        new EventRangeLoadB(context, start, end, loading).invoke();
    }
}
