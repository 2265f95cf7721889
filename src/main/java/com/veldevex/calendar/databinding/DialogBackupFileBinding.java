/*
 * Binds R.layout.dialog_backup_file to typed references for a LinearLayout root holding four
 * TextViews: tv01, tv02, tv03 and tvMessage. inflate loads the layout and gives the root to bind.
 * bind looks each view up by id under the root, in the order tv01, tv02, tv03, tvMessage, and
 * throws a NullPointerException naming the first one missing.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

@SuppressWarnings("UnusedDeclaration")
public final class DialogBackupFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tvMessage;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * once all four views are found.
   */
  private DialogBackupFileBinding(@NonNull LinearLayout rootView, @NonNull TextView tv01,
      @NonNull TextView tv02, @NonNull TextView tv03, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params, and a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_backup_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves the failing id in it. For example, if
    // tv02 and tvMessage are both absent, tv02 is reported.
    missingId: {
      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root cast comes after all the lookups, so a root that is not a LinearLayout causes a
      // ClassCastException only once every child has been found.
      return new DialogBackupFileBinding((LinearLayout) rootView, tv01, tv02, tv03, tvMessage);
    }
    // Reached only through a break from the block, when one of the four ids is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
