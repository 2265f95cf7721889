/*
 * Gives typed access to the item_list_file layout: a ConstraintLayout root with a radio button and
 * a plain view. inflate creates the tree, and bind checks both children before building the
 * binding. Lookup stops at the first missing child, and a NullPointerException names that child. A
 * successful bind yields final fields that always point at the same views.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemListFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rdNameFileRestore;

  /**
   * This field is typed only as View, so callers get View methods here without a cast.
   */
  @NonNull
  public final View viewLine1;

  private ItemListFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rdNameFileRestore, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.rdNameFileRestore = rdNameFileRestore;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params at this step. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rdNameFileRestore is searched before viewLine1. When both are absent, the reported id is
    // rdNameFileRestore's.
    missingId: {
      id = R.id.rdNameFileRestore;
      RadioButton rdNameFileRestore = ViewBindings.findChildViewById(rootView, id);
      if (rdNameFileRestore == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Both children were found at this point. The root itself must be a ConstraintLayout or this
      // cast throws.
      return new ItemListFileBinding((ConstraintLayout) rootView, rdNameFileRestore, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
