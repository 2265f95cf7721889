/*
 * Wraps the item_layout_passcode layout: a LinearLayout root with one required ImageView. inflate
 * builds the view tree and passes it to bind. bind verifies the image view and creates the
 * binding. A missing image view ends in a NullPointerException carrying its resource name.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemLayoutPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child view tracked, and bind requires it to be present.
   */
  @NonNull
  public final ImageView imvPassCode;

  private ItemLayoutPasscodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvPassCode) {
    this.rootView = rootView;
    this.imvPassCode = imvPassCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutPasscodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets one break leave with id set to the view that was not found, so there
    // is a single throw site.
    missingId: {
      id = R.id.imvPassCode;
      ImageView imvPassCode = ViewBindings.findChildViewById(rootView, id);
      if (imvPassCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child check passes. A different root type
      // then throws ClassCastException instead of the NullPointerException.
      return new ItemLayoutPasscodeBinding((LinearLayout) rootView, imvPassCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
