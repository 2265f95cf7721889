/*
 * Bundles references to the views of one editing form: text inputs, image buttons, selectable
 * items, cards, panes, rows, labels and dividers, plus a nested DayGridBinding for the toolbar.
 * The constructor stores every argument in the final field of the same name and is the only place
 * they are set, so the class adds no behavior of its own. Many parameters share a type, such as
 * eight numbered TextView labels and five EditText inputs, so a reordering at the call site still
 * compiles and misroutes views silently.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class EventEditBinding {

  /**
   * rootLayout, formLayout and bottomBar are all ConstraintLayout, so only their position in the
   * constructor call tells them apart.
   */
  public final ConstraintLayout rootLayout;


  public final ImageView iconImage;


  public final Button saveButton;


  public final ImageView photoImage;


  public final ConstraintLayout formLayout;


  /**
   * One of four CustomItemSelect fields, along with reminderItem, repeatItem and colorItem. They
   * are not adjacent in the constructor, where colorItem comes well after the others.
   */
  public final CustomItemSelect categoryItem;


  public final CardView topCard;


  public final CardView bottomCard;


  public final CustomItemSelect reminderItem;


  public final CustomItemSelect repeatItem;


  /**
   * titleInput through endInput form one block of five EditText fields, in the same order here and
   * in the constructor.
   */
  public final EditText titleInput;


  public final EditText noteInput;


  public final EditText placeInput;


  public final EditText startInput;


  public final EditText endInput;


  /**
   * A nested binding rather than a View; the toolbar's own views are reached through its fields.
   */
  public final DayGridBinding toolbar;


  /**
   * First of five consecutive ImageButton parameters, from closeButton to moreButton, whose order
   * must match at the call site.
   */
  public final ImageButton closeButton;


  public final ImageButton deleteButton;


  public final ImageButton copyButton;


  public final ImageButton shareButton;


  public final ImageButton moreButton;


  public final TextView headerText;


  public final ImageView arrowImage;


  public final ImageView checkImage;


  public final LinearLayout rowOne;


  public final LinearLayout rowTwo;


  public final LinearLayout rowThree;


  public final LinearLayout rowFour;


  public final ConstraintLayout bottomBar;


  public final RelativeLayout leftPane;


  public final RelativeLayout centerPane;


  public final RelativeLayout rightPane;


  public final CustomItemSelect colorItem;


  /**
   * labelOne through labelEight differ only by position in the constructor, since all eight are
   * TextView.
   */
  public final TextView labelOne;


  public final TextView labelTwo;


  public final TextView labelThree;


  public final TextView labelFour;


  public final TextView labelFive;


  public final TextView labelSix;


  public final TextView labelSeven;


  public final TextView labelEight;


  /**
   * Plain View fields with no widget-specific type, so the four dividers are told apart only by
   * argument order.
   */
  public final View dividerOne;


  public final View dividerTwo;


  public final View dividerThree;


  public final View dividerFour;

  /**
   * Takes forty-five arguments and assigns each reference to its field without null checks. A null
   * argument leaves that field null for every caller that reads it.
   */
  public EventEditBinding(
      ConstraintLayout rootLayout,
      ImageView iconImage,
      Button saveButton,
      ImageView photoImage,
      ConstraintLayout formLayout,
      CustomItemSelect categoryItem,
      CardView topCard,
      CardView bottomCard,
      CustomItemSelect reminderItem,
      CustomItemSelect repeatItem,
      EditText titleInput,
      EditText noteInput,
      EditText placeInput,
      EditText startInput,
      EditText endInput,
      DayGridBinding toolbar,
      ImageButton closeButton,
      ImageButton deleteButton,
      ImageButton copyButton,
      ImageButton shareButton,
      ImageButton moreButton,
      TextView headerText,
      ImageView arrowImage,
      ImageView checkImage,
      LinearLayout rowOne,
      LinearLayout rowTwo,
      LinearLayout rowThree,
      LinearLayout rowFour,
      ConstraintLayout bottomBar,
      RelativeLayout leftPane,
      RelativeLayout centerPane,
      RelativeLayout rightPane,
      CustomItemSelect colorItem,
      TextView labelOne,
      TextView labelTwo,
      TextView labelThree,
      TextView labelFour,
      TextView labelFive,
      TextView labelSix,
      TextView labelSeven,
      TextView labelEight,
      View dividerOne,
      View dividerTwo,
      View dividerThree,
      View dividerFour) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.saveButton = saveButton;
    this.photoImage = photoImage;
    this.formLayout = formLayout;
    this.categoryItem = categoryItem;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.reminderItem = reminderItem;
    this.repeatItem = repeatItem;
    this.titleInput = titleInput;
    this.noteInput = noteInput;
    this.placeInput = placeInput;
    this.startInput = startInput;
    this.endInput = endInput;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.copyButton = copyButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.headerText = headerText;
    this.arrowImage = arrowImage;
    this.checkImage = checkImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.bottomBar = bottomBar;
    this.leftPane = leftPane;
    this.centerPane = centerPane;
    this.rightPane = rightPane;
    this.colorItem = colorItem;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }
}
