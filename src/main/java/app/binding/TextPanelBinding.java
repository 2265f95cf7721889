/*
 * Groups a ConstraintLayout root with a text view and a divider view; the constructor stores them
 * as given, with no lookup or null check.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class TextPanelBinding {

    public final ConstraintLayout root;
    public final TextView textView;
    public final View dividerView;

    public TextPanelBinding(
            ConstraintLayout root,
            TextView textView,
            View dividerView) {
        this.root = root;
        this.textView = textView;
        this.dividerView = dividerView;
    }

}
