/*
 * Wraps the layout_event_view_custom layout, holding its ConstraintLayout root and six child views
 * so callers read fields instead of searching the tree. Either inflate overload builds the tree
 * and hands it to bind. bind looks up each required view by ID in a fixed order and calls the
 * private constructor only when all are found; otherwise it throws, so a returned binding never
 * has an unset field.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutEventViewCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout eventBackground;

  @NonNull
  public final LinearLayout eventBorder;

  @NonNull
  public final TextView eventTV;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView tvTotalEventEmpty;

  /**
   * Private, so only bind creates instances; three TextView parameters sit in sequence, so a
   * reordered call would still compile but assign the wrong views.
   */
  private LayoutEventViewCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout eventBackground, @NonNull LinearLayout eventBorder,
      @NonNull TextView eventTV, @NonNull View lineBottom, @NonNull TextView startTime,
      @NonNull TextView tvTotalEventEmpty) {
    this.rootView = rootView;
    this.eventBackground = eventBackground;
    this.eventBorder = eventBorder;
    this.eventTV = eventTV;
    this.lineBottom = lineBottom;
    this.startTime = startTime;
    this.tvTotalEventEmpty = tvTotalEventEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root, which bind needs, rather
    // than the parent; a given parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_event_view_custom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventViewCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.eventBackground;
      LinearLayout eventBackground = ViewBindings.findChildViewById(rootView, id);
      if (eventBackground == null) {
        break missingId;
      }

      id = R.id.eventBorder;
      LinearLayout eventBorder = ViewBindings.findChildViewById(rootView, id);
      if (eventBorder == null) {
        break missingId;
      }

      id = R.id.eventTV;
      TextView eventTV = ViewBindings.findChildViewById(rootView, id);
      if (eventTV == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tv_total_event_empty;
      TextView tvTotalEventEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEventEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new LayoutEventViewCustomBinding((ConstraintLayout) rootView, eventBackground,
          eventBorder, eventTV, lineBottom, startTime, tvTotalEventEmpty);
    }
    // Only the first missing ID is reported: if eventTV and startTime were both absent, the
    // message would name eventTV, as a package:type/entry name ending in id/eventTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
