/*
 * Binds R.layout.activity_time_section_label to typed view references. inflate loads the layout
 * and passes its root to bind. bind finds the RecyclerView rv_time_section_label and the included
 * title layout tb_time_label under the root, and wraps the include in a LayoutTitleCommonBinding,
 * so its inner views are reached through tbTimeLabel. If either id is absent, bind throws a
 * NullPointerException naming it; if the root is not a ConstraintLayout, the final cast throws
 * instead.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityTimeSectionLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTimeSectionLabel;

  @NonNull
  public final LayoutTitleCommonBinding tbTimeLabel;

  private ActivityTimeSectionLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTimeSectionLabel,
      @NonNull LayoutTitleCommonBinding tbTimeLabel) {
    this.rootView = rootView;
    this.rvTimeSectionLabel = rvTimeSectionLabel;
    this.tbTimeLabel = tbTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSectionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; addView
    // does the attaching, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_time_section_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSectionLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it still holds the id that was not found.
    // rv_time_section_label is checked first, so it is the one reported when both are missing.
    missingId: {
      id = R.id.rv_time_section_label;
      RecyclerView rvTimeSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeSectionLabel == null) {
        break missingId;
      }

      id = R.id.tb_time_label;
      View tbTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tbTimeLabel == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the title binding always receives a real
      // view.
      LayoutTitleCommonBinding binding_tbTimeLabel = LayoutTitleCommonBinding.bind(tbTimeLabel);

      return new ActivityTimeSectionLabelBinding((ConstraintLayout) rootView, rvTimeSectionLabel,
          binding_tbTimeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
