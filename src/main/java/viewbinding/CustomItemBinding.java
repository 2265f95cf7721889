package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout custom_item, as CustomItemSelect looks them up.
 */
public final class CustomItemBinding {
    public final View bottomDivider;
    public final ImageView iconSpecial;
    public final ImageView iconView;
    public final ConstraintLayout llContainer;
    public final Switch switchButton;
    public final TextView tvTitle;
    public final TextView dateText;

    public CustomItemBinding(View bottomDivider, ImageView iconSpecial, ImageView iconView,
            ConstraintLayout llContainer, Switch switchButton, TextView tvTitle, TextView dateText) {
        this.bottomDivider = bottomDivider;
        this.iconSpecial = iconSpecial;
        this.iconView = iconView;
        this.llContainer = llContainer;
        this.switchButton = switchButton;
        this.tvTitle = tvTitle;
        this.dateText = dateText;
    }
}
