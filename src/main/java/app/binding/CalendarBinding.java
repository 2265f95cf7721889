/*
 * Holds direct references to the views of a calendar screen. The static bind looks up a fixed list
 * of child ids under a root. If every lookup succeeds, it builds an instance through the
 * ten-argument constructor that starts with two ImageViews. Otherwise it throws, naming the id
 * that was absent. The other two constructors fill the same ten final fields from differently
 * typed argument lists, which is why most fields are declared as plain View.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar.util.CalendarUtils;

public final class CalendarBinding {

    /**
     * Declared as View rather than a concrete widget so that each constructor can put a different
     * widget class in the same slot; callers must cast before using widget-specific methods.
     */
    public final View monthView;
    public final ViewGroup container;
    public final View header;
    public final TextView titleText;
    public final TextView weekdayText;
    public final TextView dateText;
    public final TextView noteText;
    public final View todayText;
    public final View footerView;
    public final View footerText;

    /**
     * Each argument goes to the field of the same name except root, which becomes container; here
     * header is a ConstraintLayout.
     */
    public CalendarBinding(ConstraintLayout root, ConstraintLayout header, TextView titleText, TextView weekdayText, TextView dateText, TextView noteText, TextView todayText, View monthView, View footerView, View footerText) {
        this.container = root;
        this.header = header;
        this.titleText = titleText;
        this.weekdayText = weekdayText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.todayText = todayText;
        this.monthView = monthView;
        this.footerView = footerView;
        this.footerText = footerText;
    }

    /**
     * Assigns strictly by name, so in this overload container and header are LinearLayouts and
     * footerView is a TextView.
     */
    public CalendarBinding(View monthView, LinearLayout container, LinearLayout header, TextView titleText, TextView weekdayText, TextView dateText, TextView noteText, TextView todayText, TextView footerView, TextView footerText) {
        this.monthView = monthView;
        this.container = container;
        this.header = header;
        this.titleText = titleText;
        this.weekdayText = weekdayText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.todayText = todayText;
        this.footerView = footerView;
        this.footerText = footerText;
    }

    /**
     * This is the overload bind uses. By position, the two ImageViews become header and todayText
     * and the root ConstraintLayout becomes container. The three TextViews become titleText,
     * weekdayText and dateText, and the next two views become monthView and footerView. The
     * LinearLayout becomes footerText and the last TextView becomes noteText.
     */
    public CalendarBinding(ImageView header, ImageView todayText, ConstraintLayout container, TextView titleText, TextView weekdayText, TextView dateText, View monthView, View footerView, LinearLayout footerText, TextView noteText) {
        this.header = header;
        this.todayText = todayText;
        this.container = container;
        this.titleText = titleText;
        this.weekdayText = weekdayText;
        this.dateText = dateText;
        this.monthView = monthView;
        this.footerView = footerView;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    // Looks up every required child; the first missing one is reported by its resource name.
    public static CalendarBinding bind(View rootView) {
        // Holds the id currently being looked up. When a lookup returns null the nested ifs end,
        // control leaves the labeled block, and this value is the one reported.
        int id;
        missingId: {
            id = 2131362006;
            ImageView monthNote = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (monthNote != null) {
                id = 2131362007;
                ImageView monthNote2 = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
                if (monthNote2 != null) {
                    // The cast happens only after the first two children are found, so a missing
                    // child is reported before a root of the wrong type fails with
                    // ClassCastException.
                    ConstraintLayout rootConstraint = (ConstraintLayout) rootView;
                    id = 2131362144;
                    TextView yearText = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
                    if (yearText != null) {
                        id = 2131362145;
                        TextView yearText3 = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
                        if (yearText3 != null) {
                            id = 2131362146;
                            TextView dateNote4 = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
                            if (dateNote4 != null) {
                                id = 2131362167;
                                View notesBarrier = CalendarUtils.findViewByIdDeep(id, rootView);
                                if (notesBarrier != null) {
                                    id = 2131362168;
                                    View generalInfo = CalendarUtils.findViewByIdDeep(id, rootView);
                                    if (generalInfo != null) {
                                        id = 2131362464;
                                        LinearLayout adMobLayout = (LinearLayout) CalendarUtils.findViewByIdDeep(id, rootView);
                                        if (adMobLayout != null) {
                                            id = 2131362937;
                                            TextView todayText = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
                                            if (todayText != null) {
                                                return new CalendarBinding(monthNote, monthNote2, rootConstraint, yearText, yearText3, dateNote4, notesBarrier, generalInfo, adMobLayout, todayText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
