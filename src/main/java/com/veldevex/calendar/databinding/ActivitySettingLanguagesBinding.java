/*
 * Builds a typed holder for the activity_setting_languages layout. inflate creates the view tree
 * and hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. If any id is absent, bind stops with a NullPointerException naming it, so a
 * returned instance has every field set. The holder keeps no state beyond the final references it
 * was built with.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_setting_languages}.
 */
public final class ActivitySettingLanguagesBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the binding built from the included view, not the view itself.
     */
    @NonNull
    public final LayoutTitleCommonBinding layoutTop;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RecyclerView rvLanguage;

    @NonNull
    public final View vTopDivider;

    /**
     * Only bind calls this, and only after every lookup has returned non-null.
     */
    private ActivitySettingLanguagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutTitleCommonBinding layoutTop, @NonNull LinearLayout llContainer,
            @NonNull RecyclerView rvLanguage, @NonNull View vTopDivider) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.llContainer = llContainer;
        this.rvLanguage = rvLanguage;
        this.vTopDivider = vTopDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false so the root gets layout parameters
     * from it; the root is then added by hand only when attachToParent is true.
     */
    @NonNull
    public static ActivitySettingLanguagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingLanguagesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is rewritten before each lookup, so after a break it holds the id that failed; with
        // llContainer absent, the message ends in id/llContainer.
        missingId: {
            View layoutTop;
            id = R.id.layout_top;
            layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }
            // The include is wrapped as soon as it is found, before the remaining ids are checked.
            LayoutTitleCommonBinding binding_layoutTop = LayoutTitleCommonBinding.bind(layoutTop);

            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.rvLanguage;
            RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguage == null) {
                break missingId;
            }

            id = R.id.vTopDivider;
            View vTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTopDivider == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed.
            return new ActivitySettingLanguagesBinding((ConstraintLayout) rootView, binding_layoutTop,
                    llContainer, rvLanguage, vTopDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
