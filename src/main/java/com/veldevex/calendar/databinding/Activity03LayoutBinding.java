/*
 * Holds typed, non-null references to the views of the activity_03_layout tutorial screen, so
 * callers avoid repeated id lookups. Either inflate overload inflates the layout, optionally
 * attaches it, and passes the root to bind, which can also be called on a root inflated elsewhere.
 * bind looks up each required child in a fixed order and wraps the included toolbar in a
 * LayoutTitleCommonBinding. Only when every child is found does it call the private constructor;
 * the first child not found ends the lookup with an exception naming its id.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * A view binding for the activity_03_layout layout file.
 * Provides direct access to the tutorial views defined in the XML.
 */
public final class Activity03LayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View View1;

    @NonNull
    public final View View2;

    @NonNull
    public final View View3;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final ImageView ivTutorial3;

    @NonNull
    public final LinearLayout llMessage1;

    @NonNull
    public final LinearLayout llMessage2;

    @NonNull
    public final LinearLayout llMessage3;

    /**
     * Holds a nested binding built from the view with id tool_bar_tutorial03, not that view
     * itself.
     */
    @NonNull
    public final LayoutTitleCommonBinding toolBarTutorial03;

    @NonNull
    public final TextView tutorialText1;

    @NonNull
    public final TextView tutorialText2;

    @NonNull
    public final TextView tutorialText3;

    private Activity03LayoutBinding(@NonNull LinearLayout rootView,
                                    @NonNull View View1, @NonNull View View2, @NonNull View View3, @NonNull Button btnNext,
                                    @NonNull ImageView ivTutorial3, @NonNull LinearLayout llMessage1, @NonNull LinearLayout llMessage2,
                                    @NonNull LinearLayout llMessage3, @NonNull LayoutTitleCommonBinding toolBarTutorial03,
                                    @NonNull TextView tutorialText1, @NonNull TextView tutorialText2, @NonNull TextView tutorialText3) {
        this.rootView = rootView;
        this.View1 = View1;
        this.View2 = View2;
        this.View3 = View3;
        this.btnNext = btnNext;
        this.ivTutorial3 = ivTutorial3;
        this.llMessage1 = llMessage1;
        this.llMessage2 = llMessage2;
        this.llMessage3 = llMessage3;
        this.toolBarTutorial03 = toolBarTutorial03;
        this.tutorialText1 = tutorialText1;
        this.tutorialText2 = tutorialText2;
        this.tutorialText3 = tutorialText3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Activity03LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Activity03LayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout parameters and the
        // inflater returns the layout's own root; attaching, if asked for, is done by addView just
        // below.
        View root = inflater.inflate(R.layout.activity_03_layout, parent, false);
        // parent is dereferenced on this path, so it must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Activity03LayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break it names the missing child; for
        // example, with btnNext absent, View1 to View3 succeed, the break happens with id equal to
        // R.id.btnNext, and the message names that id.
        int id;
        // Every failed check breaks out of this labeled block, which skips the return and reaches
        // the throw below.
        missingId:
        {
            id = R.id.View1;
            View View1 = ViewBindings.findChildViewById(rootView, id);
            if (View1 == null) break missingId;
            id = R.id.View2;
            View View2 = ViewBindings.findChildViewById(rootView, id);
            if (View2 == null) break missingId;
            id = R.id.View3;
            View View3 = ViewBindings.findChildViewById(rootView, id);
            if (View3 == null) break missingId;
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missingId;
            id = R.id.iv_tutorial_3;
            ImageView ivTutorial3 = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorial3 == null) break missingId;
            id = R.id.ll_message_1;
            LinearLayout llMessage1 = ViewBindings.findChildViewById(rootView, id);
            if (llMessage1 == null) break missingId;
            id = R.id.ll_message_2;
            LinearLayout llMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (llMessage2 == null) break missingId;
            id = R.id.ll_message_3;
            LinearLayout llMessage3 = ViewBindings.findChildViewById(rootView, id);
            if (llMessage3 == null) break missingId;
            id = R.id.tool_bar_tutorial03;
            // The include is found as a plain View first, so its absence is reported under
            // tool_bar_tutorial03 like any other child.
            View tbView = ViewBindings.findChildViewById(rootView, id);
            if (tbView == null) break missingId;
            LayoutTitleCommonBinding toolBarTutorial03 = LayoutTitleCommonBinding.bind(tbView);
            id = R.id.tutorial_text_1;
            TextView tutorialText1 = ViewBindings.findChildViewById(rootView, id);
            if (tutorialText1 == null) break missingId;
            id = R.id.tutorial_text_2;
            TextView tutorialText2 = ViewBindings.findChildViewById(rootView, id);
            if (tutorialText2 == null) break missingId;
            id = R.id.tutorial_text_3;
            TextView tutorialText3 = ViewBindings.findChildViewById(rootView, id);
            if (tutorialText3 == null) break missingId;

            // The cast requires the root to be a LinearLayout; another root type fails here with a
            // ClassCastException, and only after all children were found.
            return new Activity03LayoutBinding((LinearLayout) rootView, View1, View2, View3,
                    btnNext, ivTutorial3, llMessage1, llMessage2, llMessage3, toolBarTutorial03,
                    tutorialText1, tutorialText2, tutorialText3);
        }
        // getResourceName turns the integer id into its full resource name, of the form
        // package:id/entry, so the message is readable.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
