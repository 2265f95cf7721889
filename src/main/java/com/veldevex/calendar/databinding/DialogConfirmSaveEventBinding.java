package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding class for the layout {@code dialog_confirm_save_event.xml}.
 *
 * <p>It provides direct references to the views with IDs within the layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogConfirmSaveEventBinding implements ViewBinding {
  /**
   * The layout's root is a CardView, and getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The "Cancel" button displayed inside the dialog.
   */
  @NonNull
  public final TextView btnCancelDialog;

  /**
   * The "OK" button displayed inside the dialog.
   */
  @NonNull
  public final TextView btnOkDialog;

  /**
   * The message text displayed inside the dialog.
   */
  @NonNull
  public final TextView tvMessage;

  private DialogConfirmSaveEventBinding(@NonNull CardView rootView,
      @NonNull TextView btnCancelDialog, @NonNull TextView btnOkDialog,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnOkDialog = btnOkDialog;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link DialogConfirmSaveEventBinding} instance.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of {@link DialogConfirmSaveEventBinding}.
   */
  @NonNull
  public static DialogConfirmSaveEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link DialogConfirmSaveEventBinding} instance.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup for the layout.
   * @param attachToParent If true, the inflated layout will be attached to the parent.
   * @return A new instance of {@link DialogConfirmSaveEventBinding}.
   */
  @NonNull
  public static DialogConfirmSaveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done separately,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_save_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to a new {@link DialogConfirmSaveEventBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A bound instance of {@link DialogConfirmSaveEventBinding}.
   */
  @NonNull
  public static DialogConfirmSaveEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. id is assigned before each one, so a break leaves id naming the
    // first view that is missing.
    missingId: {
      id = R.id.btnCancelDialog;
      TextView btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btnOkDialog;
      TextView btnOkDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialog == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new DialogConfirmSaveEventBinding((CardView) rootView, btnCancelDialog, btnOkDialog,
          tvMessage);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
