/*
 * Keeps final references to the pieces of one scrolling layout: four divider views, a toolbar as a
 * nested DayGridBinding, a button row, a NestedScrollView and two RecyclerView lists, all set by
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollContentBinding {

  public final View topDivider;


  public final View sectionDivider;


  public final View middleDivider;


  public final View lowerDivider;


  public final DayGridBinding toolbar;


  public final LinearLayout buttonRow;


  public final NestedScrollView scrollView;


  public final RecyclerView list;


  public final RecyclerView secondList;

  /**
   * Assigns each argument to its field with no checks. list and secondList share the RecyclerView
   * type, as do the four View dividers among themselves, so argument order alone decides which is
   * which.
   */
  public ScrollContentBinding(
      View topDivider,
      View sectionDivider,
      View middleDivider,
      View lowerDivider,
      DayGridBinding toolbar,
      LinearLayout buttonRow,
      NestedScrollView scrollView,
      RecyclerView list,
      RecyclerView secondList) {
    this.topDivider = topDivider;
    this.sectionDivider = sectionDivider;
    this.middleDivider = middleDivider;
    this.lowerDivider = lowerDivider;
    this.toolbar = toolbar;
    this.buttonRow = buttonRow;
    this.scrollView = scrollView;
    this.list = list;
    this.secondList = secondList;
  }
}
