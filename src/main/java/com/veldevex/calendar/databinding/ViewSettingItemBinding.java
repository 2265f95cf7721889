/*
 * Binds the view_setting_item layout to seven typed fields under a RelativeLayout root. inflate
 * produces the tree, adds it to a parent only when asked, and passes the root to bind. bind looks
 * up the seven ids in field order and builds an instance only when every one is found. The first
 * missing id ends in a NullPointerException naming it, so no instance holds a null field.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dividerItem is typed as plain View, so its lookup accepts a widget of any class; every other
   * field needs the exact type declared.
   */
  @NonNull
  public final View dividerItem;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivNav;

  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * swEnabled uses the framework android.widget.Switch, so a layout that puts a switch class not
   * extending it at this id fails the cast in bind.
   */
  @NonNull
  public final Switch swEnabled;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ViewSettingItemBinding(@NonNull RelativeLayout rootView, @NonNull View dividerItem,
      @NonNull ImageView ivItem, @NonNull ImageView ivNav, @NonNull ConstraintLayout llContainer,
      @NonNull Switch swEnabled, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.dividerItem = dividerItem;
    this.ivItem = ivItem;
    this.ivNav = ivNav;
    this.llContainer = llContainer;
    this.swEnabled = swEnabled;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root. The parent, when given, only
    // supplies LayoutParams, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups stop at the first null: if ivNav and tvValue are both absent, the message names
      // ivNav and the later ids are not searched.
      id = R.id.dividerItem;
      View dividerItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerItem == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivNav;
      ImageView ivNav = ViewBindings.findChildViewById(rootView, id);
      if (ivNav == null) {
        break missingId;
      }

      id = R.id.llContainer;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.swEnabled;
      Switch swEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swEnabled == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups pass; a root of another
      // type throws ClassCastException here.
      return new ViewSettingItemBinding((RelativeLayout) rootView, dividerItem, ivItem, ivNav,
          llContainer, swEnabled, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
