/*
 * Binds the item_hour_day_title layout, whose root is a LinearLayout, to two typed child views.
 * inflate creates the tree and delegates to bind. bind looks up both children in a fixed order and
 * returns the binding only if both exist. The first missing child stops the search and is named in
 * the thrown NullPointerException.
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

public final class ItemHourDayTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a separate LinearLayout found by id under the root. It is not the root itself, which
   * is why it is looked up like any other child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView txtHourDay;

  private ItemHourDayTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull TextView txtHourDay) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txtHourDay = txtHourDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourDayTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourDayTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hour_day_title, parent, false);
    // The parent only provides layout params during inflation. It is then added to only when
    // attachToParent is true, so a null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourDayTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // layoutRoot is checked before txt_hour_day. If both are absent, id is R.id.layoutRoot when
    // the break happens, so the error names layoutRoot only.
    missingId: {
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.txt_hour_day;
      TextView txtHourDay = ViewBindings.findChildViewById(rootView, id);
      if (txtHourDay == null) {
        break missingId;
      }

      return new ItemHourDayTitleBinding((LinearLayout) rootView, layoutRoot, txtHourDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
