/*
 * Holds final references to one layout's views: two ConstraintLayouts, three CustomItemSelect
 * entries, a divider, a button row, a RecyclerView and a nested DayGridBinding toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class SettingsBinding {

  public final ConstraintLayout rootLayout;


  public final CustomItemSelect firstItem;


  public final CustomItemSelect secondItem;


  public final CustomItemSelect thirdItem;


  /**
   * Same type as rootLayout, so the constructor's first and fifth arguments can be swapped without
   * a compile error.
   */
  public final ConstraintLayout container;


  public final View divider;


  public final LinearLayout buttonRow;


  public final RecyclerView list;


  public final DayGridBinding toolbar;

  /**
   * Stores arguments unchanged with no checks. Here the toolbar binding is passed last, unlike
   * ColorPickerBinding, where it is second.
   */
  public SettingsBinding(
      ConstraintLayout rootLayout,
      CustomItemSelect firstItem,
      CustomItemSelect secondItem,
      CustomItemSelect thirdItem,
      ConstraintLayout container,
      View divider,
      LinearLayout buttonRow,
      RecyclerView list,
      DayGridBinding toolbar) {
    this.rootLayout = rootLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.container = container;
    this.divider = divider;
    this.buttonRow = buttonRow;
    this.list = list;
    this.toolbar = toolbar;
  }
}
