/*
 * Binds the fragment_templates layout, whose ConstraintLayout root holds a RecyclerView and a
 * plain View. The root is also exposed under a second field, so bind needs only two ID lookups,
 * and either one coming back empty ends in the shared missing-view error.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class FragmentTemplatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvItemTemplates;

  /**
   * The same object as rootView: the root carries this ID itself, so bind reuses it without a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout svContainer;

  @NonNull
  public final View viewLine;

  private FragmentTemplatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvItemTemplates, @NonNull ConstraintLayout svContainer,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvItemTemplates = rvItemTemplates;
    this.svContainer = svContainer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with true, LayoutInflater would
    // return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.rvItemTemplates;
      RecyclerView rvItemTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvItemTemplates == null) {
        break missingId;
      }

      // Taken from rootView with no null check, since the view bind received cannot be absent; the
      // cast throws if the root is not a ConstraintLayout.
      ConstraintLayout svContainer = (ConstraintLayout) rootView;

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentTemplatesBinding((ConstraintLayout) rootView, rvItemTemplates, svContainer,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
