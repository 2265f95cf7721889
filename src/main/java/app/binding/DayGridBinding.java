/*
 * Holds eight view references for several day and grid layouts. Three static binders (bind,
 * bindDetail and bindGrid) each check a fixed list of child ids in order and throw for the first
 * one not found. Otherwise they call one of six constructors, and which overload runs follows
 * Java's most-specific-match rule on the argument types. The overloads assign their arguments to
 * the eight final fields in different orders, so the same field can hold a different view
 * depending on how the binding was built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevex.calendar.widgets.TextViewColor;
import app.calendar.util.CalendarUtils;

public final class DayGridBinding {

    public final View dateLabel;
    public final View dayView;
    public final View eventView;
    public final View iconView;
    public final View leftPanel;
    public final View rightPanel;
    public final View root;
    /**
     * Typed Object so it can also hold a nested ConstraintPanelBinding, as the fifth constructor
     * does; callers must check its type before casting.
     */
    public final Object weekView;

    /**
     * Arguments two, three and four go to iconView, dateLabel and leftPanel; the fifth becomes
     * rightPanel and the sixth weekView. bindDetail resolves to this overload.
     */
    public DayGridBinding(ConstraintLayout root, View iconView, TextView dateLabel, View leftPanel, View layout, View gridView, View dayView, View eventView) {
        this.root = root;
        this.iconView = iconView;
        this.dateLabel = dateLabel;
        this.leftPanel = leftPanel;
        this.rightPanel = layout;
        this.weekView = gridView;
        this.dayView = dayView;
        this.eventView = eventView;
    }

    /**
     * bind resolves here because its arguments match these exact types. By position the fields are
     * leftPanel, rightPanel, iconView, root, weekView, dateLabel, dayView and eventView.
     */
    public DayGridBinding(LinearLayout layout, LinearLayout iconView, ImageView leftPanel, LinearLayout layout2, LinearLayout rightPanel, TextView gridView, TextView dateLabel, View dayView) {
        this.leftPanel = layout;
        this.rightPanel = iconView;
        this.iconView = leftPanel;
        this.root = layout2;
        this.weekView = rightPanel;
        this.dateLabel = gridView;
        this.dayView = dateLabel;
        this.eventView = dayView;
    }

    /**
     * By position the fields are leftPanel, root, weekView, iconView, rightPanel, dayView,
     * dateLabel and eventView, so the two CardViews become root and weekView.
     */
    public DayGridBinding(LinearLayout layout, CardView iconView, CardView leftPanel, ImageView layout2, LinearLayout rightPanel, LinearLayout gridView, TextView dateLabel, View dayView) {
        this.leftPanel = layout;
        this.root = iconView;
        this.weekView = leftPanel;
        this.iconView = layout2;
        this.rightPanel = rightPanel;
        this.dayView = gridView;
        this.dateLabel = dateLabel;
        this.eventView = dayView;
    }

    /**
     * By position the fields are leftPanel, root, dateLabel, iconView, rightPanel, weekView,
     * dayView and eventView; the second TextView lands in iconView.
     */
    public DayGridBinding(LinearLayout layout, View iconView, TextView leftPanel, TextView rightPanel, LinearLayout layout2, LinearLayout gridView, LinearLayout dateLabel, View dayView) {
        this.leftPanel = layout;
        this.root = iconView;
        this.dateLabel = leftPanel;
        this.iconView = rightPanel;
        this.rightPanel = layout2;
        this.weekView = gridView;
        this.dayView = dateLabel;
        this.eventView = dayView;
    }

    /**
     * The only overload that puts a binding object rather than a view into weekView. The two
     * RecyclerViews become dayView and eventView, and the fourth argument, a TextView, becomes
     * dateLabel.
     */
    public DayGridBinding(ConstraintLayout root, ImageView iconView, LinearLayout leftPanel, TextView layout, ConstraintPanelBinding rightPanel, LinearLayout gridView, RecyclerView dateLabel, RecyclerView dayView) {
        this.root = root;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.dateLabel = layout;
        this.weekView = rightPanel;
        this.rightPanel = gridView;
        this.dayView = dateLabel;
        this.eventView = dayView;
    }

    /**
     * Plain positional overload. bindGrid resolves here because it passes only View values, which
     * no narrower overload accepts.
     */
    public DayGridBinding(View root, View iconView, View leftPanel, View rightPanel, View dateLabel, View weekView, View dayView, View eventView) {
        this.root = root;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.dateLabel = dateLabel;
        this.weekView = weekView;
        this.dayView = dayView;
        this.eventView = eventView;
    }

    // Looks up every required child; the first missing one is reported by its resource name.
    public static DayGridBinding bind(View rootView) {
        // Tracks the id of the current lookup so the throw below reports the first child that was
        // absent.
        int id;
        missingId: {
            id = 2131361797;
            LinearLayout leftPanel = (LinearLayout) CalendarUtils.findViewByIdDeep(id, rootView);
            if (leftPanel == null) {
                break missingId;
            }

            id = 2131362332;
            ImageView imageView = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362513;
            LinearLayout grid = (LinearLayout) CalendarUtils.findViewByIdDeep(id, rootView);
            if (grid == null) {
                break missingId;
            }

            // The cast runs after three children are found; a root that is not a LinearLayout
            // fails here with ClassCastException instead of the missing-view error.
            LinearLayout root = (LinearLayout) rootView;

            id = 2131362931;
            TextView dateLabel = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dateLabel == null) {
                break missingId;
            }

            id = 2131362952;
            TextView dayLabel = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dayLabel == null) {
                break missingId;
            }

            id = 2131363052;
            View gridList = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridList == null) {
                break missingId;
            }

            // Traced through the chosen overload: the root goes into both leftPanel and weekView,
            // and the first LinearLayout found becomes rightPanel. The image becomes iconView and
            // the second LinearLayout becomes root. The two TextViews and the last view fill
            // dateLabel, dayView and eventView.
            return new DayGridBinding(root, leftPanel, imageView, grid, root, dateLabel, dayLabel, gridList);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    // The barriers and the body layout are only checked for presence, not stored.
    public static DayGridBinding bindDetail(View rootView) {
        // Same labeled-block pattern: each failed lookup breaks out with id still set to the child
        // being sought, in the order listed below.
        int id;
        missingId: {
            id = 2131361991;
            ImageView bulletView = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (bulletView == null) {
                break missingId;
            }

            id = 2131362469;
            TextView dateLabel = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dateLabel == null) {
                break missingId;
            }

            id = 2131362470;
            Barrier dateBarrier = (Barrier) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dateBarrier == null) {
                break missingId;
            }

            id = 2131362494;
            ConstraintLayout body = (ConstraintLayout) CalendarUtils.findViewByIdDeep(id, rootView);
            if (body == null) {
                break missingId;
            }

            id = 2131362713;
            TextView dayLabel = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dayLabel == null) {
                break missingId;
            }

            id = 2131362714;
            Barrier headerBarrier = (Barrier) CalendarUtils.findViewByIdDeep(id, rootView);
            if (headerBarrier == null) {
                break missingId;
            }

            id = 2131363022;
            TextView detailText = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (detailText == null) {
                break missingId;
            }

            id = 2131363051;
            View detailList = CalendarUtils.findViewByIdDeep(id, rootView);
            if (detailList == null) {
                break missingId;
            }

            id = 2131363062;
            View detailProgress = CalendarUtils.findViewByIdDeep(id, rootView);
            if (detailProgress == null) {
                break missingId;
            }

            id = 2131363069;
            View detailTitle = CalendarUtils.findViewByIdDeep(id, rootView);
            if (detailTitle == null) {
                break missingId;
            }

            // Resolves to the first overload, and the root cast must succeed. bulletView becomes
            // iconView, dateLabel stays dateLabel, dayLabel becomes leftPanel and detailText
            // becomes rightPanel. The last three views fill weekView, dayView and eventView.
            return new DayGridBinding((ConstraintLayout) rootView, bulletView, dateLabel, dayLabel, detailText, detailList, detailProgress, detailTitle);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    // The three labels are only checked for presence; the eight plain views are stored.
    public static DayGridBinding bindGrid(View rootView) {
        int id;
        missingId: {
            id = 2131362939;
            TextViewColor dateLabel = (TextViewColor) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dateLabel == null) {
                break missingId;
            }

            id = 2131362958;
            TextViewColor dayLabel = (TextViewColor) CalendarUtils.findViewByIdDeep(id, rootView);
            if (dayLabel == null) {
                break missingId;
            }

            id = 2131362970;
            TextView detailText = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (detailText == null) {
                break missingId;
            }

            id = 2131363057;
            View gridList = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridList == null) {
                break missingId;
            }

            id = 2131363058;
            View gridBody = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridBody == null) {
                break missingId;
            }

            id = 2131363059;
            View gridMarker = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridMarker == null) {
                break missingId;
            }

            id = 2131363060;
            View gridHeader = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridHeader == null) {
                break missingId;
            }

            id = 2131363063;
            View gridTitle = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridTitle == null) {
                break missingId;
            }

            id = 2131363064;
            View gridWeek = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridWeek == null) {
                break missingId;
            }

            id = 2131363067;
            View gridDay = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridDay == null) {
                break missingId;
            }

            id = 2131363068;
            View gridEvent = CalendarUtils.findViewByIdDeep(id, rootView);
            if (gridEvent == null) {
                break missingId;
            }

            // The root is only checked by this cast: a root that is not a ConstraintLayout fails
            // with ClassCastException after all eleven children are found.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // By position the eight views become root, iconView, leftPanel, rightPanel, dateLabel,
            // weekView, dayView and eventView, so the first of them, not the layout root, is
            // stored as root.
            return new DayGridBinding(gridList, gridBody, gridMarker, gridHeader, gridTitle, gridWeek, gridDay, gridEvent);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
