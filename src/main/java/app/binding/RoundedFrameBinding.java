/*
 * Holds two rounded-corner frame layouts, left and right; the constructor stores them as given and
 * performs no view lookups.
 */
package app.binding;

import com.veldevex.calendar.widgets.RoundedCornerFrameLayout;


public final class RoundedFrameBinding {

    public final RoundedCornerFrameLayout leftFrame;
    public final RoundedCornerFrameLayout rightFrame;

    public RoundedFrameBinding(
            RoundedCornerFrameLayout leftFrame,
            RoundedCornerFrameLayout rightFrame) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }

}
