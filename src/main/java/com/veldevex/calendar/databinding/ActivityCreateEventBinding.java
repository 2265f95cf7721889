/*
 * Maps the activity_create_event layout onto typed fields so callers reach its children through
 * one object instead of repeated findViewById calls. Both inflate methods end in bind, which is
 * also the entry point for a root inflated elsewhere. bind runs 49 id lookups in a fixed order,
 * wraps the iclTitle child in a LayoutTitleCommonBinding, and takes rlContentMain from the root
 * itself. It hands everything to the private constructor only when no lookup came back null. The
 * first absent id stops the sequence and is reported by resource name in a NullPointerException.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityCreateEventBinding implements ViewBinding {
    /**
     * Root of the layout and the value of getRoot; bind passes the same object again as
     * rlContentMain.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field holds a child the layout must provide; none is null on a constructed
     * binding, because bind refuses to construct one otherwise.
     */
    public final ImageView btnOpenUrlEvent;
    public final Button btnSaveEvent;
    public final ImageView btnToTemPlateActivity;
    public final RelativeLayout contentTitle;
    public final ConstraintLayout ctlSelectCalendar;
    /**
     * Typed as CustomItemSelect, so the layout must declare that class at cvAlert; the same holds
     * for cvMultipleDay, cvRepeat and swipeAllDay.
     */
    public final CustomItemSelect cvAlert;
    public final CardView cvColorDots;
    public final CardView cvDialogCalendar;
    public final CustomItemSelect cvMultipleDay;
    public final CustomItemSelect cvRepeat;
    public final EditText edtDescription;
    public final EditText edtNote;
    public final EditText edtPlaceLink;
    public final EditText edtTitle;
    public final EditText edtUrlLink;
    /**
     * A nested binding over the included title layout, not a view; its root is the child found
     * under the iclTitle id.
     */
    public final LayoutTitleCommonBinding iclTitle;
    public final ImageButton imbCancel;
    public final ImageButton imbCancelDescription;
    public final ImageButton imbCancelPlace;
    public final ImageButton imbCancelUrl;
    public final ImageButton imbClose;
    /**
     * Typed TextView despite the imb prefix, so callers get TextView methods only, and the layout
     * must keep a TextView or a subclass of it at this id.
     */
    public final TextView imbDeleteEvent;
    public final ImageView imvNextPlace;
    public final ImageView imvUp;
    public final LinearLayout llDateEnd;
    public final LinearLayout llDateStart;
    public final LinearLayout llMailCalendar;
    public final LinearLayout llMainContainer;
    /**
     * Same object as rootView; bind never looks it up by id, so it carries no missing-view check.
     */
    public final ConstraintLayout rlContentMain;
    public final RelativeLayout rlTitleRequireDialog;
    public final RelativeLayout rlTitles;
    public final RelativeLayout rltContentDelete;
    public final RelativeLayout rltContentDescription;
    public final ScrollView scrollView;
    public final CustomItemSelect swipeAllDay;
    public final TextView tvCopyEvent;
    public final TextView tvEndDate;
    public final TextView tvEndHour;
    public final TextView tvEnds;
    public final TextView tvNameTitle;
    public final TextView tvNameTitle1;
    public final TextView tvStartDate;
    public final TextView tvStartHour;
    public final TextView tvStarts;
    public final TextView tvTitle;
    public final TextView tvValue;
    public final View viewLine1;
    public final View viewLine2;
    public final View viewLine3;
    public final View viewTopDescription;

    /**
     * Parameter order must match the argument list in bind exactly. Many neighbouring parameters
     * share a type, for example the five EditText ones, so a swapped pair would still compile and
     * store the wrong views in those fields.
     */
    private ActivityCreateEventBinding(ConstraintLayout rootView,
                                       ImageView btnOpenUrlEvent,
                                       Button btnSaveEvent,
                                       ImageView btnToTemPlateActivity,
                                       RelativeLayout contentTitle,
                                       ConstraintLayout ctlSelectCalendar,
                                       CustomItemSelect cvAlert,
                                       CardView cvColorDots,
                                       CardView cvDialogCalendar,
                                       CustomItemSelect cvMultipleDay,
                                       CustomItemSelect cvRepeat,
                                       EditText edtDescription,
                                       EditText edtNote,
                                       EditText edtPlaceLink,
                                       EditText edtTitle,
                                       EditText edtUrlLink,
                                       LayoutTitleCommonBinding iclTitle,
                                       ImageButton imbCancel,
                                       ImageButton imbCancelDescription,
                                       ImageButton imbCancelPlace,
                                       ImageButton imbCancelUrl,
                                       ImageButton imbClose,
                                       TextView imbDeleteEvent,
                                       ImageView imvNextPlace,
                                       ImageView imvUp,
                                       LinearLayout llDateEnd,
                                       LinearLayout llDateStart,
                                       LinearLayout llMailCalendar,
                                       LinearLayout llMainContainer,
                                       ConstraintLayout rlContentMain,
                                       RelativeLayout rlTitleRequireDialog,
                                       RelativeLayout rlTitles,
                                       RelativeLayout rltContentDelete,
                                       RelativeLayout rltContentDescription,
                                       ScrollView scrollView,
                                       CustomItemSelect swipeAllDay,
                                       TextView tvCopyEvent,
                                       TextView tvEndDate,
                                       TextView tvEndHour,
                                       TextView tvEnds,
                                       TextView tvNameTitle,
                                       TextView tvNameTitle1,
                                       TextView tvStartDate,
                                       TextView tvStartHour,
                                       TextView tvStarts,
                                       TextView tvTitle,
                                       TextView tvValue,
                                       View viewLine1,
                                       View viewLine2,
                                       View viewLine3,
                                       View viewTopDescription) {
        // Each argument is stored as is; the fields are final, so a binding's references stay
        // fixed for its lifetime.
        this.rootView = rootView;
        this.btnOpenUrlEvent = btnOpenUrlEvent;
        this.btnSaveEvent = btnSaveEvent;
        this.btnToTemPlateActivity = btnToTemPlateActivity;
        this.contentTitle = contentTitle;
        this.ctlSelectCalendar = ctlSelectCalendar;
        this.cvAlert = cvAlert;
        this.cvColorDots = cvColorDots;
        this.cvDialogCalendar = cvDialogCalendar;
        this.cvMultipleDay = cvMultipleDay;
        this.cvRepeat = cvRepeat;
        this.edtDescription = edtDescription;
        this.edtNote = edtNote;
        this.edtPlaceLink = edtPlaceLink;
        this.edtTitle = edtTitle;
        this.edtUrlLink = edtUrlLink;
        this.iclTitle = iclTitle;
        this.imbCancel = imbCancel;
        this.imbCancelDescription = imbCancelDescription;
        this.imbCancelPlace = imbCancelPlace;
        this.imbCancelUrl = imbCancelUrl;
        this.imbClose = imbClose;
        this.imbDeleteEvent = imbDeleteEvent;
        this.imvNextPlace = imvNextPlace;
        this.imvUp = imvUp;
        this.llDateEnd = llDateEnd;
        this.llDateStart = llDateStart;
        this.llMailCalendar = llMailCalendar;
        this.llMainContainer = llMainContainer;
        this.rlContentMain = rlContentMain;
        this.rlTitleRequireDialog = rlTitleRequireDialog;
        this.rlTitles = rlTitles;
        this.rltContentDelete = rltContentDelete;
        this.rltContentDescription = rltContentDescription;
        this.scrollView = scrollView;
        this.swipeAllDay = swipeAllDay;
        this.tvCopyEvent = tvCopyEvent;
        this.tvEndDate = tvEndDate;
        this.tvEndHour = tvEndHour;
        this.tvEnds = tvEnds;
        this.tvNameTitle = tvNameTitle;
        this.tvNameTitle1 = tvNameTitle1;
        this.tvStartDate = tvStartDate;
        this.tvStartHour = tvStartHour;
        this.tvStarts = tvStarts;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewTopDescription = viewTopDescription;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent container, so the root gets no parent-derived layout parameters
     * and is not attached anywhere.
     */
    public static ActivityCreateEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always runs with attach set to false, with parent used only to build the root's
     * layout parameters. Attaching with the inflater would make it return the parent instead of
     * the layout's root, so addView does it afterwards and bind always receives the inflated root.
     * If attachToParent is true, parent must not be null, or addView throws a
     * NullPointerException.
     */
    public static ActivityCreateEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block missingId is the only path to the constructor. Each lookup writes its id
     * into id before searching, so a break leaves id holding the first child that was absent. The
     * label and the String declared after the block share a name legally, since Java keeps labels
     * apart from variables.
     */
    public static ActivityCreateEventBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.btnOpenUrlEvent;
        // findChildViewById is generic and its result type comes from this variable, so a child of
        // another class at this id throws ClassCastException at this assignment instead of
        // returning null.
        ImageView btnOpenUrlEvent = ViewBindings.findChildViewById(rootView, id);
        if (btnOpenUrlEvent == null) {
            break missingId;
        }

        id = R.id.btnSaveEvent;
        Button btnSaveEvent = ViewBindings.findChildViewById(rootView, id);
        if (btnSaveEvent == null) {
            break missingId;
        }

        id = R.id.btnToTemPlateActivity;
        ImageView btnToTemPlateActivity = ViewBindings.findChildViewById(rootView, id);
        if (btnToTemPlateActivity == null) {
            break missingId;
        }

        id = R.id.contentTitle;
        RelativeLayout contentTitle = ViewBindings.findChildViewById(rootView, id);
        if (contentTitle == null) {
            break missingId;
        }

        id = R.id.ctlSelectCalendar;
        ConstraintLayout ctlSelectCalendar = ViewBindings.findChildViewById(rootView, id);
        if (ctlSelectCalendar == null) {
            break missingId;
        }

        id = R.id.cvAlert;
        CustomItemSelect cvAlert = ViewBindings.findChildViewById(rootView, id);
        if (cvAlert == null) {
            break missingId;
        }

        id = R.id.cvColorDots;
        CardView cvColorDots = ViewBindings.findChildViewById(rootView, id);
        if (cvColorDots == null) {
            break missingId;
        }

        id = R.id.cvDialogCalendar;
        CardView cvDialogCalendar = ViewBindings.findChildViewById(rootView, id);
        if (cvDialogCalendar == null) {
            break missingId;
        }

        id = R.id.cvMultipleDay;
        CustomItemSelect cvMultipleDay = ViewBindings.findChildViewById(rootView, id);
        if (cvMultipleDay == null) {
            break missingId;
        }

        id = R.id.cvRepeat;
        CustomItemSelect cvRepeat = ViewBindings.findChildViewById(rootView, id);
        if (cvRepeat == null) {
            break missingId;
        }

        id = R.id.edtDescription;
        EditText edtDescription = ViewBindings.findChildViewById(rootView, id);
        if (edtDescription == null) {
            break missingId;
        }

        id = R.id.edtNote;
        EditText edtNote = ViewBindings.findChildViewById(rootView, id);
        if (edtNote == null) {
            break missingId;
        }

        id = R.id.edtPlaceLink;
        EditText edtPlaceLink = ViewBindings.findChildViewById(rootView, id);
        if (edtPlaceLink == null) {
            break missingId;
        }

        id = R.id.edtTitle;
        EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
        if (edtTitle == null) {
            break missingId;
        }

        id = R.id.edtUrlLink;
        EditText edtUrlLink = ViewBindings.findChildViewById(rootView, id);
        if (edtUrlLink == null) {
            break missingId;
        }

        id = R.id.iclTitle;
        // Looked up as a plain View because only its bound form is stored; the null check must
        // come before the bind call below, which receives this view.
        View iclTitle = ViewBindings.findChildViewById(rootView, id);
        if (iclTitle == null) {
            break missingId;
        }
        // Wraps the found view so the title layout's children are reached through the nested
        // binding later stored in the iclTitle field.
        LayoutTitleCommonBinding binding_iclTitle = LayoutTitleCommonBinding.bind(iclTitle);

        id = R.id.imbCancel;
        ImageButton imbCancel = ViewBindings.findChildViewById(rootView, id);
        if (imbCancel == null) {
            break missingId;
        }

        id = R.id.imbCancelDescription;
        ImageButton imbCancelDescription = ViewBindings.findChildViewById(rootView, id);
        if (imbCancelDescription == null) {
            break missingId;
        }

        id = R.id.imbCancelPlace;
        ImageButton imbCancelPlace = ViewBindings.findChildViewById(rootView, id);
        if (imbCancelPlace == null) {
            break missingId;
        }

        id = R.id.imbCancelUrl;
        ImageButton imbCancelUrl = ViewBindings.findChildViewById(rootView, id);
        if (imbCancelUrl == null) {
            break missingId;
        }

        id = R.id.imbClose;
        ImageButton imbClose = ViewBindings.findChildViewById(rootView, id);
        if (imbClose == null) {
            break missingId;
        }

        id = R.id.imbDeleteEvent;
        TextView imbDeleteEvent = ViewBindings.findChildViewById(rootView, id);
        if (imbDeleteEvent == null) {
            break missingId;
        }

        id = R.id.imvNextPlace;
        ImageView imvNextPlace = ViewBindings.findChildViewById(rootView, id);
        if (imvNextPlace == null) {
            break missingId;
        }

        id = R.id.imvUp;
        ImageView imvUp = ViewBindings.findChildViewById(rootView, id);
        if (imvUp == null) {
            break missingId;
        }

        id = R.id.llDateEnd;
        LinearLayout llDateEnd = ViewBindings.findChildViewById(rootView, id);
        if (llDateEnd == null) {
            break missingId;
        }

        id = R.id.llDateStart;
        LinearLayout llDateStart = ViewBindings.findChildViewById(rootView, id);
        if (llDateStart == null) {
            break missingId;
        }

        id = R.id.llMailCalendar;
        LinearLayout llMailCalendar = ViewBindings.findChildViewById(rootView, id);
        if (llMailCalendar == null) {
            break missingId;
        }

        id = R.id.llMainContainer;
        LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
        if (llMainContainer == null) {
            break missingId;
        }

        // The root is cast rather than searched for, so this step has no null check. A root that
        // is not a ConstraintLayout throws ClassCastException here, but only after every earlier
        // lookup has succeeded.
        ConstraintLayout rlContentMain = (ConstraintLayout) rootView;

        id = R.id.rlTitleRequireDialog;
        RelativeLayout rlTitleRequireDialog = ViewBindings.findChildViewById(rootView, id);
        if (rlTitleRequireDialog == null) {
            break missingId;
        }

        id = R.id.rlTitles;
        RelativeLayout rlTitles = ViewBindings.findChildViewById(rootView, id);
        if (rlTitles == null) {
            break missingId;
        }

        id = R.id.rltContentDelete;
        RelativeLayout rltContentDelete = ViewBindings.findChildViewById(rootView, id);
        if (rltContentDelete == null) {
            break missingId;
        }

        id = R.id.rltContentDescription;
        RelativeLayout rltContentDescription = ViewBindings.findChildViewById(rootView, id);
        if (rltContentDescription == null) {
            break missingId;
        }

        id = R.id.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.swipeAllDay;
        CustomItemSelect swipeAllDay = ViewBindings.findChildViewById(rootView, id);
        if (swipeAllDay == null) {
            break missingId;
        }

        id = R.id.tvCopyEvent;
        TextView tvCopyEvent = ViewBindings.findChildViewById(rootView, id);
        if (tvCopyEvent == null) {
            break missingId;
        }

        id = R.id.tvEndDate;
        TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
        if (tvEndDate == null) {
            break missingId;
        }

        id = R.id.tvEndHour;
        TextView tvEndHour = ViewBindings.findChildViewById(rootView, id);
        if (tvEndHour == null) {
            break missingId;
        }

        id = R.id.tvEnds;
        TextView tvEnds = ViewBindings.findChildViewById(rootView, id);
        if (tvEnds == null) {
            break missingId;
        }

        id = R.id.tvNameTitle;
        TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvNameTitle == null) {
            break missingId;
        }

        id = R.id.tvNameTitle1;
        TextView tvNameTitle1 = ViewBindings.findChildViewById(rootView, id);
        if (tvNameTitle1 == null) {
            break missingId;
        }

        id = R.id.tvStartDate;
        TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
        if (tvStartDate == null) {
            break missingId;
        }

        id = R.id.tvStartHour;
        TextView tvStartHour = ViewBindings.findChildViewById(rootView, id);
        if (tvStartHour == null) {
            break missingId;
        }

        id = R.id.tvStarts;
        TextView tvStarts = ViewBindings.findChildViewById(rootView, id);
        if (tvStarts == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.tvValue;
        TextView tvValue = ViewBindings.findChildViewById(rootView, id);
        if (tvValue == null) {
            break missingId;
        }

        id = R.id.viewLine1;
        View viewLine1 = ViewBindings.findChildViewById(rootView, id);
        if (viewLine1 == null) {
            break missingId;
        }

        id = R.id.viewLine2;
        View viewLine2 = ViewBindings.findChildViewById(rootView, id);
        if (viewLine2 == null) {
            break missingId;
        }

        id = R.id.viewLine3;
        View viewLine3 = ViewBindings.findChildViewById(rootView, id);
        if (viewLine3 == null) {
            break missingId;
        }

        id = R.id.viewTopDescription;
        // Last lookup; getting past this check means all 49 children were found.
        View viewTopDescription = ViewBindings.findChildViewById(rootView, id);
        if (viewTopDescription == null) {
            break missingId;
        }

        // Arguments follow the constructor's parameter order one to one. binding_iclTitle goes
        // where the iclTitle field expects its nested binding, and rootView is cast to
        // ConstraintLayout for the root field.
        return new ActivityCreateEventBinding((ConstraintLayout) rootView, btnOpenUrlEvent,
                btnSaveEvent, btnToTemPlateActivity, contentTitle, ctlSelectCalendar, cvAlert,
                cvColorDots, cvDialogCalendar, cvMultipleDay, cvRepeat, edtDescription, edtNote,
                edtPlaceLink, edtTitle, edtUrlLink, binding_iclTitle, imbCancel,
                imbCancelDescription, imbCancelPlace, imbCancelUrl, imbClose, imbDeleteEvent,
                imvNextPlace, imvUp, llDateEnd, llDateStart, llMailCalendar, llMainContainer,
                rlContentMain, rlTitleRequireDialog, rlTitles, rltContentDelete,
                rltContentDescription, scrollView, swipeAllDay, tvCopyEvent, tvEndDate, tvEndHour, tvEnds,
                tvNameTitle, tvNameTitle1, tvStartDate, tvStartHour, tvStarts, tvTitle, tvValue,
                viewLine1, viewLine2, viewLine3, viewTopDescription);
        }
        // Reached only through a break, when id holds the absent child's id. For example, if
        // tvEndHour is missing, lookups up to tvEndDate succeed, id is R.id.tvEndHour, and
        // getResourceName returns its name in package:id/tvEndHour form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is signalled with a NullPointerException, so a layout that drops or
        // renames one of these ids fails when bind runs rather than when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
