/*
 * Builds a typed holder for the activity_setting_pass_code layout. inflate creates the tree, and
 * bind resolves eleven required children by id. It wraps four included views in
 * ItemLayoutPasscodeBinding and one in LayoutTitleCommonBinding, then calls the private
 * constructor. ctContentPassCode is not looked up: it is the root itself cast to ConstraintLayout,
 * so it and getRoot return the same object. A missing id ends bind with a NullPointerException
 * naming that id, so every field of a returned instance is non-null. After construction the holder
 * only hands out the references it was given.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_setting_pass_code}.
 */
public final class ActivitySettingPassCodeBinding implements ViewBinding {
    /**
     * Same object as ctContentPassCode, since bind passes rootView for both arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An alias of the root, assigned in bind from the cast rootView rather than found by id;
     * changes made through it or through getRoot act on one view.
     */
    @NonNull
    public final ConstraintLayout ctContentPassCode;

    @NonNull
    public final EditText edtEnterPassCode;

    @NonNull
    public final Guideline guideline;

    /**
     * The four ItemLayoutPasscodeBinding fields are fetched in bind in the order Four, One, Three,
     * Two, so when several are absent, Four is the one named in the exception.
     */
    @NonNull
    public final ItemLayoutPasscodeBinding iclNumberFour;

    @NonNull
    public final ItemLayoutPasscodeBinding iclNumberOne;

    @NonNull
    public final ItemLayoutPasscodeBinding iclNumberThree;

    @NonNull
    public final ItemLayoutPasscodeBinding iclNumberTwo;

    /**
     * Holds the binding built from the included title view, not the raw view.
     */
    @NonNull
    public final LayoutTitleCommonBinding iclTitleSettingPassCode;

    @NonNull
    public final LinearLayout llContentPassCode;

    @NonNull
    public final RelativeLayout rlContentLayoutPassCode;

    @NonNull
    public final TextView tvContentRemind;

    @NonNull
    public final TextView tvTitleEnterCode;

    /**
     * Only bind calls this, after all eleven lookups have returned non-null.
     */
    private ActivitySettingPassCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctContentPassCode, @NonNull EditText edtEnterPassCode,
            @NonNull Guideline guideline, @NonNull ItemLayoutPasscodeBinding iclNumberFour,
            @NonNull ItemLayoutPasscodeBinding iclNumberOne,
            @NonNull ItemLayoutPasscodeBinding iclNumberThree,
            @NonNull ItemLayoutPasscodeBinding iclNumberTwo,
            @NonNull LayoutTitleCommonBinding iclTitleSettingPassCode,
            @NonNull LinearLayout llContentPassCode, @NonNull RelativeLayout rlContentLayoutPassCode,
            @NonNull TextView tvContentRemind, @NonNull TextView tvTitleEnterCode) {
        this.rootView = rootView;
        this.ctContentPassCode = ctContentPassCode;
        this.edtEnterPassCode = edtEnterPassCode;
        this.guideline = guideline;
        this.iclNumberFour = iclNumberFour;
        this.iclNumberOne = iclNumberOne;
        this.iclNumberThree = iclNumberThree;
        this.iclNumberTwo = iclNumberTwo;
        this.iclTitleSettingPassCode = iclTitleSettingPassCode;
        this.llContentPassCode = llContentPassCode;
        this.rlContentLayoutPassCode = rlContentLayoutPassCode;
        this.tvContentRemind = tvContentRemind;
        this.tvTitleEnterCode = tvTitleEnterCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingPassCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater with attach set to false so the root gets layout
     * parameters from it; addView then runs only when attachToParent is true.
     */
    @NonNull
    public static ActivitySettingPassCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_pass_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingPassCodeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each lookup so that a break leaves it holding the id that failed.
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here
            // with a ClassCastException instead of the missing-view message.
            ConstraintLayout ctContentPassCode = (ConstraintLayout) rootView;

            id = R.id.edtEnterPassCode;
            EditText edtEnterPassCode = ViewBindings.findChildViewById(rootView, id);
            if (edtEnterPassCode == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iclNumberFour;
            View iclNumberFour = ViewBindings.findChildViewById(rootView, id);
            if (iclNumberFour == null) {
                break missingId;
            }
            // Each include is wrapped right after its view is found, before the next id is tried.
            ItemLayoutPasscodeBinding binding_iclNumberFour = ItemLayoutPasscodeBinding.bind(iclNumberFour);

            id = R.id.iclNumberOne;
            View iclNumberOne = ViewBindings.findChildViewById(rootView, id);
            if (iclNumberOne == null) {
                break missingId;
            }
            ItemLayoutPasscodeBinding binding_iclNumberOne = ItemLayoutPasscodeBinding.bind(iclNumberOne);

            id = R.id.iclNumberThree;
            View iclNumberThree = ViewBindings.findChildViewById(rootView, id);
            if (iclNumberThree == null) {
                break missingId;
            }
            ItemLayoutPasscodeBinding binding_iclNumberThree = ItemLayoutPasscodeBinding.bind(iclNumberThree);

            id = R.id.iclNumberTwo;
            View iclNumberTwo = ViewBindings.findChildViewById(rootView, id);
            if (iclNumberTwo == null) {
                break missingId;
            }
            ItemLayoutPasscodeBinding binding_iclNumberTwo = ItemLayoutPasscodeBinding.bind(iclNumberTwo);

            id = R.id.iclTitleSettingPassCode;
            View iclTitleSettingPassCode = ViewBindings.findChildViewById(rootView, id);
            if (iclTitleSettingPassCode == null) {
                break missingId;
            }
            // The title include is wrapped in LayoutTitleCommonBinding, a different type from the
            // four item includes above.
            LayoutTitleCommonBinding binding_iclTitleSettingPassCode = LayoutTitleCommonBinding.bind(iclTitleSettingPassCode);

            id = R.id.llContentPassCode;
            LinearLayout llContentPassCode = ViewBindings.findChildViewById(rootView, id);
            if (llContentPassCode == null) {
                break missingId;
            }

            id = R.id.rlContentLayoutPassCode;
            RelativeLayout rlContentLayoutPassCode = ViewBindings.findChildViewById(rootView, id);
            if (rlContentLayoutPassCode == null) {
                break missingId;
            }

            id = R.id.tvContentRemind;
            TextView tvContentRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvContentRemind == null) {
                break missingId;
            }

            id = R.id.tvTitleEnterCode;
            TextView tvTitleEnterCode = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleEnterCode == null) {
                break missingId;
            }

            // Casting rootView again yields the same object already held in ctContentPassCode.
            return new ActivitySettingPassCodeBinding((ConstraintLayout) rootView, ctContentPassCode,
                    edtEnterPassCode, guideline, binding_iclNumberFour, binding_iclNumberOne,
                    binding_iclNumberThree, binding_iclNumberTwo, binding_iclTitleSettingPassCode,
                    llContentPassCode, rlContentLayoutPassCode, tvContentRemind, tvTitleEnterCode);
        }
        // getResourceName turns the numeric id into a package:type/entry name; for a missing
        // edtEnterPassCode the message ends in id/edtEnterPassCode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
