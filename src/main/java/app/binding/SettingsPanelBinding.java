/*
 * Holds final references to two CustomItemSelect entries, a content row, a nested DayGridBinding
 * toolbar and two divider views, set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class SettingsPanelBinding {

  public final CustomItemSelect firstItem;


  public final CustomItemSelect secondItem;


  public final LinearLayout contentRow;


  public final DayGridBinding toolbar;


  public final View divider;


  public final View bottomDivider;

  /**
   * Stores arguments into fields without checks. firstItem and secondItem share a type, as do
   * divider and bottomDivider, so swapping either pair still compiles.
   */
  public SettingsPanelBinding(
      CustomItemSelect firstItem,
      CustomItemSelect secondItem,
      LinearLayout contentRow,
      DayGridBinding toolbar,
      View divider,
      View bottomDivider) {
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.contentRow = contentRow;
    this.toolbar = toolbar;
    this.divider = divider;
    this.bottomDivider = bottomDivider;
  }
}
