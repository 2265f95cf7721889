/*
 * Binds the fragment_history layout, a NestedScrollView root wrapping a content container, a
 * RecyclerView and a top divider, to typed fields. inflate builds the hierarchy and calls bind.
 * bind verifies the three children in order and throws with the first missing ID.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout contentHistory;

  @NonNull
  public final RecyclerView rvItemHistory;

  @NonNull
  public final View viewLineTop;

  private FragmentHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout contentHistory, @NonNull RecyclerView rvItemHistory,
      @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.contentHistory = contentHistory;
    this.rvItemHistory = rvItemHistory;
    this.viewLineTop = viewLineTop;
  }

  /**
   * Typed as NestedScrollView because bind casts the root to that type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, and the root is added afterwards only on request. A true
   * attachToParent with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it identifies the view that was not
    // found. For example, with rvItemHistory absent, contentHistory passes and id is
    // R.id.rvItemHistory.
    missingId: {
      id = R.id.contentHistory;
      ConstraintLayout contentHistory = ViewBindings.findChildViewById(rootView, id);
      if (contentHistory == null) {
        break missingId;
      }

      id = R.id.rvItemHistory;
      RecyclerView rvItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvItemHistory == null) {
        break missingId;
      }

      id = R.id.viewLineTop;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollView throws ClassCastException here, after all
      // three children were found.
      return new FragmentHistoryBinding((NestedScrollView) rootView, contentHistory, rvItemHistory,
          viewLineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
