/*
 * Formats a Calendar's time of day as text. It gives either a zero-padded 24-hour HH:mm or a
 * 12-hour clock with a locale-specific AM/PM marker. The result depends on is24Hour, style and
 * locale.
 */
package app.util;

import app.integration.MultiFunction;
import app.prefs.PrefsStore;

import com.veldevex.calendar.common.LocaleOption;
import com.veldevex.calendar.data.database.JapanHolidayEntity;
import com.veldevex.calendar.models.EventModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class EventTimeFormatter {

    public PrefsStore settings;
    public int style;
    public boolean isCompact;
    public String timeFormat;
    public String dateFormat;
    public String amText;
    public String pmText;
    public boolean is24Hour;
    public List<JapanHolidayEntity> days;
    public Locale locale;
    public List<EventModel> events;

    public final String formatTime(Calendar calendar) {
        // Field 12 is Calendar.MINUTE; values below 10 get a leading zero, so 5 becomes "05".
        int minute = calendar.get(12);
        String minuteText = (minute < 10) ? "0" + minute : String.valueOf(minute);
        if (is24Hour) {
            // Field 11 is Calendar.HOUR_OF_DAY, padded the same way, giving for example "09:05".
            int hourOfDay = calendar.get(11);
            return ((hourOfDay < 10) ? "0" + hourOfDay : String.valueOf(hourOfDay)) + ":" + minuteText;
        }
        // Field 10 is Calendar.HOUR, from 0 to 11. 0 is shown as 12 and no padding is added, so
        // 00:30 prints as 12:30.
        int hour = calendar.get(10);
        if (hour == 0)
            hour = 12;
        // Field 9 is Calendar.AM_PM and style 1 is Calendar.SHORT, so the marker text comes from
        // the locale.
        String amString = calendar.getDisplayName(9, 1, locale);
        int currentStyle = style;
        MultiFunction lookup = LocaleOption.lookup;
        // Styles 7, 5 and 4 put the AM/PM marker before the time.
        return (currentStyle == 7 || currentStyle == 5 || currentStyle == 4) ? amString + " " + hour + ":" + minuteText : hour + ":" + minuteText + " " + amString;
    }
}
