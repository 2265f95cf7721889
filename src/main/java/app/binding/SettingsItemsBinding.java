/*
 * Gathers final references fixed at construction: two CustomItemSelect entries, a nested
 * DayGridBinding toolbar, two rows, a RecyclerView, three TextViews and two dividers.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class SettingsItemsBinding {

  public final CustomItemSelect firstItem;


  public final CustomItemSelect secondItem;


  public final DayGridBinding toolbar;


  public final LinearLayout buttonRow;


  /**
   * Shares the LinearLayout type with buttonRow and is passed right after it, so the two are easy
   * to swap by mistake.
   */
  public final LinearLayout footerRow;


  public final RecyclerView list;


  public final TextView titleText;


  public final TextView subtitleText;


  public final TextView hintText;


  public final View divider;


  public final View bottomDivider;

  /**
   * Stores each argument as given. titleText, subtitleText and hintText are all TextView, and
   * divider and bottomDivider are both View, so their order at the call site decides the mapping.
   */
  public SettingsItemsBinding(
      CustomItemSelect firstItem,
      CustomItemSelect secondItem,
      DayGridBinding toolbar,
      LinearLayout buttonRow,
      LinearLayout footerRow,
      RecyclerView list,
      TextView titleText,
      TextView subtitleText,
      TextView hintText,
      View divider,
      View bottomDivider) {
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.toolbar = toolbar;
    this.buttonRow = buttonRow;
    this.footerRow = footerRow;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.divider = divider;
    this.bottomDivider = bottomDivider;
  }
}
