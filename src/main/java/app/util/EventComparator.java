/*
 * Orders list items by a delegate comparator and, only on a tie, by a second key chosen through
 * sortType. Each sortType assumes one element type: 0 to 3 cast to EventEntity, 4 and 5 to
 * CalendarModel, and any other value to CalendarEvent. Mixing types therefore raises
 * ClassCastException. The tie-break values go to b_2.M, with o2's value first for some keys.
 */
package app.util;

import app.calendar.model.CalendarEvent;

import com.veldevex.calendar.models.CalendarModel;
import com.veldevex.calendar.widgetProvider.upcommingevent.EventEntity;

import java.util.Comparator;

public final class EventComparator implements Comparator {
    public final Comparator delegate;
    /**
     * Selects the tie-break key; any value other than 0 to 5 falls to the default case.
     */
    public final int sortType;

    public EventComparator(Comparator delegate, int sortType) {
        this.sortType = sortType;
        this.delegate = delegate;
    }

    // Uses the delegate first; on a tie, falls back to the key selected by sortType.
    @Override
    public int compare(Object o1, Object o2) {
        switch (sortType) {
            case 0: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // A missing event yields a null index, which is passed to M as is.
                    Integer firstIndex = ((EventEntity) o1).event != null ? ((EventEntity) o1).event.getIndexOfCalendar() : null;
                    Integer secondIndex = ((EventEntity) o2).event != null ? ((EventEntity) o2).event.getIndexOfCalendar() : null;
                    return android.support.v4.media.session.b_2.M(firstIndex, secondIndex);
                }
                return compare;
            }
            case 1: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // Holiday flags are passed o2's first and o1's second, the reverse of cases 0,
                    // 4, 5 and the default.
                    return android.support.v4.media.session.b_2.M(Boolean.valueOf(((EventEntity) o2).isHoliday), Boolean.valueOf(((EventEntity) o1).isHoliday));
                }
                return compare;
            }
            case 2: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // All-day flags also go o2 first, and a missing event contributes null.
                    return android.support.v4.media.session.b_2.M(((EventEntity) o2).event != null ? ((EventEntity) o2).event.isAllDay() : null, ((EventEntity) o1).event != null ? ((EventEntity) o1).event.isAllDay() : null);
                }
                return compare;
            }
            case 3: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // Duration is end minus start, with 0 for both bounds when the event is
                    // missing. For end 5000 and start 2000 the value is 3000; o2's duration is
                    // passed first.
                    Long secondDuration = (((EventEntity) o2).event != null ? ((EventEntity) o2).event.getEndOrigin() : 0L) - (((EventEntity) o2).event != null ? ((EventEntity) o2).event.getStartOrigin() : 0L);
                    Long firstDuration = (((EventEntity) o1).event != null ? ((EventEntity) o1).event.getEndOrigin() : 0L) - (((EventEntity) o1).event != null ? ((EventEntity) o1).event.getStartOrigin() : 0L);
                    return android.support.v4.media.session.b_2.M(secondDuration, firstDuration);
                }
                return compare;
            }
            case 4: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // Cases 4 and 5 read CalendarModel fields and pass o1's value first.
                    return android.support.v4.media.session.b_2.M(Integer.valueOf(((CalendarModel) o1).getItemType()), Integer.valueOf(((CalendarModel) o2).getItemType()));
                }
                return compare;
            }
            case 5: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    return android.support.v4.media.session.b_2.M(((CalendarModel) o1).getIndexOder(), ((CalendarModel) o2).getIndexOder());
                }
                return compare;
            }
            default: {
                int compare = delegate.compare(o1, o2);
                if (compare == 0) {
                    // The default case uses CalendarEvent.sortIndex, with o1 first.
                    return android.support.v4.media.session.b_2.M(Integer.valueOf(((CalendarEvent) o1).sortIndex), Integer.valueOf(((CalendarEvent) o2).sortIndex));
                }
                return compare;
            }
        }
    }
}
