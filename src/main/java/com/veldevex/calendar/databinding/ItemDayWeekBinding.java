/*
 * Binds the item_day_week layout, a LinearLayout root containing a background View, two TextViews,
 * three LinearLayouts and a divider View. The inflate overloads create the tree and pass it to
 * bind, which resolves all seven children by id and then calls the private constructor, so every
 * public field is set on a returned instance.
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

public final class ItemDayWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView dayOfMonth;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final LinearLayout layoutDayOfWeek;

  @NonNull
  public final LinearLayout layoutEvents;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final View lineDivider;

  private ItemDayWeekBinding(@NonNull LinearLayout rootView, @NonNull View bgView,
      @NonNull TextView dayOfMonth, @NonNull TextView dayOfWeek,
      @NonNull LinearLayout layoutDayOfWeek, @NonNull LinearLayout layoutEvents,
      @NonNull LinearLayout layoutRoot, @NonNull View lineDivider) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dayOfMonth = dayOfMonth;
    this.dayOfWeek = dayOfWeek;
    this.layoutDayOfWeek = layoutDayOfWeek;
    this.layoutEvents = layoutEvents;
    this.layoutRoot = layoutRoot;
    this.lineDivider = lineDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root for bind; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_day_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayWeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Ids use two naming styles, e.g. R.id.day_of_month for dayOfMonth but R.id.layoutRoot for
    // layoutRoot. Each lookup must use the id as the layout declares it, or bind throws for that
    // view.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.day_of_month;
      TextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.day_of_week;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.layout_day_of_week;
      LinearLayout layoutDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDayOfWeek == null) {
        break missingId;
      }

      id = R.id.layout_events;
      LinearLayout layoutEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvents == null) {
        break missingId;
      }

      // layoutRoot comes from a search below the root view, so it is a different LinearLayout from
      // the one getRoot returns.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.lineDivider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      // Arguments follow the lookup order; bgView and lineDivider are both plain Views, so
      // swapping them would compile but bind the wrong views.
      return new ItemDayWeekBinding((LinearLayout) rootView, bgView, dayOfMonth, dayOfWeek,
          layoutDayOfWeek, layoutEvents, layoutRoot, lineDivider);
    }
    // If bgView exists but day_of_month does not, the message carries the resource name of
    // R.id.day_of_month, not the field name dayOfMonth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
