package com.veldevex.calendar.ui.tablet;

import androidx.fragment.app.f0_2;
import androidx.fragment.app.h0_2;

import function.Callback;

import com.veldevex.calendar.ui.tutorial.TutorialActivity;

/**
 * One back callback class for three cases. callbackType decides how owner is cast.
 */
public final class BackPressCallback extends androidx.activity.o_2 {
    public final int callbackType;
    public final Object owner;

    /**
     * owner must match callbackType: a BackPressHandler for 0, a TutorialActivity for 1, and a
     * Callback for any other value. Otherwise b() throws ClassCastException.
     */
    public BackPressCallback(Object obj, int i) {
        this.callbackType = i;
        this.owner = obj;
        super(true);
    }

    @Override
    public final void b() {
        switch (this.callbackType) {
            case 0:
                ((BackPressHandler) this.owner).handleBackPress();
                return;
            case 1:
                {
                    TutorialActivity activity = (TutorialActivity) this.owner;
                    // When G() is above 1, the manager runs an f0_2 built with -1 and 0. At 1 or
                    // less, the tutorial activity finishes.
                    if (activity.q().G() > 1) {
                        h0_2 fragmentManager = activity.q();
                        fragmentManager.x(new f0_2(fragmentManager, -1, 0), false);
                    } else {
                        activity.finish();
                    }
                    return;
                }
            default:
                ((Callback) this.owner).invoke();
                return;
        }
    }
}
