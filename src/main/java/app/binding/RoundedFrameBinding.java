package app.binding;

import com.veldevex.calendar.widgets.RoundedCornerFrameLayout;

import y1.a_2;

/**
 * Pairs two rounded-corner frames. It keeps no root view and is only built directly.
 */
public final class RoundedFrameBinding implements a_2 {

    public final RoundedCornerFrameLayout leftFrame;
    public final RoundedCornerFrameLayout rightFrame;

    public RoundedFrameBinding(
            RoundedCornerFrameLayout leftFrame,
            RoundedCornerFrameLayout rightFrame) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }

}
