/*
 * Wraps the schedule_widget_container layout, a FrameLayout root holding three image views, a
 * nested FrameLayout and a ListView, and exposes each as a final field. inflate builds the tree
 * and hands its root to bind, which also accepts an existing tree. bind stores the root as
 * background, then looks up five children by id in a fixed order. The instance is built only when
 * all five are found; the first missing id ends bind with a NullPointerException naming it.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ScheduleWidgetContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view itself, so it and getRoot() refer to one object.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView bgBtnAdd;

  @NonNull
  public final FrameLayout btnAdd;

  @NonNull
  public final ImageView icBtnAdd;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ListView listView;

  private ScheduleWidgetContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull ImageView bgBtnAdd, @NonNull FrameLayout btnAdd,
      @NonNull ImageView icBtnAdd, @NonNull ImageView ivBackground, @NonNull ListView listView) {
    this.rootView = rootView;
    this.background = background;
    this.bgBtnAdd = bgBtnAdd;
    this.btnAdd = btnAdd;
    this.icBtnAdd = icBtnAdd;
    this.ivBackground = ivBackground;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWidgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that container.
    // attachToParent true needs a non-null parent, else addView throws.
    View root = inflater.inflate(R.layout.schedule_widget_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetContainerBinding bind(@NonNull View rootView) {
    // Cast before the label block, so a root that is not a FrameLayout throws ClassCastException
    // before any child is checked.
    FrameLayout background = (FrameLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Descendants at any depth are found, so ic_btn_add may sit inside btn_add or beside it. The
      // search order only decides which id is reported: with btn_add and list_view both missing,
      // the message names btn_add.
      id = R.id.bg_btn_add;
      ImageView bgBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (bgBtnAdd == null) {
        break missingId;
      }

      id = R.id.btn_add;
      FrameLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ic_btn_add;
      ImageView icBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (icBtnAdd == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ScheduleWidgetContainerBinding((FrameLayout) rootView, background, bgBtnAdd,
          btnAdd, icBtnAdd, ivBackground, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
