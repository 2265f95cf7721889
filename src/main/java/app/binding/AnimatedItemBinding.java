/*
 * Holds the views of one template row so that its users can reach them directly instead of looking
 * each one up again. The class does no view lookup of its own: whoever builds it finds the views
 * and passes them to the constructor, and every field then keeps that reference for the binding's
 * lifetime. Nothing here checks the arguments or ties root and swipeRevealLayout together, so the
 * two fields refer to the same view only when the caller passes the same view for both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * Views of one template row (item_templates): the swipe layout is both the root and
 * swipeRevealLayout.
 */
public final class AnimatedItemBinding {

    public final SwipeRevealLayout root;
    public final ConstraintLayout allViews;
    public final TextView deleteSwipeButton;
    public final CardView cardView;
    public final CardView cardBackground;
    public final ImageView deleteImage;
    public final ImageView editIcon;
    public final ImageView sortIcon;
    public final ConstraintLayout contentLayout;
    public final SwipeRevealLayout swipeRevealLayout;
    public final TextView allDayText;
    public final TextView descriptionText;
    public final TextView endTimeText;
    public final TextView startTimeText;
    public final TextView titleText;
    public final TextView titleOnlyText;
    public final TextView deleteTemplatesText;
    public final View dividerView;
    public final View bottomView;

    /**
     * Each argument goes into the field of the same name, in declaration order, with no null
     * check. A null passed here stays null, and the failure only shows later, when a caller
     * touches that view. Because the parameter list is long and many parameters share a type
     * (eleven TextViews and ImageViews in a row), two swapped arguments still compile and bind the
     * wrong views.
     */
    public AnimatedItemBinding(SwipeRevealLayout root, ConstraintLayout allViews, TextView deleteSwipeButton,
            CardView cardView, CardView cardBackground, ImageView deleteImage, ImageView editIcon, ImageView sortIcon,
            ConstraintLayout contentLayout, SwipeRevealLayout swipeRevealLayout, TextView allDayText,
            TextView descriptionText, TextView endTimeText, TextView startTimeText, TextView titleText,
            TextView titleOnlyText, TextView deleteTemplatesText, View dividerView, View bottomView) {
        this.root = root;
        this.allViews = allViews;
        this.deleteSwipeButton = deleteSwipeButton;
        this.cardView = cardView;
        this.cardBackground = cardBackground;
        this.deleteImage = deleteImage;
        this.editIcon = editIcon;
        this.sortIcon = sortIcon;
        this.contentLayout = contentLayout;
        this.swipeRevealLayout = swipeRevealLayout;
        this.allDayText = allDayText;
        this.descriptionText = descriptionText;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
        this.titleText = titleText;
        this.titleOnlyText = titleOnlyText;
        this.deleteTemplatesText = deleteTemplatesText;
        this.dividerView = dividerView;
        this.bottomView = bottomView;
    }
}
