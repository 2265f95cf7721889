/*
 * Wraps the activity_backup_restore layout, whose only bound child is a FragmentContainerView
 * inside a ConstraintLayout root. The inflate overloads inflate the layout and call bind, which
 * finds the container and throws naming its id if it is absent.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding for the activity_backup_restore layout file.
 * Provides direct access to the views defined in the XML.
 */
public final class ActivityBackupRestoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private ActivityBackupRestoreBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root; attaching happens
        // via addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_backup_restore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupRestoreBinding bind(@NonNull View rootView) {
        // id keeps the looked-up id so the throw below can name it; here it can only be
        // R.id.fragment_container.
        int id;
        missingId:
        {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) break missingId;

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ActivityBackupRestoreBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        // Reached only when the container is missing; getResourceName gives its full name for the
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
