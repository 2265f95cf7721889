/*
 * Groups the views of one layout as final fields: a root ConstraintLayout, a toolbar held as a
 * nested DayGridBinding, five CustomItemSelect entries and a button row.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ColorPickerBinding {

  public final ConstraintLayout rootLayout;


  public final DayGridBinding toolbar;


  public final CustomItemSelect itemOne;


  public final CustomItemSelect itemTwo;


  public final CustomItemSelect itemThree;


  public final CustomItemSelect itemFour;


  public final CustomItemSelect itemFive;


  public final LinearLayout buttonRow;

  /**
   * Stores each argument unchanged with no null checks, so a null passed here stays null in its
   * field. The five items share a type, so passing them out of order one to five still compiles.
   */
  public ColorPickerBinding(
      ConstraintLayout rootLayout,
      DayGridBinding toolbar,
      CustomItemSelect itemOne,
      CustomItemSelect itemTwo,
      CustomItemSelect itemThree,
      CustomItemSelect itemFour,
      CustomItemSelect itemFive,
      LinearLayout buttonRow) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.buttonRow = buttonRow;
  }
}
