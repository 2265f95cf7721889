/*
 * Binds the views of the activity_by_week_day layout to typed fields so callers reach them without
 * repeated findViewById calls. Callers either inflate the layout through one of the inflate
 * methods, both of which end in bind, or pass an already inflated root to bind directly. bind
 * looks up each required child by id in a fixed order and calls the private constructor only when
 * every one is present. The first absent id ends the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivityByWeekDayBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind passes the same object as llContent,
     * so both fields refer to one view.
     */
    private final LinearLayout rootView;

    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    /**
     * Holds a LayoutTitleCommonBinding built over the toolbar child rather than the bare view, so
     * the toolbar's own children are reached through that object.
     */
    public final LayoutTitleCommonBinding icToolbar;
    public final LinearLayout llContainer;
    public final LinearLayout llContent;
    public final NestedScrollView netScrollView;
    public final RecyclerView rvByWeekdayBottom;
    public final RecyclerView rvByWeekdayTop;

    /**
     * Private so instances come only from bind, which calls it after every lookup has returned
     * non-null; no field of a constructed binding is null.
     */
    private ActivityByWeekDayBinding(LinearLayout rootView,
                                     View divider1,
                                     View divider2,
                                     View divider3,
                                     View divider4,
                                     LayoutTitleCommonBinding icToolbar,
                                     LinearLayout llContainer,
                                     LinearLayout llContent,
                                     NestedScrollView netScrollView,
                                     RecyclerView rvByWeekdayBottom,
                                     RecyclerView rvByWeekdayTop) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.icToolbar = icToolbar;
        this.llContainer = llContainer;
        this.llContent = llContent;
        this.netScrollView = netScrollView;
        this.rvByWeekdayBottom = rvByWeekdayBottom;
        this.rvByWeekdayTop = rvByWeekdayTop;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * parent container.
     */
    public static ActivityByWeekDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, but passing parent still lets it build layout
     * parameters for the root; attaching is then done by addView. With attachToParent true, parent
     * must be non-null or addView throws a NullPointerException.
     */
    public static ActivityByWeekDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_by_week_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id in id before the lookup, so a break out of the labeled block leaves
     * id naming the child that was not found. The label and the later local String can share the
     * name missingId because Java keeps labels and variables apart.
     */
    public static ActivityByWeekDayBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.divider1;
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
            break missingId;
        }

        id = R.id.divider2;
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 == null) {
            break missingId;
        }

        id = R.id.divider3;
        View divider3 = ViewBindings.findChildViewById(rootView, id);
        if (divider3 == null) {
            break missingId;
        }

        id = R.id.divider4;
        View divider4 = ViewBindings.findChildViewById(rootView, id);
        if (divider4 == null) {
            break missingId;
        }

        id = R.id.ic_toolbar;
        View icToolbar = ViewBindings.findChildViewById(rootView, id);
        if (icToolbar == null) {
            break missingId;
        }
        LayoutTitleCommonBinding binding_icToolbar = LayoutTitleCommonBinding.bind(icToolbar);

        id = R.id.llContainer;
        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
        if (llContainer == null) {
            break missingId;
        }

        // llContent is the root itself, so it is cast rather than looked up and has no missing
        // check; a root that is not a LinearLayout fails here with ClassCastException.
        LinearLayout llContent = (LinearLayout) rootView;

        id = R.id.netScrollView;
        NestedScrollView netScrollView = ViewBindings.findChildViewById(rootView, id);
        if (netScrollView == null) {
            break missingId;
        }

        id = R.id.rvByWeekdayBottom;
        RecyclerView rvByWeekdayBottom = ViewBindings.findChildViewById(rootView, id);
        if (rvByWeekdayBottom == null) {
            break missingId;
        }

        id = R.id.rvByWeekdayTop;
        RecyclerView rvByWeekdayTop = ViewBindings.findChildViewById(rootView, id);
        if (rvByWeekdayTop == null) {
            break missingId;
        }

        return new ActivityByWeekDayBinding((LinearLayout) rootView, divider1, divider2, divider3,
                divider4, binding_icToolbar, llContainer, llContent, netScrollView, rvByWeekdayBottom,
                rvByWeekdayTop);
        }
        // For example, if divider3 is absent, id still holds R.id.divider3 at the break, and
        // getResourceName yields a name in package:id/divider3 form that ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
