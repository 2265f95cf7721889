/*
 * Collects non-null references to the views of the activity_add_and_edit_calendar layout,
 * including a nested binding for its included title bar. The inflate overloads inflate that layout
 * and delegate to bind, which can also wrap a root inflated elsewhere. bind checks each required
 * child in order and stops at the first absent one with an exception naming its id. The root
 * itself is not looked up but cast, and it is stored both as the root and as clListCalendar.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

/**
 * A view binding for the activity_add_and_edit_calendar layout file.
 * Provides direct access to the views defined in the XML.
 */
public final class ActivityAddAndEditCalendarBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as clListCalendar, so changes made through either
     * field affect one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomItemSelect cisDefaultCalendar;

    @NonNull
    public final CustomItemSelect cisEditCalendar;

    @NonNull
    public final CustomItemSelect cisSortCalendar;

    /**
     * Unlike the other fields this is never found by id; bind fills it with the root cast to
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clListCalendar;

    @NonNull
    public final View dividerItem;

    @NonNull
    public final LinearLayout llCalendar;

    @NonNull
    public final NestedScrollView nsvListCalendar;

    @NonNull
    public final RecyclerView rvAddEditCalendar;

    /**
     * A nested binding over the view with id toolBarListCalendar rather than the view itself.
     */
    @NonNull
    public final LayoutTitleCommonBinding toolBarListCalendar;

    private ActivityAddAndEditCalendarBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull CustomItemSelect cisDefaultCalendar, @NonNull CustomItemSelect cisEditCalendar,
                                              @NonNull CustomItemSelect cisSortCalendar, @NonNull ConstraintLayout clListCalendar,
                                              @NonNull View dividerItem, @NonNull LinearLayout llCalendar,
                                              @NonNull NestedScrollView nsvListCalendar, @NonNull RecyclerView rvAddEditCalendar,
                                              @NonNull LayoutTitleCommonBinding toolBarListCalendar) {
        this.rootView = rootView;
        this.cisDefaultCalendar = cisDefaultCalendar;
        this.cisEditCalendar = cisEditCalendar;
        this.cisSortCalendar = cisSortCalendar;
        this.clListCalendar = clListCalendar;
        this.dividerItem = dividerItem;
        this.llCalendar = llCalendar;
        this.nsvListCalendar = nsvListCalendar;
        this.rvAddEditCalendar = rvAddEditCalendar;
        this.toolBarListCalendar = toolBarListCalendar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddAndEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddAndEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent for layout
        // parameters without adding the view; addView below does the attaching, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_and_edit_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddAndEditCalendarBinding bind(@NonNull View rootView) {
        // id always holds the id being checked, so the throw reports exactly the child whose check
        // broke out; if dividerItem is missing, the three item rows pass and id is
        // R.id.dividerItem at the break.
        int id;
        missingId:
        {
            id = R.id.cisDefaultCalendar;
            CustomItemSelect cisDefaultCalendar = ViewBindings.findChildViewById(rootView, id);
            if (cisDefaultCalendar == null) break missingId;
            id = R.id.cisEditCalendar;
            CustomItemSelect cisEditCalendar = ViewBindings.findChildViewById(rootView, id);
            if (cisEditCalendar == null) break missingId;
            id = R.id.cisSortCalendar;
            CustomItemSelect cisSortCalendar = ViewBindings.findChildViewById(rootView, id);
            if (cisSortCalendar == null) break missingId;
            // The root layout itself is the calendar list container
            ConstraintLayout clListCalendar = (ConstraintLayout) rootView;
            id = R.id.dividerItem;
            View dividerItem = ViewBindings.findChildViewById(rootView, id);
            if (dividerItem == null) break missingId;
            id = R.id.llCalendar;
            LinearLayout llCalendar = ViewBindings.findChildViewById(rootView, id);
            if (llCalendar == null) break missingId;
            id = R.id.nsvListCalendar;
            NestedScrollView nsvListCalendar = ViewBindings.findChildViewById(rootView, id);
            if (nsvListCalendar == null) break missingId;
            id = R.id.rvAddEditCalendar;
            RecyclerView rvAddEditCalendar = ViewBindings.findChildViewById(rootView, id);
            if (rvAddEditCalendar == null) break missingId;
            id = R.id.toolBarListCalendar;
            View tbView = ViewBindings.findChildViewById(rootView, id);
            if (tbView == null) break missingId;
            LayoutTitleCommonBinding toolBarListCalendar = LayoutTitleCommonBinding.bind(tbView);

            // clListCalendar appears twice because it fills both the root parameter and the
            // clListCalendar parameter.
            return new ActivityAddAndEditCalendarBinding(clListCalendar, cisDefaultCalendar,
                    cisEditCalendar, cisSortCalendar, clListCalendar, dividerItem, llCalendar,
                    nsvListCalendar, rvAddEditCalendar, toolBarListCalendar);
        }
        // Reached only through a break; getResourceName turns the stored integer into a full name
        // such as package:id/entry for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
