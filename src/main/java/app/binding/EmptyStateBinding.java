/*
 * Wraps the single view with id go_to_setting_text found under a root view. bind throws
 * NullPointerException naming that id when the lookup returns null, and otherwise casts the root
 * to ConstraintLayout before building the binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevex.calendar.R;

public final class EmptyStateBinding {

  public final View contentView;

  public EmptyStateBinding(
      View contentView) {
    this.contentView = contentView;
  }

  
  /**
   * The view lookup runs before the root cast, so a missing view is reported even when the root
   * has the wrong type.
   */
  public static EmptyStateBinding bind(View rootView) {
    int id;
    View contentView = app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.go_to_setting_text, rootView);
    if (contentView == null) {
      // Assigned only on this failure path, since there is a single lookup to report.
      id = R.id.go_to_setting_text;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view must be a ConstraintLayout.
    ConstraintLayout rootView1 = (ConstraintLayout) rootView;
    return new EmptyStateBinding(contentView);
  }
}
