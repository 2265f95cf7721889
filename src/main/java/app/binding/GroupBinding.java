/*
 * Holds a container together with a header and a footer view; the constructor only stores its
 * three arguments, taking the header first.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;


public final class GroupBinding {

    public final ViewGroup container;
    public final View headerView;
    public final View footerView;

    public GroupBinding(View headerView, ViewGroup container, View footerView) {
        this.container = container;
        this.headerView = headerView;
        this.footerView = footerView;
    }

}
