/*
 * Binds the app-information screen's layout to typed fields so callers reach its views without
 * looking up ids themselves. inflate expands the layout, and bind then finds each required child
 * by id and passes them all to the private constructor. Every public field is therefore set once,
 * at construction, and never holds null. The title bar is an included layout, so its view is
 * wrapped in its own LayoutTitleCommonBinding. The first id that can't be found stops binding with
 * an exception naming that id, so a layout that drops or renames a view fails here rather than at
 * first use.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityCs01AppInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView appInfoScrollView;

  @NonNull
  public final LayoutTitleCommonBinding appInfoTopCommonBar;

  @NonNull
  public final CustomItemSelect cvAnalyticsImprove;

  @NonNull
  public final CustomItemSelect cvPrivacyPolicy;

  @NonNull
  public final CustomItemSelect cvReViewAppStore;

  @NonNull
  public final CustomItemSelect cvSendApp;

  @NonNull
  public final CustomItemSelect cvTermsOfUse;

  @NonNull
  public final LinearLayout layoutContainItemSetting;

  private ActivityCs01AppInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView appInfoScrollView, @NonNull LayoutTitleCommonBinding appInfoTopCommonBar,
      @NonNull CustomItemSelect cvAnalyticsImprove, @NonNull CustomItemSelect cvPrivacyPolicy,
      @NonNull CustomItemSelect cvReViewAppStore, @NonNull CustomItemSelect cvSendApp,
      @NonNull CustomItemSelect cvTermsOfUse, @NonNull LinearLayout layoutContainItemSetting) {
    this.rootView = rootView;
    this.appInfoScrollView = appInfoScrollView;
    this.appInfoTopCommonBar = appInfoTopCommonBar;
    this.cvAnalyticsImprove = cvAnalyticsImprove;
    this.cvPrivacyPolicy = cvPrivacyPolicy;
    this.cvReViewAppStore = cvReViewAppStore;
    this.cvSendApp = cvSendApp;
    this.cvTermsOfUse = cvTermsOfUse;
    this.layoutContainItemSetting = layoutContainItemSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCs01AppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCs01AppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to
    // addView below, which keeps the return value the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_cs01_app_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCs01AppInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are absent only the first checked is
    // reported: with cvPrivacyPolicy and cvSendApp both gone, the message names cvPrivacyPolicy.
    missingId: {
      id = R.id.appInfoScrollView;
      ScrollView appInfoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (appInfoScrollView == null) {
        break missingId;
      }

      id = R.id.appInfoTopCommonBar;
      View appInfoTopCommonBar = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTopCommonBar == null) {
        break missingId;
      }
      // The included root is found as a plain View and only then bound as a title-bar binding.
      LayoutTitleCommonBinding binding_appInfoTopCommonBar = LayoutTitleCommonBinding.bind(appInfoTopCommonBar);

      id = R.id.cvAnalyticsImprove;
      CustomItemSelect cvAnalyticsImprove = ViewBindings.findChildViewById(rootView, id);
      if (cvAnalyticsImprove == null) {
        break missingId;
      }

      id = R.id.cvPrivacyPolicy;
      CustomItemSelect cvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cvReViewAppStore;
      CustomItemSelect cvReViewAppStore = ViewBindings.findChildViewById(rootView, id);
      if (cvReViewAppStore == null) {
        break missingId;
      }

      id = R.id.cvSendApp;
      CustomItemSelect cvSendApp = ViewBindings.findChildViewById(rootView, id);
      if (cvSendApp == null) {
        break missingId;
      }

      id = R.id.cvTermsOfUse;
      CustomItemSelect cvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (cvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.layoutContainItemSetting;
      LinearLayout layoutContainItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainItemSetting == null) {
        break missingId;
      }

      return new ActivityCs01AppInformationBinding((ConstraintLayout) rootView, appInfoScrollView,
          binding_appInfoTopCommonBar, cvAnalyticsImprove, cvPrivacyPolicy, cvReViewAppStore,
          cvSendApp, cvTermsOfUse, layoutContainItemSetting);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName gives
    // its full name, package and type included, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
