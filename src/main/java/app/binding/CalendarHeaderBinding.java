/*
 * Wraps a header view and its close button. The first two constructors discard their root
 * argument, so every constructor ends up storing just two values. bind requires one ImageButton
 * child and then pairs the root with it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevex.calendar.widgets.CalendarViewCustom;
import com.veldevex.calendar.widgets.CustomViewPager;
import app.calendar.util.CalendarUtils;

public final class CalendarHeaderBinding {

    public final Object contentBinding;
    public final View closeButton;

    /**
     * The calendar view is stored in closeButton and the nested binding in contentBinding.
     */
    public CalendarHeaderBinding(ConstraintLayout root, CalendarViewCustom calendarView, CalendarBinding contentBinding) {
        this.closeButton = calendarView;
        this.contentBinding = contentBinding;
    }

    public CalendarHeaderBinding(LinearLayout root, CalendarBinding contentBinding, CustomViewPager pagerBinding) {
        this.contentBinding = contentBinding;
        this.closeButton = pagerBinding;
    }

    /**
     * This is the only two-argument overload, so bind resolves here and passes the root view as
     * contentBinding.
     */
    public CalendarHeaderBinding(View contentBinding, View closeButton) {
        this.contentBinding = contentBinding;
        this.closeButton = closeButton;
    }

    // The root view itself is stored as the first field.
    public static CalendarHeaderBinding bind(View rootView) {
        ImageButton closeButton = (ImageButton) CalendarUtils.findViewByIdDeep(2131362327, rootView);
        if (closeButton == null) {
            String resourceName = rootView.getResources().getResourceName(2131362327);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast runs after the child check, so a missing button is reported first; a root that
        // is not a RelativeLayout then fails with ClassCastException.
        RelativeLayout root = (RelativeLayout) rootView;
        return new CalendarHeaderBinding(root, closeButton);
    }

}
