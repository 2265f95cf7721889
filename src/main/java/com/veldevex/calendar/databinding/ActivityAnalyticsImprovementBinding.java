/*
 * Bundles non-null references to the views of the activity_analytics_improvement layout, with the
 * included settings title wrapped in a LayoutTitleCommonBinding. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves each child in order, uses the root itself as
 * llContainer, and throws naming the first id it cannot find.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

/**
 * A view binding for the activity_analytics_improvement layout file.
 * Provides direct access to the views defined in the XML.
 */
public final class ActivityAnalyticsImprovementBinding implements ViewBinding {
    /**
     * Same object as llContainer, since bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomItemSelect cvPrivacy;

    @NonNull
    public final CustomItemSelect cvShareAnalytics;

    @NonNull
    public final LinearLayout llContainer;

    /**
     * A nested binding built from the view with id tb_setting rather than the view itself.
     */
    @NonNull
    public final LayoutTitleCommonBinding tbSetting;

    @NonNull
    public final TextView tvSection;

    @NonNull
    public final View vBottomDivider;

    @NonNull
    public final View vTopDivider;

    private ActivityAnalyticsImprovementBinding(@NonNull LinearLayout rootView,
                                                @NonNull CustomItemSelect cvPrivacy, @NonNull CustomItemSelect cvShareAnalytics,
                                                @NonNull LinearLayout llContainer, @NonNull LayoutTitleCommonBinding tbSetting,
                                                @NonNull TextView tvSection, @NonNull View vBottomDivider, @NonNull View vTopDivider) {
        this.rootView = rootView;
        this.cvPrivacy = cvPrivacy;
        this.cvShareAnalytics = cvShareAnalytics;
        this.llContainer = llContainer;
        this.tbSetting = tbSetting;
        this.tvSection = tvSection;
        this.vBottomDivider = vBottomDivider;
        this.vTopDivider = vTopDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnalyticsImprovementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnalyticsImprovementBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout parameters; the addView below
        // attaches, and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_analytics_improvement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnalyticsImprovementBinding bind(@NonNull View rootView) {
        // Holds the id being checked so a break reports that child; if tvSection is absent,
        // cvPrivacy, cvShareAnalytics and tb_setting pass and the message names R.id.tvSection.
        int id;
        missingId:
        {
            id = R.id.cvPrivacy;
            CustomItemSelect cvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (cvPrivacy == null) break missingId;
            id = R.id.cvShareAnalytics;
            CustomItemSelect cvShareAnalytics = ViewBindings.findChildViewById(rootView, id);
            if (cvShareAnalytics == null) break missingId;
            // llContainer is the root, cast rather than looked up; since this cast comes after the
            // two item lookups, a root of another type throws ClassCastException only when both
            // items exist.
            LinearLayout llContainer = (LinearLayout) rootView;
            id = R.id.tb_setting;
            View tbView = ViewBindings.findChildViewById(rootView, id);
            if (tbView == null) break missingId;
            LayoutTitleCommonBinding tbSetting = LayoutTitleCommonBinding.bind(tbView);
            id = R.id.tvSection;
            TextView tvSection = ViewBindings.findChildViewById(rootView, id);
            if (tvSection == null) break missingId;
            id = R.id.vBottomDivider;
            View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vBottomDivider == null) break missingId;
            id = R.id.vTopDivider;
            View vTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTopDivider == null) break missingId;

            // llContainer is passed twice, once as the root and once for the llContainer field.
            return new ActivityAnalyticsImprovementBinding(llContainer, cvPrivacy, cvShareAnalytics,
                    llContainer, tbSetting, tvSection, vBottomDivider, vTopDivider);
        }
        // Reached only via a break; getResourceName yields a readable full name such as
        // package:id/entry for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
