/*
 * Binds the privacy-policy screen's inflated view tree to typed fields, so callers can reach the
 * web view, its back, forward and refresh icons, the swipe-refresh container, the toolbar and the
 * included title layout without repeated lookups. Both inflate paths load the layout and hand its
 * root to bind. bind looks up each required child, then builds a single holder of final fields
 * through the private constructor. A missing required child stops binding with a
 * NullPointerException naming its resource, so a half-filled binding is never returned.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView commonWebView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icForward;

  @NonNull
  public final ImageView icRefresh;

  /**
   * Wraps the included title view found by id; that view's own children are reached through this
   * nested binding, not through fields of this class.
   */
  @NonNull
  public final LayoutTitleCommonBinding layoutCommon;

  /**
   * Holds the root itself rather than a looked-up child, so it can never be the view reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout toolbarWebView;

  /**
   * Private so that only bind can build an instance, and only after every required view has been
   * found; the arguments are stored as given.
   */
  private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView commonWebView, @NonNull ImageView icBack, @NonNull ImageView icForward,
      @NonNull ImageView icRefresh, @NonNull LayoutTitleCommonBinding layoutCommon,
      @NonNull ConstraintLayout linearLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ConstraintLayout toolbarWebView) {
    this.rootView = rootView;
    this.commonWebView = commonWebView;
    this.icBack = icBack;
    this.icForward = icForward;
    this.icRefresh = icRefresh;
    this.layoutCommon = layoutCommon;
    this.linearLayout = linearLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarWebView = toolbarWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root tag are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent,
    // then attaches it by hand; when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest; with icBack and icRefresh both missing, for example, it names icBack.
      id = R.id.commonWebView;
      WebView commonWebView = ViewBindings.findChildViewById(rootView, id);
      if (commonWebView == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icForward;
      ImageView icForward = ViewBindings.findChildViewById(rootView, id);
      if (icForward == null) {
        break missingId;
      }

      id = R.id.icRefresh;
      ImageView icRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icRefresh == null) {
        break missingId;
      }

      id = R.id.layoutCommon;
      View layoutCommon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommon == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_layoutCommon = LayoutTitleCommonBinding.bind(layoutCommon);

      // Casts the root rather than searching for it; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarWebView;
      ConstraintLayout toolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWebView == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, commonWebView, icBack,
          icForward, icRefresh, binding_layoutCommon, linearLayout, swipeRefreshLayout,
          toolbarWebView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
