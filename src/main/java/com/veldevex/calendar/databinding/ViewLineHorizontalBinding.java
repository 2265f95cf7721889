/*
 * Binds the view_line_horizontal layout to one field, vLine, through the same inflate-then-bind
 * path as the other binding classes. inflate builds the view tree and adds it to a parent when
 * asked, and bind finds v_line under the root or throws NullPointerException naming that id.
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

public final class ViewLineHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vLine;

  private ViewLineHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull View vLine) {
    this.rootView = rootView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent; setting
    // attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_line_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // vLine keeps the plain View type, so a widget of any class with this id is accepted; the
      // root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewLineHorizontalBinding((ConstraintLayout) rootView, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
