/*
 * Binds R.layout.bsd_full_screen_main to typed view references. Its ConstraintLayout root is
 * exposed both through getRoot and as clMain. Its single looked-up child is the
 * RoundedCornerFrameLayout flContent. inflate loads the layout and passes the root to bind, which
 * throws a NullPointerException naming flContent when that id is not found under the root.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.widgets.RoundedCornerFrameLayout;

@SuppressWarnings("UnusedDeclaration")
public final class BsdFullScreenMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view; bind assigns it directly rather than searching.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RoundedCornerFrameLayout flContent;

  private BsdFullScreenMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RoundedCornerFrameLayout flContent) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdFullScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdFullScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and addView below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bsd_full_screen_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdFullScreenMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This runs before id is set. Java still accepts the read of id after the block, because the
      // only break comes after id receives R.id.flContent.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.flContent;
      RoundedCornerFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      return new BsdFullScreenMainBinding((ConstraintLayout) rootView, clMain, flContent);
    }
    // Reached only when flContent was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
