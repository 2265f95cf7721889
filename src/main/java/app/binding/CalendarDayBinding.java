/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of repeating lookups. The static bind method looks up each required id under the given
 * root in a fixed order and casts each result to its expected widget type. It then passes the
 * views it keeps to the constructor, which only stores them. The first lookup that returns null
 * ends the search, and that id's resource name goes into the NullPointerException that bind
 * throws. The constructor checks nothing, so every guarantee about presence and type comes from
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.veldevex.calendar.R;

/**
 * Every field is final and assigned once in the constructor, so a binding always points at the
 * same views; the views themselves can still be changed through these references.
 */
public final class CalendarDayBinding {

  /**
   * Filled from the view with id Separator, so the field name and the id differ in case.
   */
  public final View separator;


  public final LinearLayout headerLayout;


  public final LinearLayout contentLayout;


  public final LinearLayout footerLayout;


  public final TextView titleText;


  public final TextView subtitleText;


  public final TextView dateText;


  public final TextView timeText;


  public final TextView locationText;


  public final TextView notesText;


  public final TextView startText;


  public final TextView endText;


  public final TextView statusText;


  public final TextView countText;


  public final TextView valueText;


  public final TextView hintText;


  public final TextView amountText;


  public final TextView totalText;


  public final TextView priceText;


  public final TextView labelText;


  public final TextView unitText;


  public final TextView captionText;


  public final TextView summaryText;


  public final TextView detailText;


  public final TextView noteText;


  public final TextView footerText;


  /**
   * Comes from the id DividerLine; renaming the id or this field means keeping the lookup and the
   * constructor call in bind in step.
   */
  public final View dividerLine;


  public final View bottomDivider;

  /**
   * Stores each argument as given, with no null or type checks. Parameter order must match the
   * argument order in bind, since most neighbours share the type TextView and a swap would still
   * compile but point fields at the wrong views.
   */
  public CalendarDayBinding(
      View separator,
      LinearLayout headerLayout,
      LinearLayout contentLayout,
      LinearLayout footerLayout,
      TextView titleText,
      TextView subtitleText,
      TextView dateText,
      TextView timeText,
      TextView locationText,
      TextView notesText,
      TextView startText,
      TextView endText,
      TextView statusText,
      TextView countText,
      TextView valueText,
      TextView hintText,
      TextView amountText,
      TextView totalText,
      TextView priceText,
      TextView labelText,
      TextView unitText,
      TextView captionText,
      TextView summaryText,
      TextView detailText,
      TextView noteText,
      TextView footerText,
      View dividerLine,
      View bottomDivider) {
    this.separator = separator;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.locationText = locationText;
    this.notesText = notesText;
    this.startText = startText;
    this.endText = endText;
    this.statusText = statusText;
    this.countText = countText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.amountText = amountText;
    this.totalText = totalText;
    this.priceText = priceText;
    this.labelText = labelText;
    this.unitText = unitText;
    this.captionText = captionText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.dividerLine = dividerLine;
    this.bottomDivider = bottomDivider;
  }

  
  /**
   * Resolves each id under rootView and returns a binding only when every lookup succeeds.
   * Otherwise it throws NullPointerException naming the first id that came back null, so a later
   * missing id is reported only once the earlier ones are present. A view of the wrong widget type
   * fails at its cast with ClassCastException instead.
   */
  public static CalendarDayBinding bind(View rootView) {
    // Set just before each lookup, so that when a break leaves the block it still holds the id of
    // the view that failed; Java's definite assignment rule is met because every break comes after
    // an assignment.
    int id;
    // Labeled block: every break jumps past the return to the error path below, and the success
    // path returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.guideline;
      // Checked for presence and type only. The constructor takes no Guideline, yet a layout
      // without this id still makes bind throw.
      Guideline guideline = (Guideline) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.guideline, rootView);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.Separator;
      // Kept as a plain View, so no cast is needed and any widget type under this id is accepted.
      View Separator = app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.Separator, rootView);
      if (Separator == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.header_layout, rootView);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.content_layout, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.footer_layout, rootView);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.sampleLayout;
      // Like the guideline, this view and the title and sample TextViews that follow are required
      // for bind to succeed but are not passed to the constructor.
      LinearLayout sampleLayout = (LinearLayout) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.sampleLayout, rootView);
      if (sampleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleText, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextTitle;
      TextView titleTextTitle = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextTitle, rootView);
      if (titleTextTitle == null) {
        break missingId;
      }

      id = R.id.titleTextSample1;
      TextView titleTextSample1 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample1, rootView);
      if (titleTextSample1 == null) {
        break missingId;
      }

      id = R.id.titleTextSample2;
      TextView titleTextSample2 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample2, rootView);
      if (titleTextSample2 == null) {
        break missingId;
      }

      id = R.id.titleTextSample3;
      TextView titleTextSample3 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample3, rootView);
      if (titleTextSample3 == null) {
        break missingId;
      }

      id = R.id.titleTextSample4;
      TextView titleTextSample4 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample4, rootView);
      if (titleTextSample4 == null) {
        break missingId;
      }

      id = R.id.titleTextSample5;
      TextView titleTextSample5 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample5, rootView);
      if (titleTextSample5 == null) {
        break missingId;
      }

      id = R.id.titleTextSample6;
      TextView titleTextSample6 = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.titleTextSample6, rootView);
      if (titleTextSample6 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.subtitleText, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.dateText, rootView);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.timeText, rootView);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.locationText, rootView);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.notesText;
      TextView notesText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.notesText, rootView);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.startText, rootView);
      if (startText == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.endText, rootView);
      if (endText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.statusText, rootView);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.countText, rootView);
      if (countText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.valueText, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.hintText, rootView);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.amountText, rootView);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.totalText, rootView);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.priceText, rootView);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.labelText, rootView);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.unitText, rootView);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.captionText, rootView);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.summaryText, rootView);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.detailText, rootView);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.noteText, rootView);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.footerText, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.DividerLine;
      // Accepted as any View, as with Separator, so only its presence is enforced.
      View DividerLine = app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.DividerLine, rootView);
      if (DividerLine == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = app.calendar.util.CalendarUtils.findViewByIdDeep(R.id.bottomDivider, rootView);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // Arguments follow the constructor's parameter order. The locals Separator and DividerLine
      // hold the views for ids of the same names and end up in the fields separator and
      // dividerLine.
      return new CalendarDayBinding(Separator, headerLayout, contentLayout,
          footerLayout, titleText, subtitleText, dateText, timeText, locationText,
          notesText, startText, endText, statusText, countText, valueText, hintText, amountText,
          totalText, priceText, labelText, unitText, captionText, summaryText, detailText, noteText,
          footerText, DividerLine, bottomDivider);
    }
    // Reached only through a break, so id holds the last value assigned, which is the id whose
    // lookup returned null. For example, if footer_layout is absent, header_layout and
    // content_layout were found, id equals R.id.footer_layout, and getResourceName returns its
    // full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with an empty field;
    // the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
