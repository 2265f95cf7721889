/*
 * Binds a ConstraintLayout panel with four required children. bind looks each child up in a fixed
 * order and builds the binding only when all four are present; otherwise it throws for the first
 * one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar.util.CalendarUtils;

public final class ConstraintPanelBinding {
    public final ConstraintLayout root;

    public final View iconView;

    public final View panelView;

    public final View labelView;

    public final View buttonView;

    public ConstraintPanelBinding(ConstraintLayout root, View iconView, View panelView, View labelView, View buttonView) {
        this.root = root;
        this.iconView = iconView;
        this.panelView = panelView;
        this.labelView = labelView;
        this.buttonView = buttonView;
    }

    // Looks up every required child; the first missing one is reported by its resource name.
    public static ConstraintPanelBinding bind(View rootView) {
        // Updated before every lookup so that, on a break, it still names the child that was not
        // found; for example, a missing third child leaves it at the third id.
        int id;
        missingId: {
            id = 2131361983;
            View iconView = CalendarUtils.findViewByIdDeep(id, rootView);
            if (iconView == null) {
                break missingId;
            }

            // The root is cast after the first child check, so a wrong root type surfaces only
            // once the first child exists.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = 2131362450;
            LinearLayout panelView = (LinearLayout) CalendarUtils.findViewByIdDeep(id, rootView);
            if (panelView == null) {
                break missingId;
            }

            id = 2131362899;
            View labelView = CalendarUtils.findViewByIdDeep(id, rootView);
            if (labelView == null) {
                break missingId;
            }

            id = 2131363070;
            View buttonView = CalendarUtils.findViewByIdDeep(id, rootView);
            if (buttonView == null) {
                break missingId;
            }

            return new ConstraintPanelBinding(root, iconView, panelView, labelView, buttonView);
        }
        // Reached only through a break; the NullPointerException carries the resource name of id.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
