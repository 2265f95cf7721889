/*
 * Gathers non-null references to the views of the activity_alert layout, with the included title
 * bar wrapped in its own LayoutTitleCommonBinding. Both inflate overloads inflate the layout and
 * hand the root to bind, the single place where views are resolved; bind may also be used on a
 * root inflated elsewhere. Children are checked one by one in a fixed order, and the constructor
 * runs only once all of them, including the title bar, were found. Otherwise the first missing id
 * is reported by exception.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

/**
 * A view binding for the activity_alert layout file.
 * Provides direct access to the views defined in the XML.
 */
public final class ActivityAlertBinding implements ViewBinding {
    /**
     * The layout's root, kept private and returned by getRoot; bind obtains it by casting, not by
     * lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomItemSelect ciAllDayEventReminder;

    @NonNull
    public final CustomItemSelect ciNormalEventReminder;

    /**
     * Nested binding built from the view whose id is layout_title, not that view itself.
     */
    @NonNull
    public final LayoutTitleCommonBinding layoutTitle;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llSettingNotification;

    @NonNull
    public final RecyclerView rvItemAlert;

    @NonNull
    public final TextView tvNotificationSetting;

    @NonNull
    public final TextView tvOpenSetting;

    @NonNull
    public final TextView tvOptionSelect;

    @NonNull
    public final View viewLine2;

    @NonNull
    public final View viewLine3;

    private ActivityAlertBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull CustomItemSelect ciAllDayEventReminder,
                                 @NonNull CustomItemSelect ciNormalEventReminder, @NonNull LayoutTitleCommonBinding layoutTitle,
                                 @NonNull LinearLayout llContainer, @NonNull LinearLayout llSettingNotification,
                                 @NonNull RecyclerView rvItemAlert, @NonNull TextView tvNotificationSetting,
                                 @NonNull TextView tvOpenSetting, @NonNull TextView tvOptionSelect, @NonNull View viewLine2,
                                 @NonNull View viewLine3) {
        this.rootView = rootView;
        this.ciAllDayEventReminder = ciAllDayEventReminder;
        this.ciNormalEventReminder = ciNormalEventReminder;
        this.layoutTitle = layoutTitle;
        this.llContainer = llContainer;
        this.llSettingNotification = llSettingNotification;
        this.rvItemAlert = rvItemAlert;
        this.tvNotificationSetting = tvNotificationSetting;
        this.tvOpenSetting = tvOpenSetting;
        this.tvOptionSelect = tvOptionSelect;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout parameters because attachToRoot is false;
        // it therefore returns the layout's own root, which bind expects.
        View root = inflater.inflate(R.layout.activity_alert, parent, false);
        if (attachToParent) {
            // Attaching is done here instead of by the inflater; this path dereferences parent, so
            // it must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlertBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it is the first id not found; with
        // viewLine3 absent, for instance, all ten earlier checks pass and the message names
        // R.id.viewLine3.
        int id;
        // Each failed null check breaks out of this labeled block, skipping the return and landing
        // on the throw.
        missingId:
        {
            id = R.id.ciAllDayEventReminder;
            CustomItemSelect ciAllDayEventReminder = ViewBindings.findChildViewById(rootView, id);
            if (ciAllDayEventReminder == null) break missingId;
            id = R.id.ciNormalEventReminder;
            CustomItemSelect ciNormalEventReminder = ViewBindings.findChildViewById(rootView, id);
            if (ciNormalEventReminder == null) break missingId;
            id = R.id.layout_title;
            // The include is first found as a plain View so that its absence is caught by the same
            // null check as every other child; only then is it wrapped.
            View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleView == null) break missingId;
            LayoutTitleCommonBinding layoutTitleBinding = LayoutTitleCommonBinding.bind(layoutTitleView);
            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) break missingId;
            id = R.id.llSettingNotification;
            LinearLayout llSettingNotification = ViewBindings.findChildViewById(rootView, id);
            if (llSettingNotification == null) break missingId;
            id = R.id.rvItemAlert;
            RecyclerView rvItemAlert = ViewBindings.findChildViewById(rootView, id);
            if (rvItemAlert == null) break missingId;
            id = R.id.tvNotificationSetting;
            TextView tvNotificationSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationSetting == null) break missingId;
            id = R.id.tvOpenSetting;
            TextView tvOpenSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSetting == null) break missingId;
            id = R.id.tvOptionSelect;
            TextView tvOptionSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionSelect == null) break missingId;
            id = R.id.viewLine2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) break missingId;
            id = R.id.viewLine3;
            View viewLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine3 == null) break missingId;

            // Casting here means a root that is not a ConstraintLayout fails with
            // ClassCastException, and only after every child was found.
            return new ActivityAlertBinding((ConstraintLayout) rootView, ciAllDayEventReminder,
                    ciNormalEventReminder, layoutTitleBinding, llContainer, llSettingNotification,
                    rvItemAlert, tvNotificationSetting, tvOpenSetting, tvOptionSelect, viewLine2,
                    viewLine3);
        }
        // getResourceName converts the integer id into a full name, of the form package:id/entry,
        // for the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
