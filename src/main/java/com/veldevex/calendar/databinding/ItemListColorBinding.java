/*
 * Binds the item_list_color layout, a ConstraintLayout root holding a card, an image and a text
 * view. Callers get an instance from inflate or bind. Both routes reach bind, which looks up the
 * three children one after another. It creates the binding only when all three are present. The
 * first absent child ends the search, and its resource name appears in the thrown
 * NullPointerException.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemListColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvColorItem;

  @NonNull
  public final ImageView imgBorderColorItem;

  @NonNull
  public final TextView tvEventName;

  private ItemListColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvColorItem, @NonNull ImageView imgBorderColorItem,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.cvColorItem = cvColorItem;
    this.imgBorderColorItem = imgBorderColorItem;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets its layout params apply to the root without adding the
    // root yet. The optional add happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cvColorItem, imgBorderColorItem, tvEventName. For example, if
    // cvColorItem exists but imgBorderColorItem does not, id is R.id.imgBorderColorItem at the
    // break, and tvEventName is never searched for.
    missingId: {
      id = R.id.cvColorItem;
      CardView cvColorItem = ViewBindings.findChildViewById(rootView, id);
      if (cvColorItem == null) {
        break missingId;
      }

      id = R.id.imgBorderColorItem;
      ImageView imgBorderColorItem = ViewBindings.findChildViewById(rootView, id);
      if (imgBorderColorItem == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // This is reached only when all three lookups returned non-null. The unchecked cast requires
      // the layout root to be a ConstraintLayout.
      return new ItemListColorBinding((ConstraintLayout) rootView, cvColorItem, imgBorderColorItem,
          tvEventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the id that failed into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
