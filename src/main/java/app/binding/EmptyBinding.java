/*
 * Validates a layout without keeping references. bind throws when the required image child is
 * absent and otherwise returns a new instance that has no state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.calendar.util.CalendarUtils;

public final class EmptyBinding {

    public EmptyBinding() {
    }

    // Only verifies that the required child exists; no view is stored.
    public static EmptyBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362344;
            ImageView itemView = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (itemView == null) {
                break missingId;
            }

            // The cast runs after the child check; a root that is not a LinearLayout fails with
            // ClassCastException.
            LinearLayout root = (LinearLayout) rootView;
            return new EmptyBinding();
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
