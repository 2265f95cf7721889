/*
 * Wraps the progress_blocking_user layout, a RelativeLayout root containing a single ProgressBar,
 * and exposes the bar as a final field. inflate builds the tree and delegates to bind, which
 * requires the bar to be present and otherwise throws a NullPointerException naming its id.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ProgressBlockingUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar proGressBar;

  private ProgressBlockingUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar proGressBar) {
    this.rootView = rootView;
    this.proGressBar = proGressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBlockingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBlockingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params follow the parent. A null parent
    // with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.progress_blocking_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBlockingUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The bar is searched among the root's descendants; a view with this id that is not a
      // ProgressBar throws ClassCastException.
      id = R.id.proGressBar;
      ProgressBar proGressBar = ViewBindings.findChildViewById(rootView, id);
      if (proGressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ProgressBlockingUserBinding((RelativeLayout) rootView, proGressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
