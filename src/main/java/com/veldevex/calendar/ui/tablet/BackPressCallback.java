/*
 * Back-press callback, enabled from construction, that chooses its action by callbackType. Case 0
 * calls refreshOrDismiss on a SearchBottomSheetFragment owner. Case 1 pops a TutorialActivity's
 * back stack. Any other value invokes the owner as a Function0. The owner must have the type its
 * case casts to.
 */
package com.veldevex.calendar.ui.tablet;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import com.veldevex.calendar.ui.tutorial.TutorialActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int callbackType;
    public final Object owner;

    public BackPressCallback(Object obj, int i) {
        super(true);
        this.callbackType = i;
        this.owner = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.callbackType) {
            case 0:
                ((SearchBottomSheetFragment) this.owner).refreshOrDismiss();
                return;
            case 1:
                {
                    TutorialActivity activity = (TutorialActivity) this.owner;
                    // With zero or one entry the activity finishes instead, so the last entry is
                    // never popped.
                    if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.popBackStack();
                    } else {
                        activity.finish();
                    }
                    return;
                }
            default:
                ((Function0<?>) this.owner).invoke();
                return;
        }
    }
}
