/*
 * Binds the event-search screen's layout: a search field with back and clear buttons in a
 * container, a result RecyclerView, a nothing-found label, a toolbar divider, and the sort toggle
 * with its cover and a bottom bar. inflate loads the layout and hands the root to bind. bind looks
 * up every child in a fixed order and calls the private constructor only when all of them are
 * present. The root ConstraintLayout is kept privately and exposed through getRoot; no separate
 * public field holds it.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivitySearchEventBinding implements ViewBinding {
  /**
   * Cast in bind; unlike the other fields it is not looked up, so the only failure for it is a
   * wrong root type, which gives ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageButton imgClear;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final TextView nothingFound;

  @NonNull
  public final RecyclerView rclListEvent;

  @NonNull
  public final View viewToolBarDivider;

  /** The order toggle, its greyed cover while there is nothing to sort, and the bottom bar. */
  @NonNull
  public final ImageView changeSort;

  @NonNull
  public final View viewSwapDisable;

  @NonNull
  public final View viewBottom;

  /**
   * Private so that instances exist only through bind, after all ten views have been found; the
   * values are stored as passed.
   */
  private ActivitySearchEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull ImageButton imgBack,
      @NonNull ImageButton imgClear, @NonNull LinearLayout llSearchContainer,
      @NonNull TextView nothingFound, @NonNull RecyclerView rclListEvent,
      @NonNull View viewToolBarDivider, @NonNull ImageView changeSort,
      @NonNull View viewSwapDisable, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.llSearchContainer = llSearchContainer;
    this.nothingFound = nothingFound;
    this.rclListEvent = rclListEvent;
    this.viewToolBarDivider = viewToolBarDivider;
    this.changeSort = changeSort;
    this.viewSwapDisable = viewSwapDisable;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root, not the parent;
    // attaching afterwards needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run in this order and the first failure wins: with imgClear and viewBottom both
      // missing, the message names imgClear.
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageButton imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageButton imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.llSearchContainer;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.nothingFound;
      TextView nothingFound = ViewBindings.findChildViewById(rootView, id);
      if (nothingFound == null) {
        break missingId;
      }

      id = R.id.rclListEvent;
      RecyclerView rclListEvent = ViewBindings.findChildViewById(rootView, id);
      if (rclListEvent == null) {
        break missingId;
      }

      id = R.id.viewToolBarDivider;
      View viewToolBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewToolBarDivider == null) {
        break missingId;
      }

      // The resource id is change_sort and the field is its camel-cased form, so a failure here
      // reports change_sort, not changeSort.
      id = R.id.change_sort;
      ImageView changeSort = ViewBindings.findChildViewById(rootView, id);
      if (changeSort == null) {
        break missingId;
      }

      id = R.id.viewSwapDisable;
      View viewSwapDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewSwapDisable == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded, so none of the arguments is null.
      return new ActivitySearchEventBinding((ConstraintLayout) rootView, edtSearch, imgBack, imgClear,
          llSearchContainer, nothingFound, rclListEvent, viewToolBarDivider, changeSort,
          viewSwapDisable, viewBottom);
    }
    // getResourceName gives the id's package:type/entry name, read from the same Resources as the
    // root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
