/*
 * Binds the fragment_backup_restore layout: custom selector rows, labels, dividers and an included
 * title layout, wrapped in its own binding. inflate produces the hierarchy and hands it to bind.
 * bind checks each required child in a fixed order and builds a nested binding for the include. It
 * returns a full instance or throws naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class FragmentBackupRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root view itself in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ctLayoutBackUp;

  @NonNull
  public final CustomItemSelect cvExport;

  @NonNull
  public final CustomItemSelect cvRestore;

  /**
   * Holds a nested binding for the included title layout, so its inner views are reached through
   * this field rather than through fields on this class.
   */
  @NonNull
  public final LayoutTitleCommonBinding iclTitleBackUp;

  @NonNull
  public final LinearLayout llContentMainBackUp;

  @NonNull
  public final LinearLayout llExportData;

  @NonNull
  public final LinearLayout llRestoreData;

  @NonNull
  public final TextView tvBoldLabelExport;

  @NonNull
  public final TextView tvBoldLabelRestore;

  @NonNull
  public final TextView tvLabelExport;

  @NonNull
  public final TextView tvLabelRestore;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  private FragmentBackupRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctLayoutBackUp, @NonNull CustomItemSelect cvExport,
      @NonNull CustomItemSelect cvRestore, @NonNull LayoutTitleCommonBinding iclTitleBackUp,
      @NonNull LinearLayout llContentMainBackUp, @NonNull LinearLayout llExportData,
      @NonNull LinearLayout llRestoreData, @NonNull TextView tvBoldLabelExport,
      @NonNull TextView tvBoldLabelRestore, @NonNull TextView tvLabelExport,
      @NonNull TextView tvLabelRestore, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4) {
    this.rootView = rootView;
    this.ctLayoutBackUp = ctLayoutBackUp;
    this.cvExport = cvExport;
    this.cvRestore = cvRestore;
    this.iclTitleBackUp = iclTitleBackUp;
    this.llContentMainBackUp = llContentMainBackUp;
    this.llExportData = llExportData;
    this.llRestoreData = llRestoreData;
    this.tvBoldLabelExport = tvBoldLabelExport;
    this.tvBoldLabelRestore = tvBoldLabelRestore;
    this.tvLabelExport = tvLabelExport;
    this.tvLabelRestore = tvLabelRestore;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; when attachToParent is true the root is added manually, which needs
   * a non-null parent or addView throws.
   */
  @NonNull
  public static FragmentBackupRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backup_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly instead of being looked up by ID. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout ctLayoutBackUp = (ConstraintLayout) rootView;

      // From here each ID is stored before its lookup, so a break leaves id naming the absent
      // view. Every break follows such an assignment, which is why id needs no initializer even
      // though the cast above comes first.
      id = R.id.cvExport;
      CustomItemSelect cvExport = ViewBindings.findChildViewById(rootView, id);
      if (cvExport == null) {
        break missingId;
      }

      id = R.id.cvRestore;
      CustomItemSelect cvRestore = ViewBindings.findChildViewById(rootView, id);
      if (cvRestore == null) {
        break missingId;
      }

      // The include is found as a plain View first, and only a present one is passed on to be
      // bound.
      id = R.id.iclTitleBackUp;
      View iclTitleBackUp = ViewBindings.findChildViewById(rootView, id);
      if (iclTitleBackUp == null) {
        break missingId;
      }
      // Anything thrown by LayoutTitleCommonBinding.bind leaves this method directly, not through
      // the missingId message below.
      LayoutTitleCommonBinding binditclTitleBackUp = LayoutTitleCommonBinding.bind(iclTitleBackUp);

      id = R.id.llContentMainBackUp;
      LinearLayout llContentMainBackUp = ViewBindings.findChildViewById(rootView, id);
      if (llContentMainBackUp == null) {
        break missingId;
      }

      id = R.id.llExportData;
      LinearLayout llExportData = ViewBindings.findChildViewById(rootView, id);
      if (llExportData == null) {
        break missingId;
      }

      id = R.id.llRestoreData;
      LinearLayout llRestoreData = ViewBindings.findChildViewById(rootView, id);
      if (llRestoreData == null) {
        break missingId;
      }

      id = R.id.tvBoldLabelExport;
      TextView tvBoldLabelExport = ViewBindings.findChildViewById(rootView, id);
      if (tvBoldLabelExport == null) {
        break missingId;
      }

      id = R.id.tvBoldLabelRestore;
      TextView tvBoldLabelRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvBoldLabelRestore == null) {
        break missingId;
      }

      id = R.id.tvLabelExport;
      TextView tvLabelExport = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelExport == null) {
        break missingId;
      }

      id = R.id.tvLabelRestore;
      TextView tvLabelRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRestore == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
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

      id = R.id.viewLine4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      // rootView and ctLayoutBackUp are passed as the same object, both cast to ConstraintLayout.
      return new FragmentBackupRestoreBinding((ConstraintLayout) rootView, ctLayoutBackUp, cvExport,
          cvRestore, binditclTitleBackUp, llContentMainBackUp, llExportData, llRestoreData,
          tvBoldLabelExport, tvBoldLabelRestore, tvLabelExport, tvLabelRestore, viewLine1,
          viewLine2, viewLine3, viewLine4);
    }
    // Only the first absent ID in lookup order is reported. If llExportData and viewLine4 were
    // both missing, the checks for cvExport through llContentMainBackUp pass, the break happens at
    // llExportData, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
