/*
 * Holds final references to one layout's views, set once by the constructor. They include
 * dividers, a confirm button, two nested CalendarHeaderBinding instances, two panes, a nested
 * DayGridBinding toolbar and three text views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class DialogBinding {

  public final LinearLayout rootRow;


  public final View topDivider;


  public final View midDivider;


  public final View lowerDivider;


  public final View bottomDivider;


  public final Button confirmButton;


  /**
   * leftPicker and rightPicker share a type, so swapping them at the constructor call would
   * compile but tie each field to the other's views.
   */
  public final CalendarHeaderBinding leftPicker;


  public final CalendarHeaderBinding rightPicker;


  public final CustomItemSelect optionItem;


  public final RelativeLayout leftPane;


  public final RelativeLayout rightPane;


  public final DayGridBinding toolbar;


  public final TextView titleText;


  public final TextView messageText;


  public final TextView cancelText;

  /**
   * Stores the fifteen arguments into fields without checks. The four divider parameters are all
   * of type View and must be passed in the order topDivider, midDivider, lowerDivider,
   * bottomDivider.
   */
  public DialogBinding(
      LinearLayout rootRow,
      View topDivider,
      View midDivider,
      View lowerDivider,
      View bottomDivider,
      Button confirmButton,
      CalendarHeaderBinding leftPicker,
      CalendarHeaderBinding rightPicker,
      CustomItemSelect optionItem,
      RelativeLayout leftPane,
      RelativeLayout rightPane,
      DayGridBinding toolbar,
      TextView titleText,
      TextView messageText,
      TextView cancelText) {
    this.rootRow = rootRow;
    this.topDivider = topDivider;
    this.midDivider = midDivider;
    this.lowerDivider = lowerDivider;
    this.bottomDivider = bottomDivider;
    this.confirmButton = confirmButton;
    this.leftPicker = leftPicker;
    this.rightPicker = rightPicker;
    this.optionItem = optionItem;
    this.leftPane = leftPane;
    this.rightPane = rightPane;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.cancelText = cancelText;
  }
}
