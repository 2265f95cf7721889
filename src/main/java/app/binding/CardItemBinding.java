/*
 * Holds the root, card, image and title views of one card item; instances come only from the
 * constructors, which just store their arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class CardItemBinding {

    public final View cardView;
    public final View imageView;
    public final ConstraintLayout root;
    public final TextView titleText;

    public CardItemBinding(ConstraintLayout root, CardView cardView, ImageView imageView, TextView titleText) {
        this.root = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    /**
     * Fills the same four fields as the other overload, with the title in the second position, so
     * the views can be supplied in either order.
     */
    public CardItemBinding(ConstraintLayout root, TextView titleText, View cardView, View imageView) {
        this.root = root;
        this.titleText = titleText;
        this.cardView = cardView;
        this.imageView = imageView;
    }

}
