/*
 * Holds direct references to every required view of the settings screen layout, so callers can
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called on a root that is already inflated. bind looks up each child by id in a fixed order and
 * wraps the included title bar in its own binding. It builds the holder only when every lookup
 * succeeds; the first id that is not found makes it throw with that id's resource name. After
 * construction the instance never changes, since every field is final and set once by the private
 * constructor.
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
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The inflated layout root; bind passes this same object again as llSettings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView appsSeriesHeader;

  @NonNull
  public final CustomItemSelect ciAppInformation;

  @NonNull
  public final CustomItemSelect ciSettingPassCode;

  @NonNull
  public final CustomItemSelect ctDetailSettings;

  @NonNull
  public final CustomItemSelect cvHelpFAQ;

  @NonNull
  public final CustomItemSelect cvMoneyNote;

  @NonNull
  public final CustomItemSelect cvMyCalendar;

  @NonNull
  public final CustomItemSelect cvQRCode;

  @NonNull
  public final CustomItemSelect cvShoppingList;

  @NonNull
  public final CustomItemSelect cvSimpleDiary;

  @NonNull
  public final CustomItemSelect cvSimpleMemo;

  @NonNull
  public final CustomItemSelect cvSimpleMultiTodo;

  @NonNull
  public final CustomItemSelect cvSimpleTodo;

  @NonNull
  public final CustomItemSelect cvSmartDiet;

  /**
   * Typed as a plain View, so bind checks only that a view with this id exists, not what class it
   * is.
   */
  @NonNull
  public final View dividerItem;

  @NonNull
  public final CustomItemSelect item1;

  @NonNull
  public final CustomItemSelect item26;

  @NonNull
  public final CustomItemSelect item27;

  @NonNull
  public final CustomItemSelect item28;

  @NonNull
  public final CustomItemSelect item3;

  @NonNull
  public final CustomItemSelect item6;

  @NonNull
  public final CustomItemSelect item7;

  @NonNull
  public final LinearLayout layoutApps;

  @NonNull
  public final LinearLayout layoutContainItemSetting;

  /**
   * Same object as the root returned by getRoot. bind takes it from the root instead of searching,
   * because the child lookup never matches the root view itself.
   */
  @NonNull
  public final LinearLayout llSettings;

  /**
   * Nested binding for the included title layout rather than a View; that layout's own views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutTitleCommonBinding tbSetting;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull TextView appsSeriesHeader, @NonNull CustomItemSelect ciAppInformation,
      @NonNull CustomItemSelect ciSettingPassCode, @NonNull CustomItemSelect ctDetailSettings,
      @NonNull CustomItemSelect cvHelpFAQ, @NonNull CustomItemSelect cvMoneyNote,
      @NonNull CustomItemSelect cvMyCalendar, @NonNull CustomItemSelect cvQRCode,
      @NonNull CustomItemSelect cvShoppingList, @NonNull CustomItemSelect cvSimpleDiary,
      @NonNull CustomItemSelect cvSimpleMemo, @NonNull CustomItemSelect cvSimpleMultiTodo,
      @NonNull CustomItemSelect cvSimpleTodo, @NonNull CustomItemSelect cvSmartDiet,
      @NonNull View dividerItem, @NonNull CustomItemSelect item1,
      @NonNull CustomItemSelect item26, @NonNull CustomItemSelect item27,
      @NonNull CustomItemSelect item28, @NonNull CustomItemSelect item3,
      @NonNull CustomItemSelect item6, @NonNull CustomItemSelect item7,
      @NonNull LinearLayout layoutApps, @NonNull LinearLayout layoutContainItemSetting,
      @NonNull LinearLayout llSettings, @NonNull LayoutTitleCommonBinding tbSetting) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appsSeriesHeader = appsSeriesHeader;
    this.ciAppInformation = ciAppInformation;
    this.ciSettingPassCode = ciSettingPassCode;
    this.ctDetailSettings = ctDetailSettings;
    this.cvHelpFAQ = cvHelpFAQ;
    this.cvMoneyNote = cvMoneyNote;
    this.cvMyCalendar = cvMyCalendar;
    this.cvQRCode = cvQRCode;
    this.cvShoppingList = cvShoppingList;
    this.cvSimpleDiary = cvSimpleDiary;
    this.cvSimpleMemo = cvSimpleMemo;
    this.cvSimpleMultiTodo = cvSimpleMultiTodo;
    this.cvSimpleTodo = cvSimpleTodo;
    this.cvSmartDiet = cvSmartDiet;
    this.dividerItem = dividerItem;
    this.item1 = item1;
    this.item26 = item26;
    this.item27 = item27;
    this.item28 = item28;
    this.item3 = item3;
    this.item6 = item6;
    this.item7 = item7;
    this.layoutApps = layoutApps;
    this.layoutContainItemSetting = layoutContainItemSetting;
    this.llSettings = llSettings;
    this.tbSetting = tbSetting;
  }

  /**
   * Returns the outermost view, the one a caller places on screen or adds to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then attaches by hand, so bind receives this
   * layout's root and not the parent that LayoutInflater returns when it attaches. The parent is
   * still passed so that the root's layout params are created for it.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a view tree that is already inflated; the root must be a LinearLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view for
    // the message below.
    int id;
    // Any failed lookup breaks out of this block, which skips construction and falls through to
    // the throw; full success returns from inside the block.
    missingId: {
      id = R.id.appVersion;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // that null is the only failure checked.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.apps_series_header;
      TextView appsSeriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (appsSeriesHeader == null) {
        break missingId;
      }

      id = R.id.ciAppInformation;
      CustomItemSelect ciAppInformation = ViewBindings.findChildViewById(rootView, id);
      if (ciAppInformation == null) {
        break missingId;
      }

      id = R.id.ciSettingPassCode;
      CustomItemSelect ciSettingPassCode = ViewBindings.findChildViewById(rootView, id);
      if (ciSettingPassCode == null) {
        break missingId;
      }

      id = R.id.ctDetailSettings;
      CustomItemSelect ctDetailSettings = ViewBindings.findChildViewById(rootView, id);
      if (ctDetailSettings == null) {
        break missingId;
      }

      id = R.id.cvHelpFAQ;
      CustomItemSelect cvHelpFAQ = ViewBindings.findChildViewById(rootView, id);
      if (cvHelpFAQ == null) {
        break missingId;
      }

      id = R.id.cvMoneyNote;
      CustomItemSelect cvMoneyNote = ViewBindings.findChildViewById(rootView, id);
      if (cvMoneyNote == null) {
        break missingId;
      }

      id = R.id.cvMyCalendar;
      CustomItemSelect cvMyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cvMyCalendar == null) {
        break missingId;
      }

      id = R.id.cvQRCode;
      CustomItemSelect cvQRCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQRCode == null) {
        break missingId;
      }

      id = R.id.cvShoppingList;
      CustomItemSelect cvShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (cvShoppingList == null) {
        break missingId;
      }

      id = R.id.cvSimpleDiary;
      CustomItemSelect cvSimpleDiary = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleDiary == null) {
        break missingId;
      }

      id = R.id.cvSimpleMemo;
      CustomItemSelect cvSimpleMemo = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleMemo == null) {
        break missingId;
      }

      id = R.id.cvSimpleMultiTodo;
      CustomItemSelect cvSimpleMultiTodo = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleMultiTodo == null) {
        break missingId;
      }

      id = R.id.cvSimpleTodo;
      CustomItemSelect cvSimpleTodo = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleTodo == null) {
        break missingId;
      }

      id = R.id.cvSmartDiet;
      CustomItemSelect cvSmartDiet = ViewBindings.findChildViewById(rootView, id);
      if (cvSmartDiet == null) {
        break missingId;
      }

      id = R.id.dividerItem;
      View dividerItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerItem == null) {
        break missingId;
      }

      id = R.id.item1;
      CustomItemSelect item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item26;
      CustomItemSelect item26 = ViewBindings.findChildViewById(rootView, id);
      if (item26 == null) {
        break missingId;
      }

      id = R.id.item27;
      CustomItemSelect item27 = ViewBindings.findChildViewById(rootView, id);
      if (item27 == null) {
        break missingId;
      }

      id = R.id.item28;
      CustomItemSelect item28 = ViewBindings.findChildViewById(rootView, id);
      if (item28 == null) {
        break missingId;
      }

      id = R.id.item3;
      CustomItemSelect item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item6;
      CustomItemSelect item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      CustomItemSelect item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.layout_apps;
      LinearLayout layoutApps = ViewBindings.findChildViewById(rootView, id);
      if (layoutApps == null) {
        break missingId;
      }

      id = R.id.layoutContainItemSetting;
      LinearLayout layoutContainItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainItemSetting == null) {
        break missingId;
      }

      // The root is cast here, before the tb_setting lookup, so a root that is not a LinearLayout
      // throws ClassCastException at this point, ahead of that check.
      LinearLayout llSettings = (LinearLayout) rootView;

      id = R.id.tb_setting;
      View tbSetting = ViewBindings.findChildViewById(rootView, id);
      if (tbSetting == null) {
        break missingId;
      }
      // The include is bound through its own binding class, whose bind checks that layout's
      // required children and can throw the same kind of exception for an id inside it.
      LayoutTitleCommonBinding binding_tbSetting = LayoutTitleCommonBinding.bind(tbSetting);

      // The root is cast again for the rootView field, so rootView and llSettings refer to the
      // same LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, appVersion, appsSeriesHeader,
          ciAppInformation, ciSettingPassCode, ctDetailSettings, cvHelpFAQ, cvMoneyNote, cvMyCalendar,
          cvQRCode, cvShoppingList, cvSimpleDiary, cvSimpleMemo, cvSimpleMultiTodo, cvSimpleTodo,
          cvSmartDiet, dividerItem, item1, item26, item27, item28, item3, item6, item7, layoutApps,
          layoutContainItemSetting, llSettings, binding_tbSetting);
    }
    // Example: if appVersion is found but apps_series_header is not, id still holds
    // R.id.apps_series_header, and getResourceName yields a name of the form
    // package:id/apps_series_header for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any required id fails at bind time rather than
    // leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
