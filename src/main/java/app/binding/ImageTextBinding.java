/*
 * Inflates and binds an item layout made of an image, a label and a divider under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind, which checks each
 * required child and throws for the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar.util.CalendarUtils;

public final class ImageTextBinding {

    public final View dividerView;
    public final ImageView imageView;
    public final ConstraintLayout contentLayout;
    public final TextView labelText;
    public final ConstraintLayout root;

    public ImageTextBinding(ConstraintLayout root, ImageView imageView, ConstraintLayout contentLayout, TextView labelText, View dividerView) {
        this.root = root;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    /**
     * Passing false for attachToRoot means parent only supplies layout parameters; the caller must
     * add the returned root to a hierarchy itself.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558531, parent, false);
        return bind(root);
    }

    // The root layout is stored both as root and as content layout.
    public static ImageTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362345;
            ImageView imageView = (ImageView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            // The cast runs after the image is found; if the root is not a ConstraintLayout this
            // throws ClassCastException before the label is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131363024;
            TextView labelText = (TextView) CalendarUtils.findViewByIdDeep(id, rootView);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363051;
            View dividerView = CalendarUtils.findViewByIdDeep(id, rootView);
            if (dividerView == null) {
                break missingId;
            }

            return new ImageTextBinding(contentLayout, imageView, contentLayout, labelText, dividerView);
        }
        // id still holds the last attempted lookup, so the message names the child that broke the
        // chain.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
