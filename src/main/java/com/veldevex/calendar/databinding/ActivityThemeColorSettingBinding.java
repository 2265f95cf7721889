/*
 * Binds the theme color setting layout to typed view references. inflate loads
 * R.layout.activity_theme_color_setting and passes its root to bind. bind looks up each required
 * child by id in a fixed order, then either builds the holder or throws, naming the first id it
 * could not find. The two horizontal line includes and the title include are found as plain views
 * and wrapped in their own binding objects, so their inner views are reached through layoutLine1,
 * layoutLine2 and toolBarSettingTheme. The root LinearLayout is held twice, as rootView and as
 * llContainerSetTheme.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veldevex.calendar.R;

/**
 * Instances come only from bind, which inflate also calls. bind never builds the holder while a
 * required view is absent, so every public field is non-null once an instance exists.
 */
@SuppressWarnings("UnusedDeclaration")
public final class ActivityThemeColorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnChangeTheme;

  @NonNull
  public final ViewPager imageSlider;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNext;

  /**
   * This holds a binding object rather than a raw view, so the included layout's children are
   * reached through it.
   */
  @NonNull
  public final ViewLineHorizontalBinding layoutLine1;

  @NonNull
  public final ViewLineHorizontalBinding layoutLine2;

  /**
   * bind does not look this up by id; it assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout llContainerSetTheme;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final LayoutTitleCommonBinding toolBarSettingTheme;

  @NonNull
  public final TextView tvBtnSettingsComplete;

  @NonNull
  public final TextView tvNameColor;

  private ActivityThemeColorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnChangeTheme, @NonNull ViewPager imageSlider, @NonNull ImageView imgBack,
      @NonNull ImageView imgNext, @NonNull ViewLineHorizontalBinding layoutLine1,
      @NonNull ViewLineHorizontalBinding layoutLine2, @NonNull LinearLayout llContainerSetTheme,
      @NonNull LinearLayout llDots, @NonNull LayoutTitleCommonBinding toolBarSettingTheme,
      @NonNull TextView tvBtnSettingsComplete, @NonNull TextView tvNameColor) {
    this.rootView = rootView;
    this.btnChangeTheme = btnChangeTheme;
    this.imageSlider = imageSlider;
    this.imgBack = imgBack;
    this.imgNext = imgNext;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.llContainerSetTheme = llContainerSetTheme;
    this.llDots = llDots;
    this.toolBarSettingTheme = toolBarSettingTheme;
    this.tvBtnSettingsComplete = tvBtnSettingsComplete;
    this.tvNameColor = tvNameColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeColorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeColorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater uses parent only to build
    // layout params. Attaching happens below through addView, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme_color_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A required id missing from the layout makes bind throw, so the failure surfaces at inflate
    // time rather than on a later field access.
    return bind(root);
  }

  @NonNull
  public static ActivityThemeColorSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves id holding the first absent view in
    // this order. For example, if img_back is missing, btnChangeTheme and imageSlider are found
    // and the error names img_back.
    missingId: {
      id = R.id.btnChangeTheme;
      CardView btnChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeTheme == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ViewPager imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.layout_line_1;
      View layoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine1 == null) {
        break missingId;
      }
      // The include is wrapped only after the null check passes, so ViewLineHorizontalBinding.bind
      // is never handed a null view.
      ViewLineHorizontalBinding binding_layoutLine1 = ViewLineHorizontalBinding.bind(layoutLine1);

      id = R.id.layout_line_2;
      View layoutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine2 == null) {
        break missingId;
      }
      ViewLineHorizontalBinding binding_layoutLine2 = ViewLineHorizontalBinding.bind(layoutLine2);

      // This step does not change id. If the root is not a LinearLayout, the cast throws
      // ClassCastException rather than the missing-view error.
      LinearLayout llContainerSetTheme = (LinearLayout) rootView;

      id = R.id.llDots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.toolBarSettingTheme;
      View toolBarSettingTheme = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSettingTheme == null) {
        break missingId;
      }
      // The title include follows the same pattern as the line includes: find it as a plain View,
      // check for null, then wrap it.
      LayoutTitleCommonBinding binding_toolBarSettingTheme = LayoutTitleCommonBinding.bind(toolBarSettingTheme);

      id = R.id.tvBtnSettingsComplete;
      TextView tvBtnSettingsComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSettingsComplete == null) {
        break missingId;
      }

      id = R.id.tvNameColor;
      TextView tvNameColor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameColor == null) {
        break missingId;
      }

      // The root is cast once more here for the rootView field, so getRoot and llContainerSetTheme
      // return the same object.
      return new ActivityThemeColorSettingBinding((LinearLayout) rootView, btnChangeTheme,
          imageSlider, imgBack, imgNext, binding_layoutLine1, binding_layoutLine2,
          llContainerSetTheme, llDots, binding_toolBarSettingTheme, tvBtnSettingsComplete,
          tvNameColor);
    }
    // Reached only by a break from the block above. getResourceName turns the numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
