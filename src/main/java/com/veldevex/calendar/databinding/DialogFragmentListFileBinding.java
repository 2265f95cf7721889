/*
 * Wraps the dialog_fragment_list_file layout so callers get its child views as typed fields
 * instead of searching for them. Both inflate overloads end in bind, which can also be called on a
 * hierarchy that already exists. bind looks up each required child by ID in a fixed order. It
 * either returns a full instance or throws, naming the first ID it could not find. The constructor
 * is private, so every instance comes from bind and its fields never change afterwards.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class DialogFragmentListFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContentSelect;

  @NonNull
  public final LinearLayout llSelectOption;

  @NonNull
  public final RecyclerView rvListFile;

  @NonNull
  public final TextView tvCancelFile;

  @NonNull
  public final TextView tvOkFile;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Private, so bind is the only caller and every argument has already passed bind's null check.
   */
  private DialogFragmentListFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContentSelect, @NonNull LinearLayout llSelectOption,
      @NonNull RecyclerView rvListFile, @NonNull TextView tvCancelFile, @NonNull TextView tvOkFile,
      @NonNull TextView tvSearchTitle, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.llContentSelect = llContentSelect;
    this.llSelectOption = llSelectOption;
    this.rvListFile = rvListFile;
    this.tvCancelFile = tvCancelFile;
    this.tvOkFile = tvOkFile;
    this.tvSearchTitle = tvSearchTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root has no parent and
   * gets no layout params from one.
   */
  @NonNull
  public static DialogFragmentListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so parent only supplies layout params and the root is added by
   * hand when asked. A true attachToParent with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentListFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the missing
    // one. Every break follows an assignment and the block never completes normally, which lets id
    // be read below without an initializer.
    missingId: {
      id = R.id.llContentSelect;
      LinearLayout llContentSelect = ViewBindings.findChildViewById(rootView, id);
      if (llContentSelect == null) {
        break missingId;
      }

      id = R.id.llSelectOption;
      LinearLayout llSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOption == null) {
        break missingId;
      }

      id = R.id.rvListFile;
      RecyclerView rvListFile = ViewBindings.findChildViewById(rootView, id);
      if (rvListFile == null) {
        break missingId;
      }

      id = R.id.tvCancelFile;
      TextView tvCancelFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelFile == null) {
        break missingId;
      }

      id = R.id.tvOkFile;
      TextView tvOkFile = ViewBindings.findChildViewById(rootView, id);
      if (tvOkFile == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine children are found, so a wrong root
      // type shows up as a ClassCastException here.
      return new DialogFragmentListFileBinding((ConstraintLayout) rootView, llContentSelect,
          llSelectOption, rvListFile, tvCancelFile, tvOkFile, tvSearchTitle, viewLine, viewLine2,
          viewLine3);
    }
    // Only the first missing ID in lookup order is reported. If tvOkFile and viewLine3 were both
    // absent, the checks up to tvCancelFile pass, the break happens at tvOkFile, and the message
    // names tvOkFile in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
