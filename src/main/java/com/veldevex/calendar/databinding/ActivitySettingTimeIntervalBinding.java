/*
 * Builds a typed holder for the activity_setting_time_interval layout, whose root is a
 * LinearLayout. inflate creates the tree and calls bind, which checks six required children in a
 * fixed order and passes them to the private constructor. The first missing id ends bind with a
 * NullPointerException naming it, so an instance exists only when all six views were found. The
 * holder stores only those final references and the root.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_setting_time_interval}.
 */
public final class ActivitySettingTimeIntervalBinding implements ViewBinding {
    /**
     * Private and returned by getRoot, which narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton imbBackSettingInterval;

    @NonNull
    public final RelativeLayout rltContent;

    @NonNull
    public final RecyclerView rvListTimeInterval;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vBottomDivider;

    @NonNull
    public final View vTopListDivider;

    /**
     * Only bind calls this, once every lookup has returned non-null.
     */
    private ActivitySettingTimeIntervalBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton imbBackSettingInterval, @NonNull RelativeLayout rltContent,
            @NonNull RecyclerView rvListTimeInterval, @NonNull TextView tvTitle,
            @NonNull View vBottomDivider, @NonNull View vTopListDivider) {
        this.rootView = rootView;
        this.imbBackSettingInterval = imbBackSettingInterval;
        this.rltContent = rltContent;
        this.rvListTimeInterval = rvListTimeInterval;
        this.tvTitle = tvTitle;
        this.vBottomDivider = vBottomDivider;
        this.vTopListDivider = vTopListDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingTimeIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false gives the root layout parameters from that parent;
     * the root is added to it only when attachToParent is true.
     */
    @NonNull
    public static ActivitySettingTimeIntervalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_time_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingTimeIntervalBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The label block lets any failed lookup jump straight to the error code, with id still
        // set to the id that just failed.
        missingId: {
            // The checks run in this order, so if both imbBackSettingInterval and tvTitle are
            // absent, only imbBackSettingInterval is reported.
            id = R.id.imbBackSettingInterval;
            ImageButton imbBackSettingInterval = ViewBindings.findChildViewById(rootView, id);
            if (imbBackSettingInterval == null) {
                break missingId;
            }

            id = R.id.rltContent;
            RelativeLayout rltContent = ViewBindings.findChildViewById(rootView, id);
            if (rltContent == null) {
                break missingId;
            }

            id = R.id.rvListTimeInterval;
            RecyclerView rvListTimeInterval = ViewBindings.findChildViewById(rootView, id);
            if (rvListTimeInterval == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBottomDivider;
            View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vBottomDivider == null) {
                break missingId;
            }

            id = R.id.vTopListDivider;
            View vTopListDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTopListDivider == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all six lookups succeed, so a root of
            // another type is only detected here.
            return new ActivitySettingTimeIntervalBinding((LinearLayout) rootView,
                    imbBackSettingInterval, rltContent, rvListTimeInterval, tvTitle, vBottomDivider,
                    vTopListDivider);
        }
        // The message carries the resource name, such as one ending in id/vBottomDivider, rather
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
