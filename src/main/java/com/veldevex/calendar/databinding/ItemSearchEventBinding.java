/*
 * Binds the item_search_event layout, a ConstraintLayout root with nine required descendant views,
 * to a ViewBinding. inflate optionally attaches the root and then delegates to bind. bind first
 * takes the root as layoutItemEvent and then looks up each child in a fixed order. The first
 * missing child stops the lookup and is the ID named in the thrown NullPointerException; if none
 * is missing, every view goes to the private constructor.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemSearchEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it and rootView refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutItemEvent;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNameEvent;

  @NonNull
  public final TextView tvNoteEvent;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final View vColorEvent;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineTop;

  private ItemSearchEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItemEvent, @NonNull TextView tvAllDay, @NonNull TextView tvDate,
      @NonNull TextView tvEndTime, @NonNull TextView tvNameEvent, @NonNull TextView tvNoteEvent,
      @NonNull TextView tvStartTime, @NonNull View vColorEvent, @NonNull View vLineBottom,
      @NonNull View vLineTop) {
    this.rootView = rootView;
    this.layoutItemEvent = layoutItemEvent;
    this.tvAllDay = tvAllDay;
    this.tvDate = tvDate;
    this.tvEndTime = tvEndTime;
    this.tvNameEvent = tvNameEvent;
    this.tvNoteEvent = tvNoteEvent;
    this.tvStartTime = tvStartTime;
    this.vColorEvent = vColorEvent;
    this.vLineBottom = vLineBottom;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. During inflation the parent only supplies
   * layout params and the view is not attached.
   */
  @NonNull
  public static ItemSearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException and never reaches the missing-view report.
      ConstraintLayout layoutItemEvent = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still names the view that failed.
      // For example, if tvAllDay is found but tvDate is not, the exception message ends with the
      // resource name of tvDate.
      id = R.id.tvAllDay;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvNameEvent;
      TextView tvNameEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEvent == null) {
        break missingId;
      }

      id = R.id.tvNoteEvent;
      TextView tvNoteEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteEvent == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.vColorEvent;
      View vColorEvent = ViewBindings.findChildViewById(rootView, id);
      if (vColorEvent == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, so every @NonNull field holds a real
      // view.
      return new ItemSearchEventBinding((ConstraintLayout) rootView, layoutItemEvent, tvAllDay,
          tvDate, tvEndTime, tvNameEvent, tvNoteEvent, tvStartTime, vColorEvent, vLineBottom,
          vLineTop);
    }
    // Resolves the last assigned ID to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
