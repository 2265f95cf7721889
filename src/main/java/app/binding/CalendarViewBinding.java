/*
 * Finds the views of the calendar layout once and keeps them in final fields. The private
 * constructor does every lookup from the given root, and bind is the only way to get an instance.
 * Each call to bind repeats all of the lookups and returns a new object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldevex.calendar.R;

/**
 * Views of layout_calendar_view: the hour column on the left (week label, hour list) and the pager
 * of week/day pages.
 */
public final class CalendarViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout weekdayRow;
    public final TextView monthLabel;
    public final View headerStart;
    public final View headerEnd;
    public final NestedScrollView scrollView;
    public final View footerStart;
    public final RecyclerView timeSectionList;
    public final View footerMiddle;
    public final View footerEnd;
    public final ViewPager pager;
    public final View footerDivider;

    /**
     * The root is cast to ConstraintLayout, so passing any other view type throws
     * ClassCastException. findViewById returns null for an id that is absent under root, and that
     * null is stored unchecked.
     */
    private CalendarViewBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        weekdayRow = root.findViewById(R.id.weekdayRow);
        monthLabel = root.findViewById(R.id.monthLabel);
        headerStart = root.findViewById(R.id.headerStart);
        headerEnd = root.findViewById(R.id.headerEnd);
        scrollView = root.findViewById(R.id.scrollView);
        footerStart = root.findViewById(R.id.footerStart);
        timeSectionList = root.findViewById(R.id.timeSectionList);
        footerMiddle = root.findViewById(R.id.footerMiddle);
        footerEnd = root.findViewById(R.id.footerEnd);
        pager = root.findViewById(R.id.pager);
        footerDivider = root.findViewById(R.id.footerDivider);
    }

    /**
     * This factory exists because the constructor is private. It holds no cache, so binding the
     * same root twice gives two separate objects that share the same views.
     */
    public static CalendarViewBinding bind(View root) {
        return new CalendarViewBinding(root);
    }
}
