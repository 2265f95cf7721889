/*
 * Builds a typed holder for the activity_setting_weekend layout, rooted at a LinearLayout. inflate
 * produces the tree and delegates to bind, which resolves six required children by id in a fixed
 * order and gives them to the private constructor. The first missing id aborts bind with a
 * NullPointerException that names it, so no partly filled instance is ever returned. After
 * construction the holder only exposes the references it was handed.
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
 * A view binding class for the layout file {@code R.layout.activity_setting_weekend}.
 */
public final class ActivitySettingWeekendBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout instead of View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton imbBackSettingWeekend;

    @NonNull
    public final RelativeLayout rltContent;

    @NonNull
    public final RecyclerView rvListWeekend;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vBottomDivider;

    @NonNull
    public final View vTopListDivider;

    /**
     * Called only from bind, after all six views have been found.
     */
    private ActivitySettingWeekendBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton imbBackSettingWeekend, @NonNull RelativeLayout rltContent,
            @NonNull RecyclerView rvListWeekend, @NonNull TextView tvTitle,
            @NonNull View vBottomDivider, @NonNull View vTopListDivider) {
        this.rootView = rootView;
        this.imbBackSettingWeekend = imbBackSettingWeekend;
        this.rltContent = rltContent;
        this.rvListWeekend = rvListWeekend;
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
    public static ActivitySettingWeekendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to shape the root's layout parameters during inflation; the root
     * joins the parent through addView only when attachToParent is true.
     */
    @NonNull
    public static ActivitySettingWeekendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_weekend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingWeekendBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step writes id before its lookup, so breaking out leaves the failing id in place
        // for the error message.
        missingId: {
            // If both imbBackSettingWeekend and rvListWeekend are missing, the earlier check wins
            // and only imbBackSettingWeekend is named.
            id = R.id.imbBackSettingWeekend;
            ImageButton imbBackSettingWeekend = ViewBindings.findChildViewById(rootView, id);
            if (imbBackSettingWeekend == null) {
                break missingId;
            }

            id = R.id.rltContent;
            RelativeLayout rltContent = ViewBindings.findChildViewById(rootView, id);
            if (rltContent == null) {
                break missingId;
            }

            id = R.id.rvListWeekend;
            RecyclerView rvListWeekend = ViewBindings.findChildViewById(rootView, id);
            if (rvListWeekend == null) {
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

            // The root is cast to LinearLayout only after every lookup succeeds; a root of another
            // type fails here with a ClassCastException.
            return new ActivitySettingWeekendBinding((LinearLayout) rootView,
                    imbBackSettingWeekend, rltContent, rvListWeekend, tvTitle, vBottomDivider,
                    vTopListDivider);
        }
        // getResourceName gives a readable package:type/entry name; a missing vTopListDivider
        // yields a message ending in id/vTopListDivider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
