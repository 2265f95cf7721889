/*
 * Builds a typed holder for the activity_templates_history layout, rooted at a ConstraintLayout.
 * inflate creates the tree and passes its root to bind. bind finds ten required children by id in
 * a fixed order and hands them, with the root, to the private constructor. The first id not found
 * ends bind with a NullPointerException naming it, so every field of a returned instance is
 * non-null. The holder keeps only these final references.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_templates_history}.
 */
public final class ActivityTemplatesHistoryBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which narrows the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrameLayout;

    @NonNull
    public final ImageButton imbBack;

    /**
     * llTemplateHistory and llTemplateHistoryBackground are two separate LinearLayouts, each with
     * its own required id.
     */
    @NonNull
    public final LinearLayout llTemplateHistory;

    @NonNull
    public final LinearLayout llTemplateHistoryBackground;

    /**
     * A second ConstraintLayout found by id, separate from rootView, unlike a binding whose
     * content field is the root itself.
     */
    @NonNull
    public final ConstraintLayout rltContent;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvTemplates;

    @NonNull
    public final View viewLine;

    /**
     * Only bind calls this, after all ten lookups have returned non-null.
     */
    private ActivityTemplatesHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentFrameLayout, @NonNull ImageButton imbBack,
            @NonNull LinearLayout llTemplateHistory,
            @NonNull LinearLayout llTemplateHistoryBackground,
            @NonNull ConstraintLayout rltContent, @NonNull TextView tvEdit,
            @NonNull TextView tvHistory, @NonNull TextView tvSort, @NonNull TextView tvTemplates,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.contentFrameLayout = contentFrameLayout;
        this.imbBack = imbBack;
        this.llTemplateHistory = llTemplateHistory;
        this.llTemplateHistoryBackground = llTemplateHistoryBackground;
        this.rltContent = rltContent;
        this.tvEdit = tvEdit;
        this.tvHistory = tvHistory;
        this.tvSort = tvSort;
        this.tvTemplates = tvTemplates;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTemplatesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed with attach set to false so the inflater can give the root matching
     * layout parameters; addView then attaches it only when attachToParent is true.
     */
    @NonNull
    public static ActivityTemplatesHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_templates_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplatesHistoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is updated before every lookup, so a break carries the id that failed out of the
        // block.
        missingId: {
            // Lookups run in this order, so if contentFrameLayout and tvSort are both absent, only
            // contentFrameLayout is reported.
            id = R.id.contentFrameLayout;
            FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentFrameLayout == null) {
                break missingId;
            }

            id = R.id.imbBack;
            ImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
            if (imbBack == null) {
                break missingId;
            }

            id = R.id.llTemplateHistory;
            LinearLayout llTemplateHistory = ViewBindings.findChildViewById(rootView, id);
            if (llTemplateHistory == null) {
                break missingId;
            }

            id = R.id.llTemplateHistoryBackground;
            LinearLayout llTemplateHistoryBackground = ViewBindings.findChildViewById(rootView, id);
            if (llTemplateHistoryBackground == null) {
                break missingId;
            }

            id = R.id.rltContent;
            // findChildViewById is generic, so the declared type ConstraintLayout sets the target
            // of its cast; a view of another type with this id fails here rather than at a later
            // use.
            ConstraintLayout rltContent = ViewBindings.findChildViewById(rootView, id);
            if (rltContent == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tvHistory;
            TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory == null) {
                break missingId;
            }

            id = R.id.tvSort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            id = R.id.tvTemplates;
            TextView tvTemplates = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplates == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes only after all ten lookups pass.
            return new ActivityTemplatesHistoryBinding((ConstraintLayout) rootView,
                    contentFrameLayout, imbBack, llTemplateHistory, llTemplateHistoryBackground,
                    rltContent, tvEdit, tvHistory, tvSort, tvTemplates, viewLine);
        }
        // Turns the numeric id into a readable resource name, so a missing viewLine gives a
        // message ending in id/viewLine.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
