/*
 * Binds the repeat-settings screen's view tree to typed fields: five CustomItemSelect rows, a
 * toolbar and five item rows that are included layouts with their own bindings, five
 * RelativeLayout containers, a nested LinearLayout, a scroll view, a weekly-repeat label and a
 * divider line. Both inflate overloads load the layout and pass its root to bind. bind finds each
 * required child in a fixed order and wraps each included layout in its child binding. Only then
 * does it call the private constructor. If any lookup fails, binding stops at that view and throws
 * a NullPointerException carrying its resource name, so callers get either a complete binding or
 * none.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomItemSelect ctByWeekDay;

  @NonNull
  public final CustomItemSelect ctRepeat;

  @NonNull
  public final CustomItemSelect ctWeekday;

  @NonNull
  public final CustomItemSelect cvByDay;

  @NonNull
  public final CustomItemSelect cvEnds;

  /**
   * Binding for the included toolbar layout, found under the ic_toolbar id even though the field
   * name differs from it.
   */
  @NonNull
  public final LayoutTitleCommonBinding icToolbar;

  /**
   * Each icl field wraps one included general-item layout; the children of that layout are reached
   * through the nested binding, not among this class's fields.
   */
  @NonNull
  public final LayoutItemGeneralBinding iclDaily;

  @NonNull
  public final LayoutItemGeneralBinding iclMonthLy;

  @NonNull
  public final LayoutItemGeneralBinding iclNone;

  @NonNull
  public final LayoutItemGeneralBinding iclWeekly;

  @NonNull
  public final LayoutItemGeneralBinding iclYearly;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Set from the root itself in bind, so it duplicates getRoot and is never looked up or reported
   * missing.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout llDaily;

  @NonNull
  public final RelativeLayout llMonthly;

  @NonNull
  public final RelativeLayout llNone;

  @NonNull
  public final RelativeLayout llWeekly;

  @NonNull
  public final RelativeLayout llYearly;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvWeeklyRepeat;

  @NonNull
  public final View viewLineWeek;

  /**
   * Private so that instances come only from bind, which passes the root and all twenty-one views
   * only after every lookup has succeeded; each value is stored as given.
   */
  private ActivityRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull CustomItemSelect ctByWeekDay, @NonNull CustomItemSelect ctRepeat,
      @NonNull CustomItemSelect ctWeekday, @NonNull CustomItemSelect cvByDay,
      @NonNull CustomItemSelect cvEnds, @NonNull LayoutTitleCommonBinding icToolbar,
      @NonNull LayoutItemGeneralBinding iclDaily, @NonNull LayoutItemGeneralBinding iclMonthLy,
      @NonNull LayoutItemGeneralBinding iclNone, @NonNull LayoutItemGeneralBinding iclWeekly,
      @NonNull LayoutItemGeneralBinding iclYearly, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout llDaily,
      @NonNull RelativeLayout llMonthly, @NonNull RelativeLayout llNone,
      @NonNull RelativeLayout llWeekly, @NonNull RelativeLayout llYearly,
      @NonNull NestedScrollView svContainer, @NonNull TextView tvWeeklyRepeat,
      @NonNull View viewLineWeek) {
    this.rootView = rootView;
    this.ctByWeekDay = ctByWeekDay;
    this.ctRepeat = ctRepeat;
    this.ctWeekday = ctWeekday;
    this.cvByDay = cvByDay;
    this.cvEnds = cvEnds;
    this.icToolbar = icToolbar;
    this.iclDaily = iclDaily;
    this.iclMonthLy = iclMonthLy;
    this.iclNone = iclNone;
    this.iclWeekly = iclWeekly;
    this.iclYearly = iclYearly;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.llDaily = llDaily;
    this.llMonthly = llMonthly;
    this.llNone = llNone;
    this.llWeekly = llWeekly;
    this.llYearly = llYearly;
    this.svContainer = svContainer;
    this.tvWeeklyRepeat = tvWeeklyRepeat;
    this.viewLineWeek = viewLineWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the layout's root tag gets no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root instead of the
    // parent, and the root is added by hand; a true attachToParent with a null parent fails in
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with cvEnds and tvWeeklyRepeat
      // both absent, the exception names cvEnds because its check comes first.
      id = R.id.ctByWeekDay;
      CustomItemSelect ctByWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (ctByWeekDay == null) {
        break missingId;
      }

      id = R.id.ctRepeat;
      CustomItemSelect ctRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ctRepeat == null) {
        break missingId;
      }

      id = R.id.ctWeekday;
      CustomItemSelect ctWeekday = ViewBindings.findChildViewById(rootView, id);
      if (ctWeekday == null) {
        break missingId;
      }

      id = R.id.cvByDay;
      CustomItemSelect cvByDay = ViewBindings.findChildViewById(rootView, id);
      if (cvByDay == null) {
        break missingId;
      }

      id = R.id.cvEnds;
      CustomItemSelect cvEnds = ViewBindings.findChildViewById(rootView, id);
      if (cvEnds == null) {
        break missingId;
      }

      // The view is found as a plain View and only then wrapped by LayoutTitleCommonBinding.bind,
      // which works on that included subtree.
      id = R.id.ic_toolbar;
      View icToolbar = ViewBindings.findChildViewById(rootView, id);
      if (icToolbar == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_icToolbar = LayoutTitleCommonBinding.bind(icToolbar);

      // The five item rows follow the same find-then-wrap pattern, each with its own
      // LayoutItemGeneralBinding instance.
      id = R.id.iclDaily;
      View iclDaily = ViewBindings.findChildViewById(rootView, id);
      if (iclDaily == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_iclDaily = LayoutItemGeneralBinding.bind(iclDaily);

      id = R.id.iclMonthLy;
      View iclMonthLy = ViewBindings.findChildViewById(rootView, id);
      if (iclMonthLy == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_iclMonthLy = LayoutItemGeneralBinding.bind(iclMonthLy);

      id = R.id.iclNone;
      View iclNone = ViewBindings.findChildViewById(rootView, id);
      if (iclNone == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_iclNone = LayoutItemGeneralBinding.bind(iclNone);

      id = R.id.iclWeekly;
      View iclWeekly = ViewBindings.findChildViewById(rootView, id);
      if (iclWeekly == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_iclWeekly = LayoutItemGeneralBinding.bind(iclWeekly);

      id = R.id.iclYearly;
      View iclYearly = ViewBindings.findChildViewById(rootView, id);
      if (iclYearly == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_iclYearly = LayoutItemGeneralBinding.bind(iclYearly);

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Cast from the root rather than found by id, so it needs no null check; a root of another
      // type fails with ClassCastException.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.llDaily;
      RelativeLayout llDaily = ViewBindings.findChildViewById(rootView, id);
      if (llDaily == null) {
        break missingId;
      }

      id = R.id.llMonthly;
      RelativeLayout llMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llMonthly == null) {
        break missingId;
      }

      id = R.id.llNone;
      RelativeLayout llNone = ViewBindings.findChildViewById(rootView, id);
      if (llNone == null) {
        break missingId;
      }

      id = R.id.llWeekly;
      RelativeLayout llWeekly = ViewBindings.findChildViewById(rootView, id);
      if (llWeekly == null) {
        break missingId;
      }

      id = R.id.llYearly;
      RelativeLayout llYearly = ViewBindings.findChildViewById(rootView, id);
      if (llYearly == null) {
        break missingId;
      }

      id = R.id.svContainer;
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRepeat;
      TextView tvWeeklyRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyRepeat == null) {
        break missingId;
      }

      id = R.id.viewLineWeek;
      View viewLineWeek = ViewBindings.findChildViewById(rootView, id);
      if (viewLineWeek == null) {
        break missingId;
      }

      // Reached only when every check above has passed, so no argument here is null.
      return new ActivityRepeatBinding((LinearLayout) rootView, ctByWeekDay, ctRepeat, ctWeekday,
          cvByDay, cvEnds, binding_icToolbar, binding_iclDaily, binding_iclMonthLy, binding_iclNone,
          binding_iclWeekly, binding_iclYearly, llContainer, llContent, llDaily, llMonthly, llNone,
          llWeekly, llYearly, svContainer, tvWeeklyRepeat, viewLineWeek);
    }
    // Converts the last id assigned before the break, which is the failing one, into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
